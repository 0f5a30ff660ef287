/*
 * Binds filled orders to item_deal_order rows: success date and time, product code, price and
 * amount as given, plus a direction label that BSOffsetHelper builds from the bs and offset codes
 * together.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.DealOrderList;
import com.lorlelin.metaltrading.utils.BSOffsetHelper;

import java.util.List;

public class DealOrderAdapter extends BaseAdapter<DealOrderList> {

    public DealOrderAdapter(@Nullable List<DealOrderList> data) {
        super(R.layout.item_deal_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealOrderList item) {
        super.convert(helper, item);
        // The direction text depends on two fields, so a change to either the bs or the offset
        // code changes the label.
        helper.setText(R.id.tv_succDate, item.succDate)
                .setText(R.id.tv_succTime, item.succTime)
                .setText(R.id.tv_prodCode, item.prodCode)
                .setText(R.id.tv_bs, BSOffsetHelper.getReadableData(item.bs, item.offset))
                .setText(R.id.tv_price, item.price)
                .setText(R.id.tv_amount, item.amount);
    }
}
