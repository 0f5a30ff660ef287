/*
 * Binds one investment-college category per RecyclerView row. The first entry of the item's type
 * list fills the main slot, and a second slot is filled only when the list has exactly two
 * entries. A click on either slot sends a logged-out user to registration. A logged-in user gets
 * an analytics event picked from the first entry's type title, then the video player for the
 * clicked entry. The "more" button opens the category detail screen with the category's id, brief
 * and picture URL as extras.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.InvestmentCollegeDetialActivity;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.bean.GoldThreeMiddleListBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.List;

public class CollegeAdapter extends CommonAdapter<GoldThreeMiddleListBean.ResultListBean> {

    public CollegeAdapter(Context context, int layoutId, List<GoldThreeMiddleListBean.ResultListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GoldThreeMiddleListBean.ResultListBean item, int position) {
        // Every row reads entry 0, so each type list must hold at least one entry.
        holder.setText(R.id.column_name, (CharSequence) item.getType_list().get(0).getType_title());
        holder.setText(R.id.tv_video_title, (CharSequence) item.getType_list().get(0).getTitle());
        holder.setImageUrl(R.id.iv_video_cover, item.getType_list().get(0).getPic_url(), R.mipmap.radio_default_cover);
        // Publish dates are millisecond values, shown as year-month-day.
        holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getType_list().get(0).getPublish_date(), "yyyy-MM-dd"));

        // A list of one entry, or of three or more, falls to the else branch, so at most two
        // entries are ever shown.
        if (item.getType_list().size() == 2) {
            holder.setGone(R.id.tv_video_title1, false);
            holder.setGone(R.id.iv_video_cover1, false);
            holder.setGone(R.id.tv_time1, false);
            holder.setText(R.id.tv_video_title1, (CharSequence) item.getType_list().get(1).getTitle());
            holder.setText(R.id.tv_time1, (CharSequence) FormatUtils.formatDateMillis(item.getType_list().get(1).getPublish_date(), "yyyy-MM-dd"));
            holder.setImageUrl(R.id.iv_video_cover1, item.getType_list().get(1).getPic_url(), R.mipmap.radio_default_cover);
            holder.setOnClickListener(R.id.layout_2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GoldApplication.getInstance().isLoggedIn()) {
                        ActivityNavigator.openRegister(mContext);
                    } else {
                        // The event comes from entry 0's type title even for a click on the second
                        // slot, and the first matching substring wins. A title matching none of
                        // the four logs nothing but still opens the video.
                        if (item.getType_list().get(0).getType_title().contains("基本面")) {
                            AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentGoldFoundationClick);
                        } else if (item.getType_list().get(0).getType_title().contains("技术面")) {
                            AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentGoldTechnologyClick);
                        } else if (item.getType_list().get(0).getType_title().contains("名师大讲堂")) {
                            AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentTeacherLessionClick);
                        } else if (item.getType_list().get(0).getType_title().contains("西点金校")) {
                            AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentWestPointClick);
                        }
                        // Opens the second entry's video, passing its id and type title.
                        mContext.startActivity(VideoPlayerActivity.newIntent(mContext, item.getType_list().get(1).getGoldteach_id(), item.getType_list().get(1).getType_title()));
                    }
                }
            });
        } else {
            // Rows are recycled, so the second slot is hidden and its click listener cleared here.
            // Otherwise a one-entry row could show and open a previous row's second video.
            holder.setGone(R.id.tv_video_title1, true);
            holder.setGone(R.id.iv_video_cover1, true);
            holder.setGone(R.id.tv_time1, true);
            holder.setOnClickListener(R.id.layout_2, null);
        }

        // Same login gate and event choice as the second slot, but this opens entry 0's video.
        holder.setOnClickListener(R.id.layout_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openRegister(mContext);
                } else {
                    if (item.getType_list().get(0).getType_title().contains("基本面")) {
                        AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentGoldFoundationClick);
                    } else if (item.getType_list().get(0).getType_title().contains("技术面")) {
                        AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentGoldTechnologyClick);
                    } else if (item.getType_list().get(0).getType_title().contains("名师大讲堂")) {
                        AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentTeacherLessionClick);
                    } else if (item.getType_list().get(0).getType_title().contains("西点金校")) {
                        AnalyticsTracker.onEventWithName(mContext, TrackingEvents.investmentWestPointClick);
                    }
                    mContext.startActivity(VideoPlayerActivity.newIntent(mContext, item.getType_list().get(0).getGoldteach_id(), item.getType_list().get(0).getType_title()));
                }
            }
        });

        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two video slots, this click has no login check.
                Intent intent = new Intent();
                intent.setClass(mContext, InvestmentCollegeDetialActivity.class);
                // The detail screen gets the type id, brief and picture URL under these three
                // string keys; renaming a key here needs the same change wherever the extras are
                // read.
                intent.putExtra("ycgoldteach_Type_Id", item.getType_id());
                intent.putExtra("yc_investment_brief", item.getType_brief());
                intent.putExtra("yc_investment_video_type", item.getType_pic_url());
                mContext.startActivity(intent);
            }
        });
    }
}
