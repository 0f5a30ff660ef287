/*
 * Item delegate for free-course rows whose isfree is 1. Each row shows one or two videos from its
 * type_list under a header with the first entry's type title. Tapping a video sends a logged-out
 * user to registration. Otherwise it logs an analytics event chosen by that title and opens the
 * video player. A "more" button opens the course detail screen for the row's type. Listeners are
 * set on every bind because rows are recycled and each listener captures the current item.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.InvestmentCollegeDetialActivity;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.List;

public class FreeCourseItemDelegate implements ItemViewDelegate<InvestmentCollegeBean.FreeListBean> {

    /**
     * Kept for the click handlers, which use it to start activities and send analytics events.
     */
    private Context context;

    public FreeCourseItemDelegate(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_investmentcollege_item;
    }

    @Override
    public boolean isForViewType(InvestmentCollegeBean.FreeListBean item, int position) {
        return item.getIsfree() == 1;
    }

    @Override
    public void convert(ViewHolder holder, List<InvestmentCollegeBean.FreeListBean> datas, final InvestmentCollegeBean.FreeListBean item, int position) {
        // Index 0 is read unconditionally, so type_list must not be empty.
        holder.setText(R.id.column_name, item.getType_list().get(0).getType_title());
        holder.setText(R.id.tv_video_title, item.getType_list().get(0).getTitle());
        holder.setImageUrl(R.id.iv_video_cover, item.getType_list().get(0).getPic_url(), R.mipmap.radio_default_cover);
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(item.getType_list().get(0).getPublish_date(), "yyyy-MM-dd"));

        // Only a list of exactly two entries shows the second slot. One entry hides it, three or
        // more entries also hide it, and a third entry is never shown.
        if (item.getType_list().size() == 2) {
            // setGone(id, false) makes the view visible. Both branches set visibility because a
            // recycled row may carry the previous row's state.
            holder.setGone(R.id.tv_video_title1, false);
            holder.setGone(R.id.iv_video_cover1, false);
            holder.setGone(R.id.tv_time1, false);
            holder.setText(R.id.tv_video_title1, item.getType_list().get(1).getTitle());
            holder.setText(R.id.tv_time1, FormatUtils.formatDateMillis(item.getType_list().get(1).getPublish_date(), "yyyy-MM-dd"));
            holder.setImageUrl(R.id.iv_video_cover1, item.getType_list().get(1).getPic_url(), R.mipmap.radio_default_cover);
            holder.setOnClickListener(R.id.layout_2, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!GoldApplication.getInstance().isLoggedIn()) {
                        ActivityNavigator.openRegister(context);
                    } else {
                        // The event is chosen from entry 0's type title even for this second slot.
                        // Matching is by substring, and the first match in the listed order wins.
                        // A title with none of the four keywords logs nothing but still opens the
                        // player.
                        if (item.getType_list().get(0).getType_title().contains("基本面")) {
                            AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentGoldFoundationClick);
                        } else if (item.getType_list().get(0).getType_title().contains("技术面")) {
                            AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentGoldTechnologyClick);
                        } else if (item.getType_list().get(0).getType_title().contains("名师大讲堂")) {
                            AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentTeacherLessionClick);
                        } else if (item.getType_list().get(0).getType_title().contains("西点金校")) {
                            AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentWestPointClick);
                        }
                        // Unlike the analytics choice, the player receives entry 1's id and type
                        // title.
                        context.startActivity(VideoPlayerActivity.newIntent(context, item.getType_list().get(1).getGoldteach_id(), item.getType_list().get(1).getType_title()));
                    }
                }
            });
        } else {
            holder.setGone(R.id.tv_video_title1, true);
            holder.setGone(R.id.iv_video_cover1, true);
            holder.setGone(R.id.tv_time1, true);
            // Clearing the listener stops a recycled row from opening the second video of the row
            // it showed before.
            holder.setOnClickListener(R.id.layout_2, null);
        }

        holder.setOnClickListener(R.id.layout_1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who logs in after the list is drawn can
                // open the video without a rebind.
                if (!GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openRegister(context);
                } else {
                    if (item.getType_list().get(0).getType_title().contains("基本面")) {
                        AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentGoldFoundationClick);
                    } else if (item.getType_list().get(0).getType_title().contains("技术面")) {
                        AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentGoldTechnologyClick);
                    } else if (item.getType_list().get(0).getType_title().contains("名师大讲堂")) {
                        AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentTeacherLessionClick);
                    } else if (item.getType_list().get(0).getType_title().contains("西点金校")) {
                        AnalyticsTracker.onEventWithName(context, TrackingEvents.investmentWestPointClick);
                    }
                    context.startActivity(VideoPlayerActivity.newIntent(context, item.getType_list().get(0).getGoldteach_id(), item.getType_list().get(0).getType_title()));
                }
            }
        });

        holder.setOnClickListener(R.id.more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, InvestmentCollegeDetialActivity.class);
                // The detail screen receives the row's type id, brief and type picture URL. The
                // picture URL travels under the key yc_investment_video_type, so the receiving
                // screen must read it by that key.
                intent.putExtra("ycgoldteach_Type_Id", item.getType_id());
                intent.putExtra("yc_investment_brief", item.getType_brief());
                intent.putExtra("yc_investment_video_type", item.getType_pic_url());
                context.startActivity(intent);
            }
        });
    }


}
