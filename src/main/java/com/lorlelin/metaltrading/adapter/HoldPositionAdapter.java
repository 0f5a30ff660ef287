/*
 * Shows one held position per SimContractHoldInfo, with name, available lots, average price,
 * current price and profit, plus an operation bar that only the selected row shows.
 * setSelectedPosition toggles the selected index and redraws, and bindItem shows the bar only
 * where position equals selectedPosition. Taps on the three buttons are forwarded to
 * OnHoldOperationListener with the bean, this adapter's mode and a type code of 2, 1 or 0. The
 * mode string also switches the button label and whether a long/short badge is shown.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class HoldPositionAdapter extends BaseViewHolderAdapter<SimContractHoldInfo> {
	/**
	 * Index of the row whose operation bar is visible, where -1 means none. Starting at 0 shows
	 * the first row's bar before any tap.
	 */
	private int selectedPosition = 0;
	private Context context;
	private List<SimContractHoldInfo> items;
	private String mode;

	public HoldPositionAdapter(Context context, int layoutId, List<SimContractHoldInfo> items, String mode) {
		super(context, layoutId, items);
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	/**
	 * Out-of-range indexes clamp to the last row, and passing the already-selected index collapses
	 * it. Example: with 3 items and selection 0, calling with 5 clamps to 2 and selects it, and
	 * calling with 2 again sets -1. A null or empty list leaves everything unchanged.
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
	public void bindItem(int position, final SimContractHoldInfo bean, ViewHolder holder, boolean isOpen2) {
		// Click listeners are attached again on every bind so that they capture the bean currently
		// shown in this recycled holder.
		final TextView pingcangBtn = (TextView) holder.findView(R.id.pingcanghold_btn);
		TextView quoteTv = (TextView) holder.findView(R.id.quote_tv);

		TextView singleTv = (TextView) holder.findView(R.id.single_tv);
		// singleTv and view1 are set GONE on every bind, whatever the mode or bean.
		singleTv.setVisibility(View.GONE);
		holder.findView(R.id.view1).setVisibility(View.GONE);

		LinearLayout operationLayout = (LinearLayout) holder.findView(R.id.operation_layout);
		TextView tv_name = (TextView) holder.findView(R.id.contract_name_tv);
		TextView tv_oldprice = (TextView) holder.findView(R.id.hold_old_price_tv);
		TextView tv_nowprice = (TextView) holder.findView(R.id.hold_now_price_tv);
		TextView tv_income = (TextView) holder.findView(R.id.hold_income_tv);
		TextView tv_code = (TextView) holder.findView(R.id.code_text);
		TextView tv_bs = (TextView) holder.findView(R.id.bs_text);

		pingcangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onOperationClick(bean, mode, 2);
				}
			}
		});

		quoteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onOperationClick(bean, mode, 1);
				}
			}
		});

		singleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onOperationClick(bean, mode, 0);
				}
			}
		});

		// Visibility is set in both directions because a holder can be reused at a different
		// position.
		if (position == selectedPosition) {
			operationLayout.setVisibility(View.VISIBLE);
		} else {
			operationLayout.setVisibility(View.GONE);
		}

		if (bean != null) {
			tv_name.setText(bean.getProdName());
			tv_code.setText("可用" + bean.getAmtUse() + "手");
			tv_oldprice.setText(FormatUtils.getDefaultFormat().format(StringUtils.parseDoubleOrZero(bean.getAvgPrice())));
			double dou = 0;
			// Double.valueOf throws on null or non-numeric text, and in that case the raw curCost
			// string is shown unformatted.
			try {
				dou = Double.valueOf(bean.getCurCost());
				tv_nowprice.setText(FormatUtils.formatForProduct(bean.getProdCode()).format(dou));
			} catch (Exception e) {
				tv_nowprice.setText(bean.getCurCost());
			}

			// A positive profit gets the up colour and a negative one the down colour, while
			// exactly zero or an unparseable value gets the neutral font colour. Example: "-12.5"
			// is formatted with the default format and coloured quote_downgreen_color.
			try {
				dou = Double.valueOf(bean.getAvgProfit());
				tv_income.setText(FormatUtils.getDefaultFormat().format(dou));
				if (dou > 0) {
					tv_income.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
				} else if (dou < 0){
					tv_income.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
				} else {
					tv_income.setTextColor(context.getResources().getColor(R.color.color_font_1));
				}
			} catch (Exception e) {
				tv_income.setText(bean.getAvgProfit());
				tv_income.setTextColor(context.getResources().getColor(R.color.color_font_1));
			}

			// In mode "1" the button reads 快速平仓 and the badge is shown, with bs "1" giving 多单 and
			// any other bs giving 空单. In any other mode the button reads 卖出 and the badge is
			// hidden.
			if (mode.equals("1")) {
				pingcangBtn.setText("快速平仓");
				tv_bs.setVisibility(View.VISIBLE);
				if (bean.getBs().equals("1")) {
					tv_bs.setText("多单");
					tv_bs.setBackgroundResource(R.drawable.holder_bs_b_bg);
				} else {
					tv_bs.setText("空单");
					tv_bs.setBackgroundResource(R.drawable.holder_bs_s_bg);
				}
			} else {
				pingcangBtn.setText("卖出");
				tv_bs.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * This is null until setOnOperationListener is called, and every click handler checks for
	 * null, so taps before then do nothing.
	 */
	private OnHoldOperationListener listener;

	public void setOnOperationListener(OnHoldOperationListener listener) {
		this.listener = listener;
	}

	public interface OnHoldOperationListener {
		void onOperationClick(SimContractHoldInfo bean, String mode, int type);
	}
}
