/*
 * Binds settlement records into rows of a BaseViewHolderAdapter. Each row shows the settlement
 * date, changed from yyyyMMdd to yyyy/MM/dd, the product name, and the settlement price in a
 * format chosen by product code. The two date formats are made once in the constructor and reused
 * for every row.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.NumberUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SettlementAdapter extends BaseViewHolderAdapter<TDTradeTurnoverInfo> {
    /**
     * This parses the date as it comes in the record. displayDateFormat writes it back with
     * slashes. Both use the default locale.
     */
    private SimpleDateFormat apiDateFormat;
    private SimpleDateFormat displayDateFormat;

    public SettlementAdapter(Context context, int resourceId, List<TDTradeTurnoverInfo> objects) {
        super(context, resourceId, objects);
        apiDateFormat = new SimpleDateFormat("yyyyMMdd");
        displayDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    }

    @Override
    public void bindItem(int pos, TDTradeTurnoverInfo book, ViewHolder holder, boolean isInflation) {
        // The local names do not match what the views show. business_price_tv gets the date,
        // business_amount_tv gets the product name, and open_ping_positions_tv gets the price.
        TextView todaynum = (TextView) holder.findView(R.id.business_price_tv);
        TextView pricename = (TextView) holder.findView(R.id.business_amount_tv);
        TextView price = (TextView) holder.findView(R.id.open_ping_positions_tv);
        // A null record writes nothing, so the row keeps the text of whatever was bound to it
        // before.
        if (book != null) {
            try {
                // If parsing fails, the date view is cleared.
                todaynum.setText(displayDateFormat.format(apiDateFormat.parse(book.getSettlement_data())));
            } catch (ParseException e) {
                todaynum.setText("");
                e.printStackTrace();
            }
            pricename.setText(book.getProd_name());
            // The price string is turned into a number by StringUtils.parseDoubleOrZero. The
            // formatter comes from FormatUtils.formatForProduct for this product code.
            price.setText(FormatUtils.formatForProduct(book.getProd_code()).format(StringUtils.parseDoubleOrZero(book.getSettlement_price())));
        }
    }
}
