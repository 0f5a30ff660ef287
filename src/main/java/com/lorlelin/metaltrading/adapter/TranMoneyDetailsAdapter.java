/*
 * Binds TranMoneyDetails records into item_money_details rows showing date, time, amount type and
 * amount.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.TranMoneyDetails;

import java.util.List;

public class TranMoneyDetailsAdapter extends BaseAdapter<TranMoneyDetails> {

    public TranMoneyDetailsAdapter(@Nullable List<TranMoneyDetails> data) {
        super(R.layout.item_money_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranMoneyDetails item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_date, item.getTransDate())
                .setText(R.id.tv_time, item.getTransTime())
                .setText(R.id.tv_curr, item.getAmountType());

        TextView tvAm = helper.getView(R.id.tv_am);
        tvAm.setText(item.getTransAmount());
        // Every amount gets the up colour from resources, whatever its sign or amount type.
        tvAm.setTextColor(mContext.getResources().getColor(R.color.up));
    }

}
