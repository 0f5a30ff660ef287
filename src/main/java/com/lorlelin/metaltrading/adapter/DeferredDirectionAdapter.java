/*
 * Renders one row per date with the silver, gold and mini-gold direction values. Each value is
 * coloured red or green by whether it reads "多付空". The last row swaps which divider line is shown,
 * which gives the list its closing line.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.DeferredDirectionBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class DeferredDirectionAdapter extends CommonAdapter<DeferredDirectionBean> {

    public DeferredDirectionAdapter(Context context, int layoutId, List<DeferredDirectionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DeferredDirectionBean deferredDirectionBean, int position) {
        // Colouring runs before the text is set. It compares each value against the exact string
        // "多付空", so any other value, including different spacing, is shown in green.
        setStateColor(holder, R.id.tv_silver, deferredDirectionBean.getSilver().equals("多付空"));
        setStateColor(holder, R.id.tv_gold, deferredDirectionBean.getGold().equals("多付空"));
        setStateColor(holder, R.id.tv_minigold, deferredDirectionBean.getMinigold().equals("多付空"));
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(deferredDirectionBean.getInit_date(), "yyyy/MM/dd"));
        holder.setText(R.id.tv_silver, deferredDirectionBean.getSilver() + "");
        holder.setText(R.id.tv_gold, deferredDirectionBean.getGold() + "");
        holder.setText(R.id.tv_minigold, deferredDirectionBean.getMinigold() + "");
        // The position is checked against the adapter's backing list mDatas. With 5 items, only
        // position 4 shows line2 and hides line1; every other row shows line1.
        if (position == mDatas.size() - 1) {
            holder.setVisible(R.id.line2, true);
            holder.setVisible(R.id.line1, false);
        } else {
            holder.setVisible(R.id.line2, false);
            holder.setVisible(R.id.line1, true);
        }
    }

    /**
     * Sets one text view's colour from a boolean: true gives red4_80, false gives green2_80.
     */
    public void setStateColor(ViewHolder holder, int id, boolean multiPay) {
        if (multiPay) {
            holder.setTextColorRes(id, R.color.red4_80);
        } else {
            holder.setTextColorRes(id, R.color.green2_80);
        }

    }

}
