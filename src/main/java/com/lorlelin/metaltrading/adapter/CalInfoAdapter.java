/*
 * Binds calendar entries to item_cal_info rows: a coloured side indicator, a rating bar set from
 * the entry's import level, and text lines for time, country, title and three values.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CalInfo;

import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

public class CalInfoAdapter extends BaseAdapter<CalInfo> {

    /**
     * Four indicator colours used in turn; the row's layout position modulo four picks one, so
     * position 5 gets the second colour and position 8 the first.
     */
    private Integer[] mColors = new Integer[]{0xff8f87f7, 0xff60d3c1, 0xfff3a952, 0xfff08086};

    public CalInfoAdapter(@Nullable List<CalInfo> data) {
        super(R.layout.item_cal_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalInfo item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        View indicator = helper.getView(R.id.indicator);
        indicator.setBackgroundColor(mColors[position % mColors.length]);
        ProperRatingBar rateImport = helper.getView(R.id.rate_import);
        rateImport.setRating(item.importLevel);
        // The labels read previous value, forecast value and published value; time and country
        // share one line, separated by a space.
        helper.setText(R.id.tv_time_country, item.occurTime + " " + item.country)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_before_value, "前值：" + item.beforeVal)
                .setText(R.id.tv_fore_value, "预测值：" + item.foreVal)
                .setText(R.id.tv_publish_value, "公布值：" + item.publishVal);
    }
}
