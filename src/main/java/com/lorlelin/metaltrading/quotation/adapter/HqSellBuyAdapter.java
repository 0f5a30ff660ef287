/*
 * Binds sell and buy level rows (name, price, amount) through the library's BaseViewHolder. Each
 * price is coloured against a base price taken from the current quote, and every cell is sized to
 * one shared height. setQuoteData supplies the base and setHeight the height. Only setHeight
 * refreshes the list, so a quote set later shows on the next rebind.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.BaseAdapter;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.SellBuy;
import com.lorlelin.metaltrading.utils.StringDoubleUtils;

import java.util.List;

public class HqSellBuyAdapter extends BaseAdapter<SellBuy> {

    /**
     * Source of the base price. While it is null, the price colour is left as it was.
     */
    QuoteData quoteData;
    /**
     * Height in pixels applied to all three cells; it stays 0 until setHeight is called.
     */
    float height;

    public HqSellBuyAdapter(@LayoutRes int layoutResId, @Nullable List<SellBuy> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellBuy item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_price, item.price).setText(R.id.tv_amount, item.amount);
        TextView tv_price = helper.getView(R.id.tv_price);
        try {
            float close2;
            // The base is lastSettlePrice for codes containing "T+D" and yesp otherwise, and
            // emptto0 runs on the string before parsing. Example: with a base of 400, an item
            // price of 401 gets the up colour and 399 the down colour.
            if (quoteData != null) {
                if (quoteData.prodCode.contains("T+D")) {
                    close2 = Float.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice));
                } else {
                    close2 = Float.valueOf(StringDoubleUtils.emptto0(quoteData.yesp));
                }
                // A non-numeric item.price throws. The exception is logged and the colour is reset
                // to empty, and the heights below are still applied.
                if (Float.valueOf(item.price) > close2) {
                    tv_price.setTextColor(mContext.getResources().getColor(R.color.up));
                } else if (Float.valueOf(item.price) < close2) {
                    tv_price.setTextColor(mContext.getResources().getColor(R.color.down));
                } else {
                    tv_price.setTextColor(mContext.getResources().getColor(R.color.empty));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_price.setTextColor(mContext.getResources().getColor(R.color.empty));
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_amount = helper.getView(R.id.tv_amount);
        // The cast truncates the float height, so 40.7 sets 40.
        tv_name.setHeight((int) height);
        tv_amount.setHeight((int) height);
        tv_price.setHeight((int) height);
    }

    public void setQuoteData(QuoteData quoteData) {
        this.quoteData = quoteData;
    }

    public void setHeight(float height) {
        this.height = height;
        notifyDataSetChanged();
    }
}
