/*
 * Shows entrust and position order rows for the trade screen. It keeps at most one expanded row,
 * whose operation bar holds a quote button and a cancel-or-close button. Both buttons report to
 * one OperationListener with an operation flag. The static GoldApplication.pageSize picks which
 * fields of TDTradeOrderInfo are read: page 1 uses the prodCode, entr and offset set, and page 2
 * uses the contract, entrust and position_flag set. accountType "1" gives open or close long or
 * short labels, and any other value gives buy or sell labels.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfo;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 交易界面持仓委托和持仓列表
 */
public class TradeOrderAdapter3 extends BaseViewHolderAdapter<TDTradeOrderInfo> {

    /**
     * Replaced by the constructor's value. It is also passed back to the listener on every
     * operation.
     */
    private String accountType = "1";
    /**
     * Reads trade_date and declare_time joined by a single space. displayFormat then renders the
     * parsed value for the time column.
     */
    private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH.ss.mm");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("MM/dd HH:ss");
    private OperationListener operationListener;

    /**
     * Toggles the expanded row. A position past the end is clamped to the last index, and picking
     * the current row again collapses all rows with -1. For example, with 5 items, a call with 7
     * expands row 4 and a second call with 4 collapses it. A null or empty list does nothing and
     * skips the refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (items != null && items.size() > 0) {
            if (selectedPosition > items.size() - 1) {
                selectedPosition = items.size() - 1;
            }
            if (selectedPosition == this.selectedPosition) {
                this.selectedPosition = -1;
            } else {
                this.selectedPosition = selectedPosition;

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Starts at 0, so the first row is expanded before any selection is made.
     */
    private int selectedPosition = 0;

    public TradeOrderAdapter3(Context context, int layoutId, List<TDTradeOrderInfo> items, String accountType) {
        super(context, layoutId, items);
        this.accountType = accountType;
    }

    @Override
    public void bindItem(final int position, final TDTradeOrderInfo item,
                         ViewHolder holder, boolean isSelect) {
        TextView timeT = (TextView) holder.findView(R.id.time_tv);// 时间
        TextView bsView = (TextView) holder.findView(R.id.bs_text);// 多空
        TextView qtyView = (TextView) holder.findView(R.id.hold_amount_tv);// 手数
        TextView nameView = (TextView) holder.findView(R.id.contract_name_tv);// 合约名称
        TextView priceCur = (TextView) holder.findView(R.id.hold_old_price_tv);// 委托价
        TextView stateView = (TextView) holder.findView(R.id.state_tv);// 状态
        TextView quoteView = (TextView) holder.findView(R.id.quote_tv);// 图表
        TextView pingBtn = (TextView) holder.findView(R.id.pingcanghold_btn);// 撤平
        // Both listeners are set again on every bind and capture this bind's item, so a recycled
        // row reports its current order.
        pingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {

                    // Flag 2 marks the cancel-or-close button.
                    operationListener.onOperate(item, accountType,
                            2);
                }
            }
        });
        quoteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    // Flag 1 marks the quote button.
                    operationListener.onOperate(item, accountType,
                            1);
                }
            }
        });
        LinearLayout operatoinLayout = (LinearLayout) holder
                .findView(R.id.operation_layout);
        // Only the row matching selectedPosition shows the operation bar, and -1 matches none.
        if (position == selectedPosition) {
            operatoinLayout.setVisibility(View.VISIBLE);
        } else {
            operatoinLayout.setVisibility(View.GONE);
        }
        if (item != null) {
            // A pageSize other than 1 or 2 leaves every text field as the recycled row had it.
            if (GoldApplication.pageSize == 1) {

                timeT.setText(item.getEntrTime());
                qtyView.setText(item.getAmount() + "手");
                nameView.setText(QuoteManager.getContractName(item.getProdCode()));
                DecimalFormat priceForm = FormatUtils
                        .formatForProduct(item.getProdCode());
                priceCur.setText(priceForm.format(StringUtils.parseDoubleOrZero(item.getPrice())));
                stateView.setText(item.getEntrStatusDesc() + "/"
                        + item.getSuccAmt() + "手");
                // The cancel button shows only when isCancel is "1". A null value would throw
                // here.
                if (item.getIsCancel().equals("1")) {
                    pingBtn.setVisibility(View.VISIBLE);
                } else {
                    pingBtn.setVisibility(View.GONE);
                }
                if (accountType.equals("1")) {
                    String bs = "";
                    // Offset "0" prefixes "开" and "1" prefixes "平". Other offsets give just "多单"
                    // or "空单".
                    if (item.getOffset().equals("0")) {
                        bs = "开";
                    } else if (item.getOffset().equals("1")) {
                        bs = "平";
                    }
                    if (item.getBs().equals("1")) {
                        bs += "多单";
                        bsView.setBackgroundResource(R.drawable.holder_bs_b_bg);
                    } else {
                        bs += "空单";
                        bsView.setBackgroundResource(R.drawable.holder_bs_s_bg);
                    }
                    bsView.setText(bs);

                } else {
                    if (item.getBs().equals("1")) {
                        bsView.setText("买入");
                        bsView.setBackgroundResource(R.drawable.holder_bs_b_bg);
                    } else {
                        bsView.setText("卖出");
                        bsView.setBackgroundResource(R.drawable.holder_bs_s_bg);
                    }
                }


            } else if (GoldApplication.pageSize == 2) {

                String bs = "";
                qtyView.setText(item.getEntrust_number() + "手");
                nameView.setText(item.getContract_name());
                try {
                    DecimalFormat priceForm = FormatUtils
                            .formatForProduct(item.getContract_id());
                    // A null or non-numeric local entrust price falls into the catch and shows
                    // "--".
                    priceCur.setText(priceForm.format(Double.valueOf(item.getLocal_entrust_price())));
                } catch (Exception e) {
                    priceCur.setText("--");

                }
                try {
                    // Any parse or format failure, including a null part, shows "--" instead of a
                    // time.
                    timeT.setText(displayFormat.format(parseFormat.parse(item.getTrade_date() + " " + item.getDeclare_time())));
                } catch (Exception e) {
                    timeT.setText("--");

                }
                // The filled lots are entrusted minus remnant. For example, 10 entrusted with 3
                // remaining shows "status/7手".
                stateView.setText(item.getStatus_desc() + "/"
                        + (item.getEntrust_number() - item.getRemnant_number())+ "手");

                // The cancel button is shown only for status 3 or 4.
                if (item.getStatus() == 3 || item.getStatus() == 4) {
                    pingBtn.setVisibility(View.VISIBLE);
                } else {
                    pingBtn.setVisibility(View.GONE);
                }
                if (accountType.equals("1")) {
                    if (item.getPosition_flag().equals("0")) {
                        bs = "开";
                    } else if (item.getPosition_flag().equals("1")) {
                        bs = "平";
                    }
                    if (item.getBusiness_direction().equals("1")) {
                        bs += "多单";
                        bsView.setBackgroundResource(R.drawable.holder_bs_b_bg);
                    } else {
                        bs += "空单";
                        bsView.setBackgroundResource(R.drawable.holder_bs_s_bg);
                    }
                    bsView.setText(bs);
                } else {
                    // Non-"1" accounts on page 2 still take the direction from getBs, not from
                    // business_direction.
                    if (item.getBs().equals("1")) {
                        bsView.setText("买入");
                        bsView.setBackgroundResource(R.drawable.holder_bs_b_bg);

                    } else {
                        bsView.setText("卖出");
                        bsView.setBackgroundResource(R.drawable.holder_bs_s_bg);
                    }
                }

            }

        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * operationFlag is 1 for the quote button and 2 for the cancel-or-close button. accountStatus
     * receives the adapter's accountType.
     */
    public interface OperationListener {
        void onOperate(TDTradeOrderInfo info, String accountStatus,
                       int operationFlag);
    }
}
