package com.lorlelin.metaltrading.adapter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.CommentReplyListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.ActivityNavigator;

import java.util.List;

/**
 * Receives the fetched replies for a ReadMoreClickListener and updates its lists, adapter and
 * button.
 */
class ReplyListCallback extends ApiResponseHandler {
    final ReadMoreClickListener readMoreListener;

    ReplyListCallback(ReadMoreClickListener readMoreClickListener) {
        readMoreListener = readMoreClickListener;
    }

    @Override
    public void onSuccess(byte[] response) {
        // Re-enabled before parsing, so the button works again even when parsing fails or the
        // server reports an error.
        this.readMoreListener.holder.setEnabled(R.id.tv_read_more, true);
        CommentReplyListBean resultBean = JsonParser.getInstance().parse(response, CommentReplyListBean.class);
        if (resultBean != null) {
            if (resultBean.isOk()) {
                List<CommentReplyBean> replyBeanResultList = resultBean.getResultList();
                if (replyBeanResultList != null && replyBeanResultList.size() > 0) {
                    // The same replies go to both lists: allReplies keeps them for later expands,
                    // and displayedReplies shows them now.
                    this.readMoreListener.allReplies.addAll(replyBeanResultList);
                    this.readMoreListener.displayedReplies.addAll(replyBeanResultList);
                    this.readMoreListener.replyAdapter.notifyDataSetChanged();
                    this.readMoreListener.holder.setText(R.id.tv_read_more, (CharSequence) GoldApplication.getInstance().getString(R.string.pack_up));
                    // An empty result leaves loaded false and the text at read-more, so the next
                    // tap requests again.
                    this.readMoreListener.loaded = true;
                }
            } else {
                ActivityNavigator.showToast(resultBean.getErrorMsg());
            }
        }
    }
}
