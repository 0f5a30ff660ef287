/*
 * Binds each past-photo entry to a row showing its creation date as year/month/day and its total
 * count.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.PastPhotoWords;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class PastPhotoAdapter extends CommonAdapter<PastPhotoWords> {
    public PastPhotoAdapter(Context context, int layoutId,  List<PastPhotoWords> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder viewHoldre, PastPhotoWords data, int position) {
        viewHoldre.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(data.getCreate_date(), "yyyy/MM/dd"));
        // Appending "" turns the numeric count into text before it is passed to setText.
        viewHoldre.setText(R.id.tv_total_num, (CharSequence) (data.getTatalCount() + ""));
    }
}
