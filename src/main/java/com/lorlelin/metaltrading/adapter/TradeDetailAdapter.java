package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.b_2;
import com.lorlelin.metaltrading.bean.TradeDetialBean;

import java.util.List;

/**
 * Adds nothing to b_2. Unlike the other adapters, it takes no layout id.
 */
public class TradeDetailAdapter extends
        b_2<TradeDetialBean> {

    public TradeDetailAdapter(Context context, List<TradeDetialBean> items
                               ) {
        super(context, items);

    }

}
