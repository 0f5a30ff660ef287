/*
 * Fills settlement search rows with the trade date, product code, product name and settlement
 * price of each record.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.SettlementInfo;

import java.util.List;

public class SettlementSearchAdapter extends BaseAdapter<SettlementInfo> {
    public SettlementSearchAdapter(@Nullable List<SettlementInfo> data) {
        super(R.layout.item_settlement_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementInfo item) {
        super.convert(helper, item);
        // All four fields are shown as they are, with no formatting, so the text in each row is
        // exactly what the record holds.
        helper.setText(R.id.tv_date, item.tradeDate)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_settle, item.settlePrice);
    }
}
