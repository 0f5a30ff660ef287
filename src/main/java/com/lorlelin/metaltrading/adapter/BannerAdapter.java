/*
 * Binds banner items into list rows, showing each item's creation time as relative text and
 * loading its cover image, with a default cover resource passed along.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class BannerAdapter extends CommonAdapter<BannerBean>{
    public BannerAdapter(Context context, int layoutId, List<BannerBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, BannerBean item, int position) {
        // create_date is parsed with Long.parseLong, so a null or non-numeric value throws
        // NumberFormatException while the row is being bound.
        helper.setText(R.id.action_time, FormatUtils.formatRelativeTime(Long.parseLong(item.getCreate_date())));
        helper.setImageUrl(R.id.action_cover,item.getmPicUrl(),R.mipmap.radio_default_cover);
    }
}
