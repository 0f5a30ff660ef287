package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.OfficialAunBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * Official announcement row with title, date and a read marker.
 */
public class NoticeAdapter extends CommonAdapter<OfficialAunBean> {
    public NoticeAdapter(Context context, int layoutId, List<OfficialAunBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OfficialAunBean t, int position) {
        holder.setText(R.id.tv_title, t.getTitle());
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(t.getPublish_date(), "yyyy/MM/dd"));
        // Only the exact string "1" shows tv_isread. Every other value hides it.
        if (t.getRead_flag().equals("1")) {
            holder.setVisible(R.id.tv_isread, true);
        } else {
            holder.setVisible(R.id.tv_isread, false);
        }
    }
}
