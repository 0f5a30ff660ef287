/*
 * Binds a comment-detail list made of head rows for the teacher's post and rows for user comments,
 * and each comment can show its replies in a nested list. View type 0 uses
 * item_teacher_comment_head and expects TeacherCommentDetail.Teacher items. Type 1 uses
 * item_teacher_comment_sub and expects Comment items. Clicks on the head's comment and like areas
 * and on a comment's reply views are registered as child clicks for the adapter's listener, while
 * a tap on any nested reply is posted on EventBus.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherCommentActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Comment;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.TeacherCommentDetail;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherCommentDetailAdapter extends BaseMultiAdapter<MultiItemEntity> {

    public TeacherCommentDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each entity's item type must match these ids, because the converters cast type 0 to
        // Teacher and type 1 to Comment and throw ClassCastException on any other class.
        addItemType(0, R.layout.item_teacher_comment_head);
        addItemType(1, R.layout.item_teacher_comment_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        super.convert(helper, item);
        // View types other than 0 and 1 bind nothing.
        switch (helper.getItemViewType()) {
            case 0:
                headConvert(helper, item);
                break;
            case 1:
                subConvert(helper, item);
                break;
        }
    }

    private void headConvert(BaseViewHolder helper, final MultiItemEntity item) {
        TeacherCommentDetail.Teacher teacher = (TeacherCommentDetail.Teacher) item;
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(teacher.lecturerPic), ivAvatar);
        ImageView ivImg = helper.getView(R.id.iv_img);
        if (!TextUtils.isEmpty(teacher.mainPic)) {
            m.mImgHelper.showImg(BaseData.getPicUrl(teacher.mainPic), ivImg);
        }
        ImageView ivLike = helper.getView(R.id.iv_like);
        // Both branches set the icon so a recycled row never keeps the previous item's liked
        // state; 1 means already liked.
        if (teacher.isThumb == 1) {
            ivLike.setImageResource(R.drawable.ic_index_like_s);
        } else {
            ivLike.setImageResource(R.drawable.ic_index_like);
        }
        // addOnClickListener registers child-view clicks that the library hands to the adapter's
        // item-child click listener, so like and comment handling lives with whoever sets that
        // listener.
        helper.setText(R.id.tv_teacher_name, teacher.lecturerName)
                .setText(R.id.tv_time, getFriendlyTime(teacher.publishTime))
                .setText(R.id.tv_content, teacher.content)
                .setGone(R.id.iv_img, !TextUtils.isEmpty(teacher.mainPic))
                .addOnClickListener(R.id.rl_comment)
                .addOnClickListener(R.id.rl_like);
    }

    private void subConvert(BaseViewHolder helper, final MultiItemEntity item) {
        final Comment comment = (Comment) item;
        // ll_sub_reply is shown only when replyList holds at least one entry.
        helper.setText(R.id.tv_name, comment.commentName)
                .setText(R.id.tv_content, comment.commentItem)
                .setText(R.id.tv_time, getFriendlyTime(comment.comtime))
                .setGone(R.id.ll_sub_reply, comment.replyList != null && comment.replyList.size() > 0)
                .addOnClickListener(R.id.ll_sub_reply)
                .addOnClickListener(R.id.lst_sub_reply);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(comment.pic), ivAvatar);
        RecyclerView lstReply = helper.getView(R.id.lst_sub_reply);
        // On every bind that has replies, the nested list gets a fresh LinearLayoutManager and a
        // fresh UserCommentAdapter; with no replies it is left as it was.
        if (comment.replyList != null && comment.replyList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            lstReply.setLayoutManager(layoutManager);
            UserCommentAdapter adapter = new UserCommentAdapter(comment.replyList);
            lstReply.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Whichever reply is tapped, the event carries the parent comment, the
                // TeacherCommentActivity class and the code 100 to subscribers on the default
                // EventBus.
                EventBus.getDefault().post(new EventWrapper(comment, TeacherCommentActivity.class, 100));
            });
        }
    }

    /**
     * Returns the date string unchanged, null included.
     */
    private String getFriendlyTime(String date) {
        return date;
    }
}
