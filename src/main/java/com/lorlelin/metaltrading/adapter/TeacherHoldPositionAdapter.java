/*
 * Binds one row of a simulated holding: contract name, usable lots, average price, current price,
 * profit with up/down colouring and a long/short tag. Each row wires three buttons. The hold
 * button reports the item and the adapter's mode to the listener, and the other two open the
 * simulated or live order screen for the row's product. The constructor fixes the mode to "1", so
 * the follow label and long/short tag branch is the one taken.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * Adapter for simulated contract holdings.
 */
public class TeacherHoldPositionAdapter
        extends BaseViewHolderAdapter<SimContractHoldInfo> {
    private Context mContext;
    /**
     * Set to "1" in the constructor. It picks the hold button label and whether the bs tag shows,
     * and it is passed to the hold listener.
     */
    private String mode;

    public interface OnHoldClickListener {
        void onHoldClick(SimContractHoldInfo item, String mode);
    }

    private OnHoldClickListener holdClickListener;

    public TeacherHoldPositionAdapter(Context context, int layoutResID,
                                List<SimContractHoldInfo> items) {
        super(context, layoutResID, items);
        mContext = context;
        mode = "1";
    }

    @Override
    public void bindItem(int position, final SimContractHoldInfo item,
                         ViewHolder holder, boolean bound) {
        final Button holdButton = (Button) holder.findView(R.id.pingcanghold_btn);
        TextView nameText = (TextView) holder.findView(R.id.contract_name_tv);
        TextView oldPriceText = (TextView) holder.findView(R.id.hold_old_price_tv);
        TextView nowPriceText = (TextView) holder.findView(R.id.hold_now_price_tv);
        TextView incomeText = (TextView) holder.findView(R.id.hold_income_tv);
        TextView codeText = (TextView) holder.findView(R.id.code_text);
        TextView bsText = (TextView) holder.findView(R.id.bs_text);
        TextView simTrade = (TextView) holder.findView(R.id.simtrade_btn);
        TextView trade = (TextView) holder.findView(R.id.trade_btn);
        LinearLayout layout = (LinearLayout) holder.findView(R.id.layout);


        holdButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holdClickListener != null) {
                            holdClickListener.onHoldClick(item, mode);
                        }
                    }
                }
        );

        // The header layout inside the item shows only at position 0, so the first row carries the
        // list header.
        if (position == 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        //模拟交易
        simTrade.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the order screen with the row's product code, the current account
                        // id and 0, passed as is.
                        ActivityNavigator.openSimTradeOrder(mContext, item.getProdCode(), ActivityNavigator.getCurrentAccountId(), 0);
                    }
                }
        );

        //实盘交易
        trade.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openTradeOrder(mContext, item.getProdCode());
                    }
                }
        );

        // A null item leaves the text fields with whatever the recycled view held.
        if (item == null) {
            return;
        } else {
            nameText.setText(item.getProdName());
            codeText.setText("可用" + item.getAmtUse()+"手");
            // The average price string goes through StringUtils.parseDoubleOrZero, then the
            // default number format.
            oldPriceText.setText(FormatUtils.getDefaultFormat().format(StringUtils.parseDoubleOrZero(item.getAvgPrice())));

            double now = 0;
            // Double.valueOf throws on null or non-numeric text; the catch then shows the raw
            // string, so "--" stays "--".
            try {
                now = Double.valueOf(item.getCurCost());
                nowPriceText.setText(FormatUtils.formatForProduct(item.getProdCode()).format(now));
            } catch (Exception e) {
                nowPriceText.setText(item.getCurCost());
            }

            // Profit uses the same fallback. A parsed value is red above zero, green below zero
            // and plain at zero; unparsable text is shown raw in the plain colour.
            try {
                double income = Double.valueOf(item.getAvgProfit());
                incomeText.setText(FormatUtils.getDefaultFormat().format(income));
                if (income > 0) {
                    incomeText.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
                } else if (income < 0) {
                    incomeText.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    incomeText.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
                }
            } catch (Exception e) {
                incomeText.setText(item.getAvgProfit());
                incomeText.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
            }

            if (mode.equals("1")) {
                holdButton.setText("模拟跟单");
                bsText.setVisibility(View.VISIBLE);
                // Only the string "1" counts as long, and any other bs such as "0" shows the short
                // tag. getBs must not return null, since equals is called on it.
                if (item.getBs().equals("1")) {
                    bsText.setText("多单");
                    bsText.setBackgroundResource(R.drawable.holder_bs_b_bg);
                } else {
                    bsText.setText("空单");
                    bsText.setBackgroundResource(R.drawable.holder_bs_s_bg);
                }
            } else {
                // Reached only when mode is something other than "1".
                holdButton.setText("卖出");
                bsText.setVisibility(View.GONE);

            }


        }
    }

    public void setOnHoldClickListener(OnHoldClickListener listener) {
        holdClickListener = listener;
    }




}
