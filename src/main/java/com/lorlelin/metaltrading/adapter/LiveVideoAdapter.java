package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.a.a.b.a_2;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ClassVideoBean2;
import com.lorlelin.metaltrading.utils.CountdownTimerView;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 课堂直播
 */
public class LiveVideoAdapter extends a_2<ClassVideoBean2.ResultListBean> {

    public LiveVideoAdapter(Context context, int layoutId, List<ClassVideoBean2.ResultListBean> list) {
        super(context, layoutId, list);
    }

    CountdownTimerView countdownTimer;
    @Override
    protected void a(com.a.a.b.a.c viewHolder, final ClassVideoBean2.ResultListBean item, int position) {

        // Status 0 rows take the date from getBegintime, while other statuses use getBegin_time.
        if(item.getWebcaststatus()!=0){
            // Nonzero statuses other than 1 and 2 leave the live flag and countdown from a reused
            // row unchanged.
            if(item.getWebcaststatus()==1){
                viewHolder.a(R.id.iv_live_flag,true);
                viewHolder.a(R.id.tv_countdown,false);
            }else if(item.getWebcaststatus()==2){//倒计时
                viewHolder.a(R.id.iv_live_flag,false);
                long can = item.getBegin_time() - System.currentTimeMillis();
                // Once the start time has passed, status 2 is shown as live instead of counting
                // down.
                if(can <=0){
                    //已到开始时间，显示直播中
                    viewHolder.a(R.id.tv_countdown,false);
                    viewHolder.a(R.id.iv_live_flag,true);
                }else{
                    // A new timer is started on every bind, and the field keeps only the latest
                    // one.
                    countdownTimer = new CountdownTimerView(item.getBegin_time() - System.currentTimeMillis(),(TextView)viewHolder.a(R.id.tv_countdown));
                    countdownTimer.start();
                    viewHolder.a(R.id.tv_countdown,true);
                }
            }

            // Uses picurl when vediopicurl is empty or null.
            viewHolder.a(R.id.iv_video_cover, TextUtils.isEmpty(item.getVediopicurl())?item.getPicurl():item.getVediopicurl(),R.mipmap.radio_default_cover);
            viewHolder.a(R.id.tv_video_title, (CharSequence) item.getTitle());
            viewHolder.a(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegin_time(),"yyyy-MM-dd"));

        }else{
            viewHolder.a(R.id.tv_countdown,false);
            viewHolder.a(R.id.iv_live_flag,false);
            viewHolder.a(R.id.iv_video_cover, TextUtils.isEmpty(item.getVediopicurl())?item.getPicurl():item.getVediopicurl(),R.mipmap.radio_default_cover);
            viewHolder.a(R.id.tv_video_title, (CharSequence) item.getTitle());
            viewHolder.a(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegintime(),"yyyy-MM-dd"));

        }

    }


}
