/*
 * Shows spot holdings, one product per row. It lists the product fields and a profit figure whose
 * colour shows its sign.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.SpotInfo;

import java.util.List;

public class SpotAdapter extends BaseAdapter<SpotInfo> {
    public SpotAdapter(@Nullable List<SpotInfo> data) {
        super(R.layout.item_spot_padding20, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotInfo item) {
        super.convert(helper, item);
        // Profit is numeric, so it is joined to "" to make text; the other fields are set as they
        // are.
        helper.setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_amount, item.amount)
                .setText(R.id.tv_amt_use, item.amtUse)
                .setText(R.id.tv_cost, item.cost)
                .setText(R.id.tv_cur_cost, item.curCost)
                .setText(R.id.tv_profit, "" + item.profit);

        TextView tvProfit = helper.getView(R.id.tv_profit);
        // Only a strictly positive profit gets the up colour; zero and losses both get the down
        // colour.
        if (item.profit > 0) {
            tvProfit.setTextColor(mContext.getResources().getColor(R.color.up));
        } else {
            tvProfit.setTextColor(mContext.getResources().getColor(R.color.down));
        }
    }
}
