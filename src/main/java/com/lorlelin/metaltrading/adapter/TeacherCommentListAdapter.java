/*
 * Binds teacher comments into item_teacher_comment_list rows with author, publish time, content,
 * avatar and an optional main picture, but no like or comment counts. Tapping the row opens
 * TeacherCommentActivity with the content id. Tapping the avatar opens TeacherDetailActivity with
 * the teacher id.
 */
package com.lorlelin.metaltrading.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherCommentActivity;
import com.lorlelin.metaltrading.activity.TeacherDetailActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.TeacherComment;

import java.util.List;

public class TeacherCommentListAdapter extends BaseAdapter<TeacherComment> {

    public TeacherCommentListAdapter(@Nullable List<TeacherComment> data) {
        super(R.layout.item_teacher_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherComment item) {
        super.convert(helper, item);
        // setGone keeps the main image visible only for a non-empty mainPic, while the image load
        // below is requested in both cases.
        helper.setText(R.id.tv_teacher_name, item.name)
                .setText(R.id.tv_time, item.publishTime)
                .setText(R.id.tv_content, item.content)
                .setGone(R.id.iv_img, !TextUtils.isEmpty(item.mainPic));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivAvatar);
        ImageView ivImg = helper.getView(R.id.iv_img);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), ivImg);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_cont_id", item.contId);
                m.startActivity(TeacherCommentActivity.class, bundle);
            }
        });
        // This listener sits on the avatar view itself, so an avatar tap opens the teacher page
        // and does not reach the row listener that opens the comment page.
        helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_teacher_id", item.id);
                m.startActivity(TeacherDetailActivity.class, bundle);
            }
        });
    }
}
