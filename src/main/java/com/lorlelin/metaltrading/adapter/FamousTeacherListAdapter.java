/*
 * Binds teacher cards with avatar, name, signature and a follow control. The lecturer mark type
 * picks one of two tags or hides the tag. For teachers not yet followed, taps on "+关注" are passed
 * as the bound position to the registered OnFollowClickListener. Followed rows get a grey,
 * non-clickable label instead.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TeacherBean;

import java.util.List;

public class FamousTeacherListAdapter extends CommonAdapter<TeacherBean> {

    public FamousTeacherListAdapter(Context context, int layoutId, List<TeacherBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final TeacherBean teacherBean, final int position) {
        holder.setImageUrl(R.id.teacher_header, teacherBean.getHeadpic_url(), R.mipmap.head_default_pic, true);
        holder.setText(R.id.teacher_name, teacherBean.getReal_name());
        //1 交易大师 2人气大师
        // Mark types other than 1 and 2 hide the tag.
        holder.setVisible(R.id.teacher_tag, teacherBean.getLecturer_mark_type() == 1 || teacherBean.getLecturer_mark_type() == 2);
        // Type 1 gets the yellow outline tag and type 2 the blue one. Text, colour and background
        // are all set in each branch so that a recycled view carries over none of the other style.
        if(teacherBean.getLecturer_mark_type() == 1){
            holder.setText(R.id.teacher_tag, "交易大师");
            holder.setTextColorRes(R.id.teacher_tag, R.color.yellow2);
            holder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_yellow_bg);
        }else if(teacherBean.getLecturer_mark_type() == 2){
            holder.setText(R.id.teacher_tag, "人气大师");
            holder.setTextColorRes(R.id.teacher_tag, R.color.color_Label_2);
            holder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_blue_bg);
        }
        holder.setText(R.id.signature, teacherBean.getSignature());

        // isFollowed == 0 is the only not-followed case; any other value renders "已关注".
        holder.setText(R.id.tv_attention, teacherBean.getIsFollowed() == 0 ? "+关注" : "已关注");
        if(teacherBean.getIsFollowed() == 0){
            holder.setTextColorRes(R.id.tv_attention, R.color.red5);
            // The click handler captures the position this row was bound at. The listener receives
            // that index, not the bean, so the caller has to look the item up in its own list.
            holder.setOnClickListener(R.id.tv_attention, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(position);
                    }
                }
            });
        }else{
            // Recycled rows may still carry the follow handler from a not-followed teacher, so the
            // handler is cleared here. Clickability is then turned off last so that the followed
            // label ignores taps.
            holder.setTextColorRes(R.id.tv_attention, R.color.gray);
            holder.setOnClickListener(R.id.tv_attention, null);
            holder.getView(R.id.tv_attention).setClickable(false);
        }
    }

    /**
     * Package-visible and shared by all rows; a null value makes follow taps do nothing.
     */
    OnFollowClickListener listener;

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public interface OnFollowClickListener {
        void onFollowClick(int pos);
    }

}
