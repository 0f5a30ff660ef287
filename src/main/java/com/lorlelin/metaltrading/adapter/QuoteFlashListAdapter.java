/*
 * Renders a ListView of quotes with name, code, last price and change against a reference price,
 * and can briefly flash a row when its quote moves. getView reuses row holders and records in a
 * map which holder currently shows which product code. highlightRow looks a code up in that map,
 * tints the live row, then posts a reset to the default background one second later on a Handler.
 * The reference price is the close price when QuoteManager.getIsTrade reports the product as not
 * trading, and yesterday's settlement price when it is trading.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteFlashListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and read directly by getCount and getView, so whoever changes it must call
     * notifyDataSetChanged for the list to match.
     */
    public List<TDQuoteBean> quotes;
    /**
     * Maps each product code to the holder last bound to it. A holder's earlier entry is removed
     * when it is bound again, so one recycled holder sits under at most one code.
     */
    private Map<String, QuoteRowHolder> holders = new HashMap<>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, so the
     * delayed background resets run on that thread, normally the UI thread.
     */
    private Handler handler = new Handler();

    public QuoteFlashListAdapter(Context context, List<TDQuoteBean> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    /**
     * Type 1 tints the row light red and type 2 light green; any other type, or a code with no
     * bound holder, does nothing.
     */
    public void highlightRow(TDQuoteBean quoteItem, int type) {
        if (quoteItem != null) {
            final QuoteRowHolder holder = holders.get(quoteItem.getProdcode());
            if (holder == null) {
                return;
            }
            if (type == 1) {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#FBEEEE"));
                // Restores the selector background after 1000 ms; if the holder has been rebound
                // to another product by then, the reset still lands on that reused row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.rowLayout.setBackgroundResource(R.drawable.quote_list_select);
                    }
                }, 1000);
            } else if (type == 2) {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#EDFDF6"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.rowLayout.setBackgroundResource(R.drawable.quote_list_select);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public int getCount() {
        return quotes == null ? 0 : quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuoteRowHolder holder;
        View view;
        if (convertView == null) {
            holder = new QuoteRowHolder();
            view = View.inflate(context, R.layout.item_lsitview_quote, null);
            holder.nameView = (TextView) view.findViewById(R.id.quote_name);
            holder.codeView = (TextView) view.findViewById(R.id.quote_id);
            holder.priceView = (TextView) view.findViewById(R.id.quote_price);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.main_layout);
            holder.changeView = (TextView) view.findViewById(R.id.quote_info);
            holder.tradeTag = (TextView) view.findViewById(R.id.trade_tag);
            view.setTag(holder);
        } else {
            holder = (QuoteRowHolder) convertView.getTag();
            view = convertView;
        }

        TDQuoteBean quoteItem = quotes.get(position);

        if (quoteItem != null) {
            // Drops this holder's entry under its previous code before mapping the new one, so a
            // flash for a product that scrolled away cannot tint a row now showing a different
            // product.
            holders.values().remove(holder);
            holders.put(quoteItem.getProdcode(), holder);
            bindRow(holder, quoteItem);
        }

        return view;
    }

    private void bindRow(QuoteRowHolder holder, TDQuoteBean quoteItem) {
        String code = quoteItem.getProdcode();
        holder.nameView.setText(quoteItem.getChinesename());
        holder.codeView.setText(code);
        //交易中显示交易标签，反之隐藏
        if (QuoteManager.getIsTrade(code)) {
            holder.tradeTag.setVisibility(View.VISIBLE);
        } else {
            holder.tradeTag.setVisibility(View.GONE);
        }

        String refPriceStr;
        // Prices are formatted with the product's decimal format and then parsed back, so the zero
        // check and the change rate both use the rounded, displayed values.
        DecimalFormat format = FormatUtils.formatForProduct(quoteItem.getProdcode());

        if (!QuoteManager.getIsTrade(quoteItem.getProdcode())) {
            refPriceStr = format.format(StringUtils.parseDoubleOrZero(quoteItem.getCloseprice()));
        } else {
            refPriceStr = format.format(StringUtils.parseDoubleOrZero(quoteItem.getYtdsettlementprice()));
        }

        String priceStr = format.format(StringUtils.parseDoubleOrZero(quoteItem.getDealprice()));

        // A zero price or zero reference shows "--" in the neutral colour and skips the rate,
        // which also avoids dividing by zero.
        if (StringUtils.parseDoubleOrZero(refPriceStr) == 0.0 ||
                StringUtils.parseDoubleOrZero(priceStr) == 0.0) {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_font_1));
            holder.changeView.setTextColor(context.getResources().getColor(R.color.color_font_1));
            holder.priceView.setText("--");
            holder.changeView.setText("--");
            return;
        }

        holder.priceView.setText(priceStr);

        // For example, a reference of 390.00 and a price of 400.00 give (400 - 390) / 390 ≈
        // 0.0256. That is shown as about 2.56 with a plus sign in the rise colour, rounded by
        // getDefaultFormat.
        double changeRate = (StringUtils.parseDoubleOrZero(priceStr) - StringUtils.parseDoubleOrZero(refPriceStr)) / StringUtils.parseDoubleOrZero(refPriceStr);

        if (changeRate == 0.0) {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_font_1));
            holder.changeView.setTextColor(context.getResources().getColor(R.color.color_font_1));
            holder.changeView.setText(FormatUtils.getDefaultFormat().format(changeRate * 100) + "%");
        } else if (changeRate > 0.0) {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_fint_rise));
            holder.changeView.setTextColor(context.getResources().getColor(R.color.color_fint_rise));
            holder.changeView.setText("+" + FormatUtils.getDefaultFormat().format(changeRate * 100) + "%");
        } else {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_fint_fall));
            holder.changeView.setTextColor(context.getResources().getColor(R.color.color_fint_fall));
            holder.changeView.setText(FormatUtils.getDefaultFormat().format(changeRate * 100) + "%");
        }
    }

    private class QuoteRowHolder {
        TextView nameView, codeView, priceView, changeView, tradeTag;
        LinearLayout rowLayout;
    }
}
