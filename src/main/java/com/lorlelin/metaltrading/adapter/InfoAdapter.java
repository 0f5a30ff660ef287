/*
 * Binds information entries to item_info rows with title, content and publish time.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.Information;

import java.util.List;

public class InfoAdapter extends BaseAdapter<Information> {

    public InfoAdapter(@Nullable List<Information> data) {
        super(R.layout.item_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, formatDate(item.publishTime));
    }

    /**
     * Returns dateStr unchanged, so tv_time shows publishTime exactly as the entry holds it.
     */
    private String formatDate(String dateStr) {
        return dateStr;
    }
}
