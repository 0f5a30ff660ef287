/*
 * Renders price-alert entries, each showing the contract, its current price, its change against
 * yesterday's settlement, the alert thresholds and how often the alert repeats. Three controls on
 * every row report back through OnWarnActionListener with an action code: 0 for delete, 1 for edit
 * and 2 for the detail area. Threshold prices use the product's own decimal format, while
 * percentage thresholds use two decimals.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteWarnItemBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class WarnListAdapter extends BaseViewHolderAdapter<QuoteWarnItemBean> {
    /**
     * Used only for the percentage thresholds, so a value of 1.5 becomes "1.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private Context context;
    /**
     * One listener serves every row; with none set, the three controls do nothing when clicked.
     */
    private OnWarnActionListener listener;

    public WarnListAdapter(Context context, int layoutId, List<QuoteWarnItemBean> items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @Override
    public void bindItem(int i, final QuoteWarnItemBean item, ViewHolder holder, boolean b) {

        TextView contract_name = (TextView) holder.findView(R.id.contract_name_tv);
        TextView contract_code = (TextView) holder.findView(R.id.contract_id_tv);

        //预警详情字段
        TextView orderPrice = (TextView) holder.findView(R.id.tv_orderprice);
        TextView contractRatio = (TextView) holder.findView(R.id.tv_zdf);
        TextView dealPriceUpTv = (TextView) holder.findView(R.id.dealprice_up_tv);
        TextView dealPriceDownTv = (TextView) holder.findView(R.id.dealprice_down_tv);
        TextView dealFloatUpTv = (TextView) holder.findView(R.id.dealprice_float_up_tv);
        TextView dealFloatDown = (TextView) holder.findView(R.id.dealprice_float_down_tv);
        TextView remindFrequencyTv = (TextView) holder.findView(R.id.remind_frequency_tv);

        //删除或修改
        TextView delTv = (TextView) holder.findView(R.id.del_tv);
        TextView updateTv = (TextView) holder.findView(R.id.update_tv);
        //明细布局
        RelativeLayout detailLayout = (RelativeLayout) holder.findView(R.id.detail_layout);

        // Listeners are re-attached on every bind so a recycled row reports its current item. They
        // are attached even when the item is null, and the listener then receives null.
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(item, 0);
                }
            }
        });

        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(item, 1);
                }
            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(item, 2);
                }
            }
        });

        if (item != null) {
            contract_name.setText(item.getChinesename());
            contract_code.setText(item.getProd_code());

            double priceDouble = StringUtils.parseDoubleOrZero(item.getDealprice());
            double yesterPrice = StringUtils.parseDoubleOrZero(item.getYtdsettlementprice());
            // If either value is zero, "--" is shown in the neutral colour; the check also keeps
            // the division below from using a zero base.
            if (priceDouble != 0 && yesterPrice != 0) {
                orderPrice.setText(FormatUtils.formatForProduct(item.getProd_code()).format(priceDouble));
                double diff = priceDouble - yesterPrice;
                // For example, a deal price of 412 against a settlement of 400 gives a diff of 12,
                // and 12 / 400 * 100 = 3, printed with getDefaultFormat plus a percent sign and
                // coloured as a rise.
                contractRatio.setText(FormatUtils.getDefaultFormat().format(diff / yesterPrice * 100) + "%");
                if (diff > 0) {
                    orderPrice.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
                    contractRatio.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
                } else if (diff < 0) {
                    orderPrice.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
                    contractRatio.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    orderPrice.setTextColor(context.getResources().getColor(R.color.color_font_1));
                    contractRatio.setTextColor(context.getResources().getColor(R.color.color_font_1));
                }
            } else {
                orderPrice.setText("--");
                orderPrice.setTextColor(context.getResources().getColor(R.color.color_font_1));
                contractRatio.setText("--");
                contractRatio.setTextColor(context.getResources().getColor(R.color.color_font_1));
            }

            // A null or empty threshold shows "--"; otherwise the stored string is parsed and
            // reformatted with the product's precision.
            if (!TextUtils.isEmpty(item.getDealprice_up())) {
                //以合约价格显示
                String format = FormatUtils.formatForProduct(item.getProd_code()).format(StringUtils.parseDoubleOrZero(item.getDealprice_up()));
                dealPriceUpTv.setText(format);
            } else {
                dealPriceUpTv.setText("--");
            }

            if (!TextUtils.isEmpty(item.getDealprice_down())) {
                //以合约价格显示
                String format = FormatUtils.formatForProduct(item.getProd_code()).format(StringUtils.parseDoubleOrZero(item.getDealprice_down()));
                dealPriceDownTv.setText(format);
            } else {
                dealPriceDownTv.setText("--");
            }

            if (!TextUtils.isEmpty(item.getDealprice_float_up())) {
                //以百分比显示
                dealFloatUpTv.setText(priceFormat.format(StringUtils.parseDoubleOrZero(item.getDealprice_float_up().replace("%", ""))) + "%");
            } else {
                dealFloatUpTv.setText("--");
            }

            if (!TextUtils.isEmpty(item.getDealprice_float_down())) {
                //以百分比显示
                dealFloatDown.setText(priceFormat.format(StringUtils.parseDoubleOrZero(item.getDealprice_float_down().replace("%", ""))) + "%");
            } else {
                dealFloatDown.setText("--");
            }

            // 0 means remind only once, 1 once a day and 2 continuously; any other value leaves
            // the text the reused view already had.
            if (item.getRemind_frequency() == 0) {
                remindFrequencyTv.setText("仅提醒一次");
            } else if (item.getRemind_frequency() == 1) {
                remindFrequencyTv.setText("每日一次");
            } else if (item.getRemind_frequency() == 2) {
                remindFrequencyTv.setText("持续提醒");
            }
        }
    }

    public void setOnWarnActionListener(OnWarnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the same item instance that was bound to the row, so the listener can act on it
     * directly.
     */
    public interface OnWarnActionListener {
        void onAction(QuoteWarnItemBean itemBean, int action);
    }
}
