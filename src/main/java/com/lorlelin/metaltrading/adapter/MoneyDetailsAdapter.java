/*
 * Binds account money records to item_money_details rows with date, time, current balance, and an
 * amount whose sign and colour depend on transWay.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.MoneyDetail;

import java.util.List;

public class MoneyDetailsAdapter extends BaseAdapter<MoneyDetail> {

    public MoneyDetailsAdapter(@Nullable List<MoneyDetail> data) {
        super(R.layout.item_money_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetail item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_date, item.transDate)
                .setText(R.id.tv_time, item.transTime)
                .setText(R.id.tv_curr, item.currBal);
        TextView tvAm = helper.getView(R.id.tv_am);
        // Only transWay 1 shows the amount as it is, in the up colour; every other value adds a
        // minus and uses the down colour, so amount "100" with transWay 2 shows "-100".
        if (item.transWay == 1) {
            tvAm.setText(item.amount);
            tvAm.setTextColor(mContext.getResources().getColor(R.color.up));
        } else {
            tvAm.setText("-" + item.amount);
            tvAm.setTextColor(mContext.getResources().getColor(R.color.down));
        }
    }
}
