package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.a.a.b.a.c;
import com.a.a.b.a_2;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TeacherBean;

import java.util.List;

/**
 * Teacher row with avatar, name, mark tag, signature and follow button.
 */
public class TeacherAdapter3 extends a_2<TeacherBean> {

    public TeacherAdapter3(Context context, int layoutId, List<TeacherBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(final c holder, final TeacherBean teacherBean, final int position) {
        holder.a(R.id.teacher_header, teacherBean.getHeadpic_url(), R.mipmap.head_default_pic, true);
        holder.a(R.id.teacher_name, teacherBean.getReal_name());
        //1 交易大师 2人气大师
        if(teacherBean.getLecturer_mark_type() == 1){
            // Mark types other than 1 and 2 write nothing to the tag.
            holder.a(R.id.teacher_tag, "交易大师");
            holder.f(R.id.teacher_tag, R.color.yellow2);
            holder.d(R.id.teacher_tag, R.drawable.stroke_yellow_bg);
        }else if(teacherBean.getLecturer_mark_type() == 2){
            holder.a(R.id.teacher_tag, "人气大师");
            holder.f(R.id.teacher_tag, R.color.color_Label_2);
            holder.d(R.id.teacher_tag, R.drawable.stroke_blue_bg);
        }
        holder.a(R.id.signature, teacherBean.getSignature());

        // isFollowed 0 means not followed. Any other value shows "已关注" in grey.
        holder.a(R.id.tv_attention, teacherBean.getIsFollowed() == 0 ? "+关注" : "已关注");
        if(teacherBean.getIsFollowed() == 0){
            holder.f(R.id.tv_attention, R.color.red5);
            // Only unfollowed rows set a listener. It reports the position, not the bean, so the
            // callee resolves the item from its own list.
            holder.a(R.id.tv_attention, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(position);
                    }
                }
            });
        }else{
            holder.f(R.id.tv_attention, R.color.gray);
        }
    }

    /**
     * Package-private; follow clicks are dropped while it is null.
     */
    OnFollowClickListener listener;

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public interface OnFollowClickListener {
        void onFollowClick(int pos);
    }

}
