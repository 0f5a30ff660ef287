/*
 * Renders one day cell of a date strip. convert writes the weekday and month/day text, then picks
 * one of five styling helpers from the bean's today, selected and old-day flags. The checks run in
 * priority order, so today wins over selection and selection wins over an old day. Every helper
 * sets the day background and both text colors, so a reused cell never keeps the look of the day
 * it showed before.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CalendarBean;

import java.util.List;

public class CalendarAdapter extends CommonAdapter<CalendarBean> {
    public CalendarAdapter(Context context, int itemViewLayoutId, List<CalendarBean> datas) {
        super(context, itemViewLayoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, CalendarBean data, int position) {
        // This is written first so the today helpers can overwrite it with "今天". The other
        // branches rely on this line to restore the weekday on reused cells.
        helper.setText(R.id.tv_week, data.getWeek());
        // Month 3 and day 7 show as "3/7"; no zero padding is added here.
        helper.setText(R.id.tv_day, data.getMonth() + "/" + data.getDay());
        // Today is checked before plain selection so a selected today gets its own background
        // instead of the ordinary selected circle.
        if (data.isToday() && data.isSeleted()) {//选中的今天圆型背景不同
            applyTodaySelected(helper);
        } else if (data.isToday() && !data.isSeleted()) {
            applyTodayUnselected(helper);
        } else if (data.isSeleted()) {
            applySelected(helper);
        } else if (data.isOldDay()) {
            applyOldDay(helper);
        } else {
            applyNormal(helper);
        }
    }

    /**
     * 今日选中
     *
     * @param helper
     */
    private void applyTodaySelected(ViewHolder helper) {
        helper.setBackgroundRes(R.id.tv_day, R.drawable.blue_calendar_bg);
        helper.setTextColorRes(R.id.tv_day, R.color.white);
        helper.setTextColorRes(R.id.tv_week, R.color.black_80);
        helper.setText(R.id.tv_week, "今天");
    }

    /**
     * 今日未选中
     *
     * @param helper
     */
    private void applyTodayUnselected(ViewHolder helper) {
        // An unselected today keeps a grey marker so it stays visible among normal days.
        helper.setBackgroundRes(R.id.tv_day, R.drawable.today_grey_calendar_bg);
        helper.setTextColorRes(R.id.tv_day, R.color.black_80);
        helper.setTextColorRes(R.id.tv_week, R.color.black_80);
        helper.setText(R.id.tv_week, "今天");
    }

    /**
     * 今日以外选中
     *
     * @param helper
     */
    private void applySelected(ViewHolder helper) {
        helper.setBackgroundRes(R.id.tv_day, R.drawable.blue_calendar_bg);
        helper.setTextColorRes(R.id.tv_day, R.color.white);
        helper.setTextColorRes(R.id.tv_week, R.color.black_80);
    }

    /**
     * 未选中普通日期
     *
     * @param helper
     */
    private void applyNormal(ViewHolder helper) {

        // A transparent color replaces any circle drawable left on a reused cell by a selected or
        // today style.
        helper.setBackgroundColorRes(R.id.tv_day, R.color.transparency);
        helper.setTextColorRes(R.id.tv_day, R.color.black_80);
        helper.setTextColorRes(R.id.tv_week, R.color.black_80);
    }

    /**
     * 老日期
     *
     * @param helper
     */
    private void applyOldDay(ViewHolder helper) {
        helper.setBackgroundColorRes(R.id.tv_day, R.color.transparency);
        helper.setTextColorRes(R.id.tv_day, R.color.black_80);
        helper.setTextColorRes(R.id.tv_week, R.color.black_80);
    }
}
