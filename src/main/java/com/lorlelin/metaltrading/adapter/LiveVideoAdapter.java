/*
 * Binds live-class video rows. Webcast status decides whether a row shows a live flag, a running
 * countdown to the start time, or neither. Each countdown is a CountdownTimerView kept in the
 * countdown TextView's tag. Every bind first stops and clears any timer left there, so a recycled
 * row never has two timers writing to the same view. Status 0 rows read their start time through
 * getBegintime, and other rows read it through getBegin_time.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.utils.CountdownTimerView;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 课堂直播
 */
public class LiveVideoAdapter extends CommonAdapter<ClassVideoListBean.ResultListBean> {

    public LiveVideoAdapter(Context context, int layoutId, List<ClassVideoListBean.ResultListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ClassVideoListBean.ResultListBean item, int position) {
        TextView tvCountdown = (TextView) viewHolder.getView(R.id.tv_countdown);
        // The tag is keyed by the view's own id. It holds the timer from the previous bind of this
        // view, if there was one.
        Object oldTimer = tvCountdown.getTag(R.id.tv_countdown);
        if (oldTimer instanceof CountdownTimerView) {
            ((CountdownTimerView) oldTimer).stop();
            tvCountdown.setTag(R.id.tv_countdown, null);
        }

        // Only statuses 1 and 2 set the flag and countdown visibility here. Other nonzero statuses
        // keep whatever visibility the view already had.
        if(item.getWebcaststatus()!=0){
            if(item.getWebcaststatus()==1){
                viewHolder.setVisible(R.id.iv_live_flag,true);
                viewHolder.setVisible(R.id.tv_countdown,false);
            }else if(item.getWebcaststatus()==2){//倒计时
                viewHolder.setVisible(R.id.iv_live_flag,false);
                // Time left in milliseconds until the start time. A start time 90,000 ms ahead
                // gives 90,000 and starts a countdown. A start time already passed gives zero or
                // less and shows the live flag.
                long can = item.getBegin_time() - System.currentTimeMillis();
                if(can <=0){
                    //已到开始时间，显示直播中
                    viewHolder.setVisible(R.id.tv_countdown,false);
                    viewHolder.setVisible(R.id.iv_live_flag,true);
                }else{
                    // A new timer is started on every bind and kept on the view's tag, so the
                    // row's next bind stops it.
                    CountdownTimerView countdownTimer = new CountdownTimerView(item.getBegin_time() - System.currentTimeMillis(),tvCountdown);
                    tvCountdown.setTag(R.id.tv_countdown, countdownTimer);
                    countdownTimer.start();
                    viewHolder.setVisible(R.id.tv_countdown,true);
                }
            }

            // The video picture URL is preferred. The picture URL is used when it is null or
            // empty, and a default cover is used while loading or on failure.
            viewHolder.setImageUrl(R.id.iv_video_cover, TextUtils.isEmpty(item.getVediopicurl())?item.getPicurl():item.getVediopicurl(),R.mipmap.radio_default_cover);
            viewHolder.setText(R.id.tv_video_title, (CharSequence) item.getTitle());
            viewHolder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegin_time(),"yyyy-MM-dd"));

        }else{
            viewHolder.setVisible(R.id.tv_countdown,false);
            viewHolder.setVisible(R.id.iv_live_flag,false);
            viewHolder.setImageUrl(R.id.iv_video_cover, TextUtils.isEmpty(item.getVediopicurl())?item.getPicurl():item.getVediopicurl(),R.mipmap.radio_default_cover);
            viewHolder.setText(R.id.tv_video_title, (CharSequence) item.getTitle());
            // Status 0 rows read the start time through getBegintime rather than getBegin_time.
            viewHolder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getBegintime(),"yyyy-MM-dd"));

        }

    }


}
