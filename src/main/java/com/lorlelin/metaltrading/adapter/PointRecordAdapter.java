/*
 * Adapter for the point-record list: each string item gets the record row layout, and binding adds
 * nothing beyond the base adapter's own work.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;

import java.util.List;

public class PointRecordAdapter extends BaseAdapter<String> {
    public PointRecordAdapter(@Nullable List<String> data) {
        super(R.layout.item_point_record, data);
    }

    /**
     * Only the base binding runs, so the row's views are not filled from the string item.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
    }
}
