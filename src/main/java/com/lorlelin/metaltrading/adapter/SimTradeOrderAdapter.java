/*
 * Shows one trade order per TDTradeOrderInfo, with entry time, lots, product name, a price
 * formatted for the product, a status with filled lots, and a direction badge. As in
 * HoldPositionAdapter, only the row at selectedPosition shows its operation bar, and
 * setSelectedPosition toggles that index. Taps on two buttons pass the bean, displayMode and a
 * type of 2 or 1 to OnOrderClickListener. displayMode "1" labels the badge with open/close plus
 * long/short, and other modes use buy/sell.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeOrderInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class SimTradeOrderAdapter extends BaseViewHolderAdapter<TDTradeOrderInfo> {
	/**
	 * The constructor always replaces this default with the given mode.
	 */
	private String displayMode = "1";
	/**
	 * -1 means no row is expanded. Starting at 0 shows the first row's bar initially.
	 */
	private int selectedPosition = 0;

	public SimTradeOrderAdapter(Context context, int layoutId, List<TDTradeOrderInfo> orders, String mode) {
		super(context, layoutId, orders);
		this.displayMode = mode;
	}

	/**
	 * items is the base adapter's list. Indexes past the end clamp to the last row, and repeating
	 * the current index collapses it. Example: with 4 orders and selection 1, calling with 9
	 * selects 3, and calling with 3 again sets -1.
	 */
	public void setSelectedPosition(int position) {
		if (items != null && items.size() > 0) {
			if (position > items.size() - 1) {
				position = items.size() - 1;
			}

			if (position == selectedPosition) {
				selectedPosition = -1;
			} else {
				selectedPosition = position;
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public void bindItem(int position, final TDTradeOrderInfo bean, ViewHolder holder, boolean bound) {
		TextView time_tv = (TextView) holder.findView(R.id.time_tv);
		TextView bs_text = (TextView) holder.findView(R.id.bs_text);
		TextView amount_tv = (TextView) holder.findView(R.id.hold_amount_tv);
		TextView name_tv = (TextView) holder.findView(R.id.contract_name_tv);
		TextView hold_old_price_tv = (TextView) holder.findView(R.id.hold_old_price_tv);
		TextView state_tv = (TextView) holder.findView(R.id.state_tv);
		TextView quote_tv = (TextView) holder.findView(R.id.quote_tv);
		final TextView pingcangBtn = (TextView) holder.findView(R.id.pingcanghold_btn);

		// Listeners are attached again on each bind so that they capture the bean currently shown
		// in this recycled holder.
		pingcangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onOrderClick(bean, displayMode, 2);
				}
			}
		});

		quote_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onOrderClick(bean, displayMode, 1);
				}
			}
		});

		LinearLayout operationLayout = (LinearLayout) holder.findView(R.id.operation_layout);
		// Visibility is set both ways because a holder can be reused at a different position.
		if (position == selectedPosition) {
			operationLayout.setVisibility(View.VISIBLE);
		} else {
			operationLayout.setVisibility(View.GONE);
		}

		if (bean != null) {
			time_tv.setText(bean.getEntrTime());
			amount_tv.setText(bean.getAmount() + "手");
			name_tv.setText(bean.getProdName());
			hold_old_price_tv.setText(FormatUtils.formatForProduct(bean.getProdCode()).format(StringUtils.parseDoubleOrZero(bean.getPrice())));
			// Example: a status description with succAmt 2 displays as that description followed
			// by "/2手".
			state_tv.setText(bean.getEntrStatusDesc() + "/" + bean.getSuccAmt() + "手");

			//是否可撤单
			if (bean.getIsCancel().equals("1")) {
				pingcangBtn.setVisibility(View.VISIBLE);
			} else {
				pingcangBtn.setVisibility(View.GONE);
			}

			// bs "1" gives 多单 and any other bs gives 空单, each with its own background. Offset "0"
			// prefixes 开, while offset "1" prefixes 平 and switches to the pin background. Any
			// other offset adds no prefix. Example: bs "2" with offset "1" shows "平空单" on
			// holder_bs_pin_bg.
			if (displayMode.equals("1")) {
				String offst = "";
				String bs = "";

				if (bean.getBs().equals("1")) {
					bs = "多单";
					bs_text.setBackgroundResource(R.drawable.holder_bs_b_bg);
				} else {
					bs = "空单";
					bs_text.setBackgroundResource(R.drawable.holder_bs_s_bg);
				}

				if (bean.getOffset().equals("0")) {
					offst = "开";
				} else if (bean.getOffset().equals("1")) {
					offst = "平";
					bs_text.setBackgroundResource(R.drawable.holder_bs_pin_bg);
				}

				bs_text.setText(offst + bs);
			} else {
				// Outside mode "1", bs "1" shows 买入 and any other bs shows 卖出. Offset is not
				// consulted.
				if (bean.getBs().equals("1")) {
					bs_text.setText("买入");
					bs_text.setBackgroundResource(R.drawable.holder_bs_b_bg);
				} else {
					bs_text.setText("卖出");
					bs_text.setBackgroundResource(R.drawable.holder_bs_s_bg);
				}
			}
		}
	}

	/**
	 * This is null until setOnOrderClickListener is called. Both click handlers check for null, so
	 * taps before then do nothing.
	 */
	private OnOrderClickListener listener;

	public void setOnOrderClickListener(OnOrderClickListener listener) {
		this.listener = listener;
	}

	public interface OnOrderClickListener {
		void onOrderClick(TDTradeOrderInfo bean, String mode, int type);
	}
}
