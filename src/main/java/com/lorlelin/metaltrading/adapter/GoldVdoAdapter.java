/*
 * Binds video entries to item_gold_vdo rows, showing the title and a length line built from the
 * upload time and tokinaga joined by a space.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;

import java.util.List;

public class GoldVdoAdapter extends BaseAdapter<GoldTeachInfo.GoldVdo> {

    public GoldVdoAdapter(@Nullable List<GoldTeachInfo.GoldVdo> data) {
        super(R.layout.item_gold_vdo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldTeachInfo.GoldVdo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.videoTitle)
                .setText(R.id.tv_length, item.uploadTime + " " + item.tokinaga)
                .setGone(R.id.tv_length, !TextUtils.isEmpty(item.uploadTime) && !TextUtils.isEmpty(item.tokinaga));
    }
}
