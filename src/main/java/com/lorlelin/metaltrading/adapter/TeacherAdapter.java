/*
 * Binds teacher rows: a head image with the default head placeholder, the name, a tag badge and
 * the introduction. Taps on the attention button are forwarded to a listener registered by the
 * owner.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TeacherDetialBean;

import java.util.List;

public class TeacherAdapter extends CommonAdapter<TeacherDetialBean> {

    /**
     * This is optional. It is read at tap time, so a listener set after rows are bound still
     * receives clicks. With none set, the tap does nothing.
     */
    private AttentionListener attentionListener;

    public TeacherAdapter(Context context, int layoutId, List<TeacherDetialBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TeacherDetialBean t, int position) {
        holder.setImageUrl(R.id.iv_head, t.getHeadUrl(),R.mipmap.head_default_pic, true);
        holder.setText(R.id.tv_teahcer_name, t.getTeacherName());
        // Tags "1" and "2" each set both the badge text and its background. Any other tag sets
        // neither, so the badge keeps what the layout or an earlier binding gave it.
        if (t.getTag().equals("1")) {
            holder.setText(R.id.tv_teahcer_tag, "交易大师");
            holder.setBackgroundRes(R.id.tv_teahcer_tag,R.drawable.solid_yellow_btn_corner3_bg);
        }else if (t.getTag().equals("2")){
            holder.setText(R.id.tv_teahcer_tag, "人气大师");
            holder.setBackgroundRes(R.id.tv_teahcer_tag,R.drawable.solid_blue_btn_corner3_bg);
        }
        holder.setText(R.id.introduce, t.getIntroduce());
        holder.setOnClickListener(R.id.btn_attention, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionListener != null) {
                    // Passes on the row's bean, which was captured when the row was bound.
                    attentionListener.onAttentionClick(t);
                }
            }
        });
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public interface AttentionListener {
        void onAttentionClick(TeacherDetialBean item);
    }
}
