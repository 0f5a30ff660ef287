package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.a_2;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ClassVideoBean2;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 首页  视频课堂
 */
public class VideoAdapter extends a_2<ClassVideoBean2.ResultListBean> {

    public VideoAdapter(Context context, int layoutId, List<ClassVideoBean2.ResultListBean> list) {
        super(context, layoutId, list);

    }

    @Override
    protected void a(com.a.a.b.a.c viewHolder, final ClassVideoBean2.ResultListBean item, int position) {

        // Unlike LiveVideoAdapter, the cover reads only vedio_pic_url, with no picurl alternative.
        viewHolder.a(R.id.video_cover, item.getVedio_pic_url(),R.mipmap.radio_default_cover);
        viewHolder.a(R.id.tv_video_title, (CharSequence) item.getTitle());
        // The date comes from begintime in yyyy-MM-dd form.
        viewHolder.a(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegintime(),"yyyy-MM-dd"));


    }


}
