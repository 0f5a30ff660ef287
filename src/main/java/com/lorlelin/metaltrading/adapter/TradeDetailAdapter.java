package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.TradeDetialBean;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter. Unlike the other adapters, it takes no layout id.
 */
public class TradeDetailAdapter extends
        MultiItemTypeAdapter<TradeDetialBean> {

    public TradeDetailAdapter(Context context, List<TradeDetialBean> items
                               ) {
        super(context, items);

    }

}
