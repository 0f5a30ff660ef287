/*
 * Binds class video rows: a cover image with the radio default cover as placeholder, the title,
 * and the publish date.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class ClassVideoAdapter extends CommonAdapter<ClassVideoBean> {


    public ClassVideoAdapter(Context context, int layoutId, List<ClassVideoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ClassVideoBean t, int position) {
        holder.setImageUrl(R.id.video_cover, t.getPic_url(), R.mipmap.radio_default_cover);
        holder.setText(R.id.tv_video_title, t.getTitle());
        // The date goes through FormatUtils with a fixed yyyy-MM-dd pattern, so the row shows only
        // the day and never the time.
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(t.getPublish_date(), "yyyy-MM-dd"));
    }

}
