/*
 * Binds article comments, each with author, time, like count, a like button and a nested list of
 * replies. Liking checks a set of already-liked comment ids kept in the application config, calls
 * the server, and on success stores the id, plays a "+1" animation and bumps the shown count. Each
 * comment bean caches its own CommentReplyAdapter, which holds both the full reply list and the
 * displayed list, so reply state survives rebinding. Expanding and collapsing replies goes through
 * ReadMoreClickListener and ReplyListCallback, which mutate those same lists. Reply taps are
 * passed to a ReplyClickListener set by the host.
 */
package com.lorlelin.metaltrading.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.widget.CanotScrollLinearLayoutManager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CommentAdapter extends CommonAdapter<CommentBean> {
    /**
     * Receives reply taps; when it is null, taps on replies do nothing.
     */
    private ReplyClickListener replyListener;
    /**
     * Passed through unchanged to every onReplyClick call so the host can tell which screen the
     * comments came from.
     */
    private int sourceType;

    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public CommentAdapter(Context context, int layoutId, List<CommentBean> datas,
                          int sourceType) {
        super(context, layoutId, datas);
        this.sourceType = sourceType;
    }

    /**
     * Makes the view visible, then scales it up from zero while fading it in over 500 ms, then
     * fades it out over 200 ms. The view stays VISIBLE with alpha 0 afterwards.
     */
    private void animateShow(View view) {
        view.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        scaleXAnimator.setDuration(500);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        scaleYAnimator.setDuration(500);
        ObjectAnimator alphaAnimatorIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnimatorIn.setDuration(500);
        ObjectAnimator alphaAnimatorOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimatorOut.setDuration(200);

        // The fade-out is sequenced with before(), so it starts only after the grow-and-fade-in
        // group finishes.
        animatorSet.play(alphaAnimatorIn).with(scaleXAnimator).with(scaleYAnimator).before(alphaAnimatorOut);
        animatorSet.setTarget(view);
        animatorSet.start();
    }

    /**
     * Holds only the most recently started animation. Each new like replaces it, so
     * cancelAnimation stops just that last one.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void convert(final ViewHolder holder, final CommentBean bean, final int position) {
        holder.setImageUrl(R.id.iv_avatar, bean.getHeadpicUrl(), R.mipmap.head_default_pic, true);
        holder.setText(R.id.tv_nickname, (CharSequence) bean.getNickName());
        holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatRelativeTime(bean.getCreateDate()));
        holder.setText(R.id.tv_thumb_count, (CharSequence) String.valueOf(bean.getLikeNum()));

        // A show flag of "0" replaces the text with a gray hidden-comment notice. The else branch
        // resets the color because rows are recycled.
        if ("0".equals(bean.getShowFlag())) {
            holder.setText(R.id.tv_content, (CharSequence) "该评论已被隐藏");
            holder.setTextColorRes(R.id.tv_content, R.color.gray_1);
        } else {
            holder.setText(R.id.tv_content, (CharSequence) bean.getContent());
            holder.setTextColorRes(R.id.tv_content, R.color.pure_black);
        }

        // The liked-id set is read once per bind to choose the thumb icon. It may be null before
        // the first like.
        final Set<String> currentThumbs = GoldApplication.getInstance().getConfigSet("comment_already_thumbs");


        boolean isThumbed = currentThumbs != null && currentThumbs.contains(bean.getArticleCommentsId());
        holder.setImageResource(R.id.iv_thumb, isThumbed ? R.mipmap.icon_thumbed : R.mipmap.icon_not_thumb);
        // Writes the same set back unchanged, including a null set.
        GoldApplication.getInstance().putConfigSet("comment_already_thumbs", currentThumbs);

        holder.setOnClickListener(R.id.ll_thumb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the set at click time, because another row may have added ids since
                // this row was bound.
                final Set<String> currentThumbs = GoldApplication.getInstance().getConfigSet("comment_already_thumbs");
                if (currentThumbs != null && currentThumbs.contains(bean.getArticleCommentsId())) {
                    ToastUtil.showToast(GoldApplication.getInstance(), "你已经点过赞！");
                    return;
                }
                // The login prompt comes after the duplicate check, so an already-liked comment
                // shows the toast even for a logged-out user.
                if (ActivityNavigator.requireLogin(mContext))
                    return;
                GoldTradingApi.getCommentDetail(bean.getArticleCommentsId(), new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] response) {
                        PublishCommentResultBean resultBean = JsonParser.getInstance().parse(response, PublishCommentResultBean.class);
                        if (resultBean != null) {
                            if (resultBean.isOk()) {
                                // With no stored set yet, a new HashSet is created, so the first
                                // like starts the stored set with one id.
                                Set<String> thumbs = currentThumbs;
                                if (thumbs == null)
                                    thumbs = new HashSet<>();
                                thumbs.add(bean.getArticleCommentsId());
                                GoldApplication.getInstance().putConfigSet("comment_already_thumbs", thumbs);

                                animateShow(holder.getView(R.id.tv_thumb_add_one));
                                holder.setImageResource(R.id.iv_thumb, R.mipmap.icon_thumbed);
                                // The shown count is the bean's like number plus one. The bean
                                // itself is left unchanged here.
                                holder.setText(R.id.tv_thumb_count, (CharSequence) String.valueOf(bean.getLikeNum() + 1));
                            } else {
                                ActivityNavigator.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                            }
                        }
                    }
                });
            }
        });

        // With no replies, the reply area is hidden and binding stops here, so no reply adapter or
        // read-more listener is attached.
        if (bean.getArticleCommentsReply() == null || bean.getArticleCommentsReply().size() == 0) {
            holder.setVisible(R.id.ll_comment_reply, false);
            return;
        }

        holder.setVisible(R.id.ll_comment_reply, true);

        final LinkedList<CommentReplyBean> allReplies;
        final LinkedList<CommentReplyBean> displayedReplies;
        final CommentReplyAdapter replyAdapter;

        // The first bind builds the lists and caches the adapter in the bean. Later binds reuse
        // them, so an expanded or loaded reply list keeps its state when the row scrolls back.
        if (bean.getCommentReplyAdapter() == null) {
            allReplies = new LinkedList<>();
            if (bean.getArticleCommentsReply() != null && bean.getArticleCommentsReply().size() > 0)
                allReplies.addAll(bean.getArticleCommentsReply());

            displayedReplies = new LinkedList<>();
            // with four replies only three are kept and "read more" is offered
            if (allReplies.size() == 4) {
                allReplies.remove(3);
                holder.setVisible(R.id.tv_read_more, true);
            } else {
                holder.setVisible(R.id.tv_read_more, false);
            }


            // displayedReplies is a separate list from allReplies. For example, 4 incoming replies
            // become 3 in allReplies, all 3 displayed, with read-more shown. With 3 or 5 replies,
            // all are displayed and read-more is hidden.
            displayedReplies.addAll(allReplies);

            replyAdapter = new CommentReplyAdapter(mContext, R.layout.comment_reply_item, displayedReplies);
            // The full list is stored on the reply adapter so later binds can get it back through
            // getReplies.
            replyAdapter.setReplies(allReplies);
            bean.setCommentReplyAdapter(replyAdapter);
        } else {
            replyAdapter = bean.getCommentReplyAdapter();
            allReplies = replyAdapter.getReplies();
            // The cast requires replyAdapter.getDatas() to return a LinkedList.
            displayedReplies = (LinkedList<CommentReplyBean>) replyAdapter.getDatas();
        }


        RecyclerView rvCommentReply = (RecyclerView) holder.getView(R.id.rv_comment_reply);
        // The nested list gets a fresh layout manager on every bind, with nested scrolling off, so
        // only the outer list scrolls.
        rvCommentReply.setLayoutManager(new CanotScrollLinearLayoutManager(mContext));
        rvCommentReply.setAdapter(replyAdapter);
        rvCommentReply.setNestedScrollingEnabled(false);

        final LinkedList<CommentReplyBean> finalDisplayedReplies = displayedReplies;
        replyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position1) {
                if (replyListener != null) {
                    User user = GoldApplication.getInstance().loadUserProfile();
                    // A tap on a reply whose nickname matches the logged-in user's nickname is
                    // ignored.
                    if (user != null && TextUtils.equals(finalDisplayedReplies.get(position1).getNickName(), user.getNickName()))
                        return;
                    if (ActivityNavigator.requireLogin(mContext))
                        return;
                    // position is the outer comment's position, and position1 indexes the
                    // displayed replies.
                    replyListener.onReplyClick(bean, finalDisplayedReplies.get(position1), position, sourceType);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position1) {
                return false;
            }
        });

        // A new listener is made on every bind, so its loaded flag starts false. The lists and
        // adapter it changes are the ones cached in the bean.
        holder.setOnClickListener(R.id.tv_read_more, new ReadMoreClickListener(this, holder, displayedReplies, allReplies, replyAdapter, bean));
    }

    public interface ReplyClickListener {
        void onReplyClick(CommentBean bean, CommentReplyBean replyBean, int position, int sourceType);
    }

    /**
     * Safe to call repeatedly: the field is cleared after cancelling.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
