/*
 * Binds TranSellBuy items into rows whose layout the caller chooses, showing name, price and
 * amount, and colours the price against a reference price. comparePrice decides the colour by
 * numeric value. When either value is not a number it falls back to a text comparison.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.TranSellBuy;

import java.math.BigDecimal;
import java.util.List;

public class TranSellBuyAdapter extends BaseAdapter<TranSellBuy> {

    /**
     * The layout id comes from the caller, so any layout passed here needs tv_name, tv_price and
     * tv_amount for the binding below.
     */
    public TranSellBuyAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranSellBuy item) {
        super.convert(helper, item);
        super.convert(helper, item);
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, item.price)
                .setText(R.id.tv_amount, item.amount);

        TextView tvPrice = helper.getView(R.id.tv_price);

        String price;
        // The reference is picked by exact product code, so any other code, including a different
        // spelling of these three, is compared with lastSettlePrice.
        if (item.prodCode.equals("Au99.99") || item.prodCode.equals("Au99.95") || item.prodCode.equals("Au100g")) {
            // 这几个品种以昨收价作为比较基准
            price = item.yesp;
        } else {
            price = item.lastSettlePrice;
        }

        // The prices are compared as numbers. Greater than the reference uses the up colour,
        // equal uses black and lower uses down.
        int cmp = comparePrice(item.price, price);
        if (cmp > 0) {
            tvPrice.setTextColor(m.mContext.getResources().getColor(R.color.up));
        } else if (cmp == 0) {
            tvPrice.setTextColor(m.mContext.getResources().getColor(R.color.black));
        } else {
            tvPrice.setTextColor(m.mContext.getResources().getColor(R.color.down));
        }

    }

    /**
     * Compares by value, so scale is ignored: "10.50" against "10.5" gives 0 and the black colour.
     * If either string fails to parse, plain String order is used instead, e.g. "1,200" against
     * "1,100" gives a positive result and the up colour.
     */
    private static int comparePrice(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
