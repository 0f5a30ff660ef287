/*
 * Binds news-flash items into RecyclerView rows: each row shows its headline with the time of day,
 * turns the headline red when the item's import level is "1", and hides the divider line above the
 * row only for the first row.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.util.Log;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.RealTimeBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class NewsFlashAdapter extends CommonAdapter<RealTimeBean> {

    private int pageIndex = 0;
    private static final String importLevel = "1";


    public NewsFlashAdapter(Context context, int layoutId, List<RealTimeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder viewHoldre, RealTimeBean data, int position) {
        viewHoldre.setVisible(R.id.item_view, true);
        // Both branches set a colour because a recycled row keeps whatever colour the item bound
        // before it left.
        if (data.getImport_level().equals(importLevel)) {
            viewHoldre.setTextColorRes(R.id.tv_content, R.color.red3);
        }else {
            viewHoldre.setTextColorRes(R.id.tv_content, R.color.black_80);
        }

        //处理横线
        if (position == 0) {
            viewHoldre.setVisible(R.id.line1, false);
        }else {
            viewHoldre.setVisible(R.id.line1, true);
        }

        long time = data.getOccur_time();
        viewHoldre.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(time, "HH:mm"));
        viewHoldre.setText(R.id.tv_content, (CharSequence) data.getTitle_content());
        // Logs the month and day of each bound item at error level; it has no effect on the row.
        Log.e("快讯","时间=" +FormatUtils.formatDateMillis(time, "MM月dd日") );
    }
}
