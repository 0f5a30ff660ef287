/*
 * Binds gold-package options into selectable tiles showing an analog title, a coin title and
 * discount text. The text colors and tile background follow each item's own select flag. Selection
 * therefore lives on the items, not the adapter, and a tile changes look only after its item's
 * flag changes and the row is bound again.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradeGoldItem;

import java.util.List;

public class SimTradeGoldAdapter extends BaseViewHolderAdapter<SimTradeGoldItem> {

    /**
     * Used to resolve colors during binding.
     */
    private Context context;

    public SimTradeGoldAdapter(Context context, int layoutId, List<SimTradeGoldItem> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, SimTradeGoldItem item, ViewHolder holder, boolean isSelect)
    {

        // The tile background is swapped here between the selected and unselected drawables.
        LinearLayout bgLayout = (LinearLayout) holder.findView(R.id.bg_layout);
        TextView goldTv = (TextView) holder.findView(R.id.gold_tv);
        TextView moneyTv = (TextView) holder.findView(R.id.money_tv);
        TextView descTv = (TextView) holder.findView(R.id.desc_tv);

        if(item != null)
        {

            // Each null text field leaves its view unchanged rather than clearing it.
            if(item.getAnalog_title() != null)
            {
                goldTv.setText(item.getAnalog_title());
            }

            if(item.getCoin_title() != null)
            {
                moneyTv.setText(item.getCoin_title());
            }

            if(item.getDiscount() != null)
            {
                descTv.setText(item.getDiscount());
            }

            // Selected tiles use color_1 for both title views and simtrade_gold_select_bg.
            // Unselected tiles use the default font color and simtrade_gold_unselect_bg. descTv
            // keeps its color in both cases.
            if(item.isSelect())
            {
                goldTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_1));
                moneyTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_1));
                bgLayout.setBackgroundResource(com.lorlelin.metaltrading.R.drawable.simtrade_gold_select_bg);
            }
            else
            {
                goldTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
                moneyTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
                bgLayout.setBackgroundResource(com.lorlelin.metaltrading.R.drawable.simtrade_gold_unselect_bg);
            }

        }

    }

}
