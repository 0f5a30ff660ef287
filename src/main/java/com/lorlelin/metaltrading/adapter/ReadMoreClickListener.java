/*
 * Expands and collapses a comment's reply list. It shares the full and displayed reply lists with
 * the cached CommentReplyAdapter. The button's current text picks the mode. The first expand
 * fetches more replies from the server through ReplyListCallback, and later expands reuse what was
 * loaded. Collapsing cuts the displayed list back to three.
 */
package com.lorlelin.metaltrading.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.text.TextUtils;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.net.GoldTradingApi;

import java.util.LinkedList;

class ReadMoreClickListener implements View.OnClickListener {
    /**
     * The same list object the reply adapter returns from getReplies. ReplyListCallback appends
     * fetched replies to it.
     */
    final LinkedList<CommentReplyBean> allReplies;
    /**
     * The reply adapter's data list; changing it and calling notifyDataSetChanged redraws the
     * replies.
     */
    final LinkedList<CommentReplyBean> displayedReplies;
    final CommentReplyAdapter replyAdapter;
    final ViewHolder holder;
    final CommentBean bean;
    /**
     * Set by ReplyListCallback after a non-empty fetch, so later expands skip the network.
     */
    boolean loaded = false;

    final
    CommentAdapter commentAdapter;

    ReadMoreClickListener(CommentAdapter a, ViewHolder holder,
                          LinkedList<CommentReplyBean> displayedReplies,
                          LinkedList<CommentReplyBean> allReplies,
                          CommentReplyAdapter replyAdapter, CommentBean bean) {
        this.commentAdapter = a;
        this.holder = holder;
        this.displayedReplies = displayedReplies;
        this.allReplies = allReplies;
        this.replyAdapter = replyAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users get the login prompt and the list stays unchanged.
        if (ActivityNavigator.requireLogin(commentAdapter.mContext)) {
            return;
        }
        // Text equal to the read-more string means expand; any other text, the collapse string,
        // means collapse.
        if (TextUtils.equals(holder.getText(R.id.tv_read_more), GoldApplication.getInstance().getString(R.string.read_more))) {

            if (loaded) {
                displayedReplies.clear();
                displayedReplies.addAll(allReplies);
                replyAdapter.notifyDataSetChanged();
                holder.setText(R.id.tv_read_more, (CharSequence) GoldApplication.getInstance().getString(R.string.pack_up));
            } else {
                // Disabled until ReplyListCallback re-enables it, so repeated taps cannot start
                // parallel requests.
                holder.setEnabled(R.id.tv_read_more, false);
                GoldTradingApi.getCommentReplies(
                        bean.getArticleCommentsId(),
                        displayedReplies.get(displayedReplies.size() - 1).getPositionStr(),
                        new ReplyListCallback(this));
            }
        } else {
            displayedReplies.clear();
            // Collapse is reached only after a load added replies to a list of three, so
            // allReplies holds at least three items here.
            for (int i = 0; i < 3; ++i) {
                displayedReplies.add(allReplies.get(i));
            }
            replyAdapter.notifyDataSetChanged();
            holder.setText(R.id.tv_read_more, (CharSequence) GoldApplication.getInstance().getString(R.string.read_more));
        }
    }
}
