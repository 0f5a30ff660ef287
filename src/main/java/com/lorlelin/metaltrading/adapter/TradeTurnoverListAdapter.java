/*
 * Adapts a list of TDTradeTurnoverInfo items to a RecyclerView through CommonAdapter, with the
 * caller supplying the row layout and the data list.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;

import java.util.List;

public class TradeTurnoverListAdapter extends CommonAdapter<TDTradeTurnoverInfo> {


    /**
     * layoutId is the row layout for every item; datas is the list the base class reads items
     * from.
     */
    public TradeTurnoverListAdapter(Context context, int layoutId, List<TDTradeTurnoverInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, TDTradeTurnoverInfo item, int position) {

    }


}
