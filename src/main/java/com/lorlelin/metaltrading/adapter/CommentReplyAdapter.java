/*
 * Renders each reply as a single text line with the author name, and the reply target when there
 * is one, colored gray-blue.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CommentReplyBean;

import java.util.LinkedList;

public class CommentReplyAdapter extends CommonAdapter<CommentReplyBean> {
    /**
     * The full reply list, kept for CommentAdapter and ReadMoreClickListener; binding here uses
     * only the adapter's own data list.
     */
    private LinkedList<CommentReplyBean> replies;

    public CommentReplyAdapter(Context context, int layoutId, LinkedList<CommentReplyBean> datas) {
        super(context, layoutId, datas);
    }

    public LinkedList<CommentReplyBean> getReplies() {
        return replies;
    }

    public void setReplies(LinkedList<CommentReplyBean> replies) {
        this.replies = replies;
    }

    @Override
    protected void convert(ViewHolder holder, CommentReplyBean bean, int position) {
        StringBuilder builder = new StringBuilder();
        // A null nickname becomes an empty string in the text, so offsets computed from nickName
        // stay valid.
        String nickName = bean.getNickName() == null ? "" : bean.getNickName();
        builder.append(nickName);

        SpannableStringBuilder spannableStringReply = null;
        ForegroundColorSpan nameForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(GoldApplication.getInstance(), R.color.gray_blue));
        // A reply with no target, or one aimed at its own author, is shown as "name：content"; any
        // other reply as "name", the reply string, the target name, "：" and the content.
        if (TextUtils.isEmpty(bean.getToClientId()) || TextUtils.equals(bean.getToClientId(), bean.getClientId())) {
            builder.append("：").append(bean.getContent());


            // With a null nickname this form shows the content without a colored name.
            spannableStringReply = new SpannableStringBuilder(builder);
            if (bean.getNickName() != null) {
                // The span covers exactly the nickname characters at the start of the text.
                spannableStringReply.setSpan(nameForegroundColorSpan, 0, bean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            builder.append(GoldApplication.getInstance().getString(R.string.reply))
                    .append(bean.getToNickName())
                    .append("：")
                    .append(bean.getContent());
            spannableStringReply = new SpannableStringBuilder(builder);

            if (bean.getNickName() != null)
                spannableStringReply.setSpan(nameForegroundColorSpan, 0, bean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (bean.getToNickName() != null) {
                ForegroundColorSpan toClientForegroundColor = new ForegroundColorSpan(ContextCompat.getColor(GoldApplication.getInstance(), R.color.gray_blue));

                // The target name starts after the nickname and the reply string. For a
                // 3-character nickname and a reply string of length r, the span runs from 3 + r to
                // 3 + r plus the target name's length.
                int startIndex = nickName.length() + GoldApplication.getInstance().getString(R.string.reply).length();
                spannableStringReply.setSpan(toClientForegroundColor, startIndex, startIndex + bean.getToNickName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        holder.setText(R.id.tv_comment_reply, spannableStringReply);


    }
}
