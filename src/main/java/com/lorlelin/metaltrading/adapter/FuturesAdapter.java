/*
 * Binds futures positions to item_futures_padding20 rows and highlights one selected position.
 * setSelectedFuture stores the choice and rebinds every row, and convert compares each item to it
 * with equals to pick a grey or a white background. Profit is shown to two digits and coloured by
 * its sign.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.utils.NumberUtils;

import java.util.List;

public class FuturesAdapter extends BaseAdapter<FutureInfo> {

    /**
     * The position drawn highlighted; null means no row matches, so every row stays white.
     */
    private FutureInfo mSelectedFuture;

    public FuturesAdapter(@Nullable List<FutureInfo> data) {
        super(R.layout.item_futures_padding20, data);
    }

    public void setSelectedFuture(FutureInfo future) {
        mSelectedFuture = future;
        // A full rebind is needed because both the previously selected row and the new one must
        // repaint.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureInfo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_bs, item.getBs())
                .setText(R.id.tv_cost, item.lastSettle)
                .setText(R.id.tv_amount, item.amount)
                .setText(R.id.tv_amt_use, item.amtUse)
                .setText(R.id.tv_cur_cost, item.curCost)
                .setText(R.id.tv_profit, NumberUtils.doubleTwoDigits(item.profit));
        TextView tvProfit = helper.getView(R.id.tv_profit);
        if (item.equals(mSelectedFuture)) {
            helper.itemView.setBackgroundColor(0xffd7d7d7);
        } else {
            helper.itemView.setBackgroundColor(0xffffffff);
        }
        // Only a strictly positive profit gets the up colour; zero and losses use the down colour,
        // so a profit of 0.0 shows as down.
        if (item.profit > 0) {
            tvProfit.setTextColor(mContext.getResources().getColor(R.color.up));
        } else {
            tvProfit.setTextColor(mContext.getResources().getColor(R.color.down));

        }
    }
}
