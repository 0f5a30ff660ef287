/*
 * Renders each Comment as one line in item_teacher_comment_reply rows: the commenter's name and a
 * full-width colon in a separate colour, followed by the comment text. TeacherCommentDetailAdapter
 * uses it for the nested reply lists.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.Comment;

import java.util.List;

public class UserCommentAdapter extends BaseAdapter<Comment> {

    public UserCommentAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_teacher_comment_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Comment item) {
        super.convert(helper, item);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.commentName + "：" + item.commentItem);
        // The builder copies the plain text just set, so the span indexes below line up with the
        // name, the colon and the comment text.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvContent.getText().toString());
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(0xff1c7afb);
        // The span runs from 0 to the name length plus one so it also covers the colon: for "Ann"
        // and "hi" the text is "Ann：hi", and indexes 0 to 4 get the 0xff1c7afb colour.
        builder.setSpan(yellowSpan, 0, item.commentName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
    }
}
