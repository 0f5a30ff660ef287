/*
 * Renders one check-in reward row per CheckInTaskListBean, showing the reward count and a styling
 * set chosen from the item's status. Two connector views get their visibility from whether the row
 * is first or last in mDatas.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CheckInTaskListBean;

import java.util.List;

/**
 * 签到任务列表Adapter
 */

public class CheckInTaskAdapter extends CommonAdapter<CheckInTaskListBean> {

    public CheckInTaskAdapter(Context context, int layoutId, List<CheckInTaskListBean> d) {
        super(context, layoutId, d);
    }

    @Override
    protected void convert(ViewHolder holder, CheckInTaskListBean t, int position) {
        // Prefixing "" turns the reward value into a String before it is set as the text.
        holder.setText(R.id.tv_sign_coinnum, (CharSequence) ("" + t.getReward_num()));

        // A status of zero or below takes the grey set of colour and backgrounds, and any positive
        // status takes the gold set. Both branches set every styled view, so a recycled holder
        // never keeps the previous row's look.
        if (t.getStatus() <= 0) {
            holder.setInvisible(R.id.tv_sign_mark, true);
            holder.setText(R.id.tv_sign_mark, (CharSequence) "已领");
            holder.setTextColorRes(R.id.tv_sign_coinnum, R.color.A7A7A6);
            holder.setBackgroundRes(R.id.tv_sign_coinnum, R.mipmap.bg_gold_nosign);
            holder.setBackgroundRes(R.id.view_cicle_sign, R.mipmap.bg_sign_grey_line);
        }
        else {
            holder.setInvisible(R.id.tv_sign_mark, false);
            holder.setText(R.id.tv_sign_mark, (CharSequence) "已领");
            holder.setTextColorRes(R.id.tv_sign_coinnum, R.color.F5A105);
            holder.setBackgroundRes(R.id.tv_sign_coinnum, R.mipmap.bg_gold_sign);
            holder.setBackgroundRes(R.id.view_cicle_sign, R.mipmap.bg_sign_blueline);
        }

        // Position 0 and the last position (mDatas.size() - 1) get the opposite setInvisible flag
        // from middle rows. With a single item, position 0 matches both checks. Each branch sets
        // the flag explicitly because holders are reused at other positions.
        if (position == 0) {
            holder.setInvisible(R.id.line1, true);
        }
        else {
            holder.setInvisible(R.id.line1, false);
        }

        if (position == mDatas.size() - 1) {
            holder.setInvisible(R.id.line2, true);
        }
        else {
            holder.setInvisible(R.id.line2, false);
        }
    }
}
