/*
 * Formats trade ticks into rows of time, traded quantity and price, with each cell forced to the
 * height set by setRowHeight. The price is coloured by comparing it with the reference price: the
 * up colour above it and the down colour below it. It is grey when equal to the reference, when
 * the reference is unset (zero), or when the price is zero.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteTick;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TickListAdapter extends BaseViewHolderAdapter<QuoteTick> {
    /**
     * Truncated to whole pixels when applied, so 31.7 becomes 31.
     */
    float rowHeight;
    private float referencePrice;
    /**
     * Both date formats are shared by every bind, and SimpleDateFormat is not thread-safe, so
     * binding must stay on one thread.
     */
    private SimpleDateFormat dealTimeParser = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private Context context;


    public TickListAdapter(Context context, int layoutId, List<QuoteTick> items) {
        super(context, layoutId, items);
        this.context = context;
    }

    /**
     * Triggers no redraw, so the new reference only affects rows bound afterwards.
     */
    public void setReferencePrice(float referencePrice) {
        this.referencePrice = referencePrice;
    }

    public void setPriceFormat(DecimalFormat format) {
        if (format != null) {
            priceFormat = format;
        }
    }

    public void setRowHeight(float height) {
        rowHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(int position, QuoteTick tick, ViewHolder viewHolder, boolean reused) {
        TextView time = (TextView) viewHolder.findView(R.id.tv_name);
        TextView amount = (TextView) viewHolder.findView(R.id.tv_amount);
        TextView price = (TextView) viewHolder.findView(R.id.tv_price);
        time.setHeight((int) rowHeight);
        amount.setHeight((int) rowHeight);
        price.setHeight((int) rowHeight);
        if (tick != null) {
            try {
                // A deal time whose last six digits are 093015 is shown as 09:30. A null or
                // unparsable value throws, which sends the whole row to the "--" fallback in the
                // catch block.
                time.setText(timeFormat.format(dealTimeParser.parse(tick.getDealtime())));
                int tradeNum = StringUtils.parseIntOrZero(tick.getTrade());
                // A zero or negative quantity shows "--"; a positive count is turned into text
                // before setText.
                if (tradeNum > 0) {
                    amount.setText(tradeNum + "");
                } else {
                    amount.setText("--");
                }

                double priceDouble = StringUtils.parseDoubleOrZero(tick.getDealprice());
                if (priceDouble != 0) {
                    price.setText(priceFormat.format(priceDouble));
                    // With a reference of 10.00, a price of 10.05 gets the up colour, 9.95 the
                    // down colour and exactly 10.00 grey.
                    if (referencePrice != 0) {
                        if (priceDouble > referencePrice) {
                            price.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
                        } else if (priceDouble < referencePrice) {
                            price.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
                        } else {
                            price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
                        }
                    } else {
                        price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
                    }
                } else {
                    price.setText("--");
                    price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
                }
            } catch (Exception e) {
                time.setText("--");
                amount.setText("--");
                price.setText("--");
                price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
            }
        } else {
            time.setText("--");
            amount.setText("--");
            price.setText("--");
            price.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
        }
    }
}
