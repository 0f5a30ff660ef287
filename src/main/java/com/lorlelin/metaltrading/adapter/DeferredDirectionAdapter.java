package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.a.c;
import com.a.a.b.a_2;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.DeferredDirectionBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * One row per date, showing silver, gold and mini-gold directions.
 */
public class DeferredDirectionAdapter extends a_2<DeferredDirectionBean> {

    public DeferredDirectionAdapter(Context context, int layoutId, List<DeferredDirectionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c holder, DeferredDirectionBean deferredDirectionBean, int position) {
        // Only an exact match on "多付空" selects red. Every other value, including any variation of
        // that text, selects green.
        setStateColor(holder, R.id.tv_silver, deferredDirectionBean.getSilver().equals("多付空"));
        setStateColor(holder, R.id.tv_gold, deferredDirectionBean.getGold().equals("多付空"));
        setStateColor(holder, R.id.tv_minigold, deferredDirectionBean.getMinigold().equals("多付空"));
        holder.a(R.id.tv_time, FormatUtils.formatDateWithSeparator(deferredDirectionBean.getInit_date(), "yyyy/MM/dd"));
        holder.a(R.id.tv_silver, deferredDirectionBean.getSilver() + "");
        holder.a(R.id.tv_gold, deferredDirectionBean.getGold() + "");
        holder.a(R.id.tv_minigold, deferredDirectionBean.getMinigold() + "");
        // The last row shows line2 and hides line1. Every other row shows the reverse.
        if (position == d.size() - 1) {
            holder.a(R.id.line2, true);
            holder.a(R.id.line1, false);
        } else {
            holder.a(R.id.line2, false);
            holder.a(R.id.line1, true);
        }
    }

    /**
     * Sets the colour only. The text for the same view is set separately.
     */
    public void setStateColor(c holder, int id, boolean multiPay) {
        if (multiPay) {
            holder.f(id, R.color.red4_80);
        } else {
            holder.f(id, R.color.green2_80);
        }

    }

}
