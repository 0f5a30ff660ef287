/*
 * Binds live quotations to item_live_data rows, showing name, code, trade price and signed change
 * values, with the price coloured by ProfitTextUtil from the percent change.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;

import java.util.List;

public class LiveDataAdapter extends BaseAdapter<QuotationDetail> {

    public LiveDataAdapter(@Nullable List<QuotationDetail> data) {
        super(R.layout.item_live_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationDetail item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_tradep, item.tradep)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_udv, item.udv >= 0 ? "+" + item.udv : ("" + item.udv))
                .setText(R.id.tv_udp, item.udp >= 0 ? "+" + item.udp + "%" : item.udp + "%");
        TextView tvTradep = helper.getView(R.id.tv_tradep);
        ProfitTextUtil.setTextColor(m.mContext, tvTradep, item.udp);
    }
}
