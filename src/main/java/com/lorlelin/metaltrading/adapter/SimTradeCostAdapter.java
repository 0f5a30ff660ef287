/*
 * Binds simulated-trade cost records into rows showing a date, a fee-type label and a signed
 * amount. The label joins the optional trans_way text with a suffix chosen by trans_channel, and
 * the amount is colored by its sign. A null item leaves all three views as they were.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradeCostItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SimTradeCostAdapter extends BaseViewHolderAdapter<SimTradeCostItem> {

    /**
     * Used only to resolve text colors.
     */
    private Context context;

    public SimTradeCostAdapter(Context context, int layoutId, List<SimTradeCostItem> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, SimTradeCostItem item, ViewHolder holder, boolean isSelect)
    {

        TextView transferDateTv = (TextView) holder.findView(R.id.transfer_date_tv);
        TextView transferTypeTv = (TextView) holder.findView(R.id.transfer_type_tv);
        TextView transferMoneyTv = (TextView) holder.findView(R.id.transfer_money_tv);

        if(item != null)
        {

            // trans_time goes through formatDateMillis with the pattern yyyy-MM-dd.
            transferDateTv.setText(FormatUtils.formatDateMillis(item.getTrans_time(), "yyyy-MM-dd"));

            // Stays empty when trans_way is null or empty, so the fee label then stands alone.
            String extra_Str = "";

            if(!TextUtils.isEmpty(item.getTrans_way()))
            {
                extra_Str = item.getTrans_way();
            }


            // Channels: 0 opening fee, 1 closing fee, 2 deferral fee, 5 fee reduction. Any other
            // channel shows only the prefix.
            if(item.getTrans_channel() == 0)
            {
                // For example, trans_way "X" with channel 0 shows "X开仓手续费".
                transferTypeTv.setText(extra_Str + "开仓手续费");
            }
            else if(item.getTrans_channel() == 1)
            {
                transferTypeTv.setText(extra_Str + "平仓手续费");
            }
            else if(item.getTrans_channel() == 2)
            {
                transferTypeTv.setText(extra_Str + "递延费");
            }
            else if(item.getTrans_channel() == 5)
            {
                transferTypeTv.setText(extra_Str + "交易费减免");
            }
            else
            {
                transferTypeTv.setText(extra_Str);
            }

            // A positive balance gets an explicit plus sign and red. A negative one already
            // carries its minus sign from string conversion and shows green. Zero is shown plainly
            // in the default font color.
            if (item.getTrans_bal() > 0)
            {
                transferMoneyTv.setText("+" + item.getTrans_bal());
                transferMoneyTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_upred_color));
            }
            else if(item.getTrans_bal() < 0)
            {
                transferMoneyTv.setText("" + item.getTrans_bal());
                transferMoneyTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_downgreen_color));
            }
            else
            {
                transferMoneyTv.setText("" + item.getTrans_bal());
                transferMoneyTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
            }


        }

    }

}
