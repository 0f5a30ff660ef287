/*
 * ListView adapter for a user's trading strategies. Each row shows the name, status text, initial
 * balance, running days and realized profit. The status is colored by mapping its integer value to
 * a StrategyStatus constant. Row views are created once and reused, with their child views cached
 * in a holder stored as the view's tag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.StrategyBean;
import com.lorlelin.metaltrading.common.TradeDictionary;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;

public class StrategyAdapter extends SimpleBeanAdapter<StrategyBean> {

    public StrategyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrategyViewHolder holder;
        // Only a new row inflates the layout and runs findViewById. Recycled rows reuse the
        // holder, so the lookups happen once per row view.
        if (convertView == null) {
            holder = new StrategyViewHolder();
            convertView = getInflater().inflate(R.layout.my_strategy_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.strategy_name_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.strategy_status_tv);
            holder.initBalanceView = (TextView) convertView.findViewById(R.id.strategy_init_balance_tv);
            holder.runningDaysView = (TextView) convertView.findViewById(R.id.strategy_running_days_tv);
            holder.profitBalanceView = (TextView) convertView.findViewById(R.id.strategy_profit_balance_tv);
            convertView.setTag(holder);
        } else {
            holder = (StrategyViewHolder) convertView.getTag();
        }
        StrategyBean strategyBean = getItemAt(position);
        holder.nameView.setText(strategyBean.getStrategyName());
        holder.statusView.setText(strategyBean.getStrategyStatusDesc());
        holder.initBalanceView.setText(FormatUtils.formatAmount(strategyBean.getInitialBalance(), true));
        // Running days get the 天 suffix, so 12 shows as "12天".
        holder.runningDaysView.setText(strategyBean.getRunningDays() + "天");
        // Formatting and coloring of the profit text are left to ViewUtils.
        ViewUtils.setPriceChangeText(holder.profitBalanceView, strategyBean.getRealProfitBalance());
        // The status text comes from the description field, but its color comes from the integer
        // status. RUNNING is light red, and FINISHED and CLOSED share the summary color. Any other
        // value sets no color, so the view keeps the color it already had.
        TradeDictionary.StrategyStatus strategyStatus = TradeDictionary.StrategyStatus.valueOfIntStatus(strategyBean.getStrategyStatus());
        if (strategyStatus == TradeDictionary.StrategyStatus.RUNNING) {
            holder.statusView.setTextColor(ColorUtils.getColor(getContext(), R.color.light_red));
        } else if (strategyStatus == TradeDictionary.StrategyStatus.FINISHED) {
            holder.statusView.setTextColor(ColorUtils.getColor(getContext(), R.color.text_summary_color));
        } else if (strategyStatus == TradeDictionary.StrategyStatus.CLOSED) {
            holder.statusView.setTextColor(ColorUtils.getColor(getContext(), R.color.text_summary_color));
        }
        return convertView;
    }

    /**
     * Caches the five text views of one row so that rebinding does not repeat the view lookups.
     */
    static class StrategyViewHolder {

        TextView nameView;
        TextView statusView;
        TextView initBalanceView;
        TextView runningDaysView;
        TextView profitBalanceView;

    }

}
