/*
 * Binds home-page video-class rows, showing the video picture with a default cover, the title, and
 * the begin time formatted as year-month-day.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 首页  视频课堂
 */
public class VideoAdapter extends CommonAdapter<ClassVideoListBean.ResultListBean> {

    public VideoAdapter(Context context, int layoutId, List<ClassVideoListBean.ResultListBean> list) {
        super(context, layoutId, list);

    }

    @Override
    protected void convert(ViewHolder viewHolder, final ClassVideoListBean.ResultListBean item, int position) {

        // Only the video picture URL is used here, with no fallback URL. The default cover covers
        // loading and failure.
        viewHolder.setImageUrl(R.id.video_cover, item.getVedio_pic_url(),R.mipmap.radio_default_cover);
        viewHolder.setText(R.id.tv_video_title, (CharSequence) item.getTitle());
        // getBegintime is treated as milliseconds and formatted as yyyy-MM-dd.
        viewHolder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegintime(),"yyyy-MM-dd"));


    }


}
