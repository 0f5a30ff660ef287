/*
 * Binds position records into an expandable list where at most one row at a time shows its
 * operation layout of close, quote and single-order buttons. selectedPosition marks that row, and
 * toggleSelection changes it and refreshes the list. Each button calls the OnHoldActionListener
 * with the record, the adapter's holdType and an action code. Which record fields are read depends
 * on the global GoldApplication.pageSize: 1 reads the prod and cost fields, and 2 reads the
 * contract and position fields. A holdType of "1" shows a long or short badge, and any other value
 * shows the sell label with no badge.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.NumberUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class TDHoldPositionAdapter extends BaseViewHolderAdapter<TDContractHoldInfo> {

    /**
     * The value starts at 0, so the first row opens expanded. A value of -1 means every row is
     * collapsed.
     */
    private int selectedPosition = 0;
    private Context mContext;
    /**
     * toggleSelection checks positions against the size of this list, which is the same reference
     * passed to the base adapter.
     */
    private List<TDContractHoldInfo> holdList;
    private String  holdType;

    public TDHoldPositionAdapter(Context context, int resourceId, List<TDContractHoldInfo> objects, String holdType) {
        super(context, resourceId, objects);
        mContext=context;
        holdList = objects;
        this.holdType=holdType;
    }

    /**
     * The position is capped at the last index, and picking the selected row again collapses it.
     * For example, with 3 items and row 0 open, toggleSelection(5) opens row 2, and
     * toggleSelection(2) then sets -1. A null or empty list changes nothing and causes no refresh.
     */
    public void toggleSelection(int position) {
        if (holdList != null && holdList.size() > 0) {
            if (position > holdList.size() - 1) {
                position = holdList.size() - 1;
            }
            selectedPosition = position == selectedPosition ? -1 : position;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(int pos, final TDContractHoldInfo holdInfo, final ViewHolder holder, boolean bound) {
        TextView pingcanghold_btn = (TextView) holder.findView(R.id.pingcanghold_btn);
        final TextView quote_tv = (TextView) holder.findView(R.id.quote_tv);
        final TextView single_tv = (TextView) holder.findView(R.id.single_tv);
        holder.findView(R.id.view1);
        LinearLayout operationLayout = (LinearLayout) holder.findView(R.id.operation_layout);
        TextView contract_name_tv = (TextView) holder.findView(R.id.contract_name_tv);
        TextView hold_old_price_tv = (TextView) holder.findView(R.id.hold_old_price_tv);
        TextView hold_now_price_tv = (TextView) holder.findView(R.id.hold_now_price_tv);
        TextView hold_income_tv = (TextView) holder.findView(R.id.hold_income_tv);
        TextView code_text = (TextView) holder.findView(R.id.code_text);
        TextView bs_text = (TextView) holder.findView(R.id.bs_text);
        // Listeners are set again on every bind, so they always hold this row's current record.
        // The codes are 2 for the close button, 1 for quote and 0 for single order.
        pingcanghold_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holdActionListener != null) {
                    holdActionListener.onHoldAction(holdInfo, holdType, 2);
                }
            }
        });
        quote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holdActionListener != null) {
                    holdActionListener.onHoldAction(holdInfo, holdType, 1);
                }
            }
        });
        single_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holdActionListener != null) {
                    holdActionListener.onHoldAction(holdInfo, holdType, 0);
                }
            }
        });



        // Both branches are needed because a recycled row may have been the expanded one.
        if (pos == selectedPosition) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.GONE);
        }

        if (holdInfo != null) {

                    // When pageSize is neither 1 nor 2, the name, amount and prices are not
                    // written, so a recycled row keeps its old text.
                    if(GoldApplication.pageSize==1)
                    {
                        contract_name_tv.setText(holdInfo.getProd_name());
                        code_text.setText("可用"+holdInfo.getAmount_use()+"手");
                        hold_old_price_tv.setText(FormatUtils.formatForProduct(holdInfo.getProd_code()).format(StringUtils.parseDoubleOrZero(holdInfo.getCost_price())));
                        try {
                            // Double.valueOf throws on a null or non-numeric current price. The
                            // catch then shows the raw string as it is.
                            double currentPrice = Double.valueOf(holdInfo.getCurr_price());
                            hold_now_price_tv.setText(FormatUtils.formatForProduct(holdInfo.getProd_code()).format(currentPrice));
                        }
                        catch (Exception e)
                        {
                            hold_now_price_tv.setText(holdInfo.getCurr_price());
                        }

                    }
                    else if(GoldApplication.pageSize==2)
                    {
                        contract_name_tv.setText(holdInfo.getContract_name());
                        code_text.setText("可用"+holdInfo.getPosition_amount()+"手");
                        hold_old_price_tv.setText(FormatUtils.formatForProduct(holdInfo.getContract_id()).format(StringUtils.parseDoubleOrZero(holdInfo.getPosition_average())));
                        try {
                            double currentPrice = Double.valueOf(holdInfo.getCurr_price());
                            hold_now_price_tv.setText(FormatUtils.formatForProduct(holdInfo.getContract_id()).format(currentPrice));
                        }
                        catch (Exception e)
                        {
                            hold_now_price_tv.setText(holdInfo.getCurr_price());
                        }

                    }

            try {
                // profit starts at 0, so a pageSize other than 1 or 2 shows the formatted zero in
                // black.
                double profit=0;
                if(GoldApplication.pageSize==1)
                    profit = Double.valueOf(holdInfo.getProfit());
                else if(GoldApplication.pageSize==2)
                    profit = Double.valueOf(holdInfo.getFloat_profit());

                hold_income_tv.setText(FormatUtils.getDefaultFormat().format(profit));
                // Positive profit is shown in the up red colour, negative in the down green colour
                // and zero in black. For example, "-12.5" is formatted and shown in green.
                if (profit>0){
                    hold_income_tv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
                }else if (profit<0) {
                    hold_income_tv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    hold_income_tv.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
            catch (Exception e)
            {
                // When the profit does not parse, the raw string is shown in black.
                if(GoldApplication.pageSize==1)
                hold_income_tv.setText(holdInfo.getProfit());
                else if(GoldApplication.pageSize==2)
                hold_income_tv.setText(holdInfo.getFloat_profit());
                hold_income_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // A holdType of "1" shows the direction badge. A bs of "1" gives "多单" with the buy
            // background, and any other bs gives "空单". In every other case the button reads "卖出"
            // and the badge is hidden.
            if(holdType.equals("1"))//持仓
            {
                bs_text.setVisibility(View.VISIBLE);
                pingcanghold_btn.setText("快速平仓");
                if(holdInfo.getBs().equals("1"))//买单
                {
                    bs_text.setText("多单");
                    bs_text.setBackgroundResource(R.drawable.holder_bs_b_bg);
                }
                else
                {
                    bs_text.setText("空单");
                    bs_text.setBackgroundResource(R.drawable.holder_bs_s_bg);
                }
            }
            else//历史
            {
                pingcanghold_btn.setText("卖出");
                bs_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * type is the action code sent by the row buttons: 0, 1 or 2.
     */
    public interface OnHoldActionListener {
        void onHoldAction(TDContractHoldInfo bean, String holdType, int type);
    }

    public void setOnHoldActionListener(OnHoldActionListener onHoldActionListener) {
        this.holdActionListener = onHoldActionListener;
    }

    /**
     * This field stays null until setOnHoldActionListener is called, and until then button taps do
     * nothing.
     */
    private OnHoldActionListener holdActionListener;
}
