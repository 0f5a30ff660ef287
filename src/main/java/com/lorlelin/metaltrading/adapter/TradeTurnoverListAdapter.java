package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.a.c;
import com.a.a.b.a_2;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;

import java.util.List;

public class TradeTurnoverListAdapter extends a_2<TDTradeTurnoverInfo> {


    /**
     * layoutId and datas go to the superclass constructor unchanged.
     */
    public TradeTurnoverListAdapter(Context context, int layoutId, List<TDTradeTurnoverInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c helper, TDTradeTurnoverInfo item, int position) {

    }


}
