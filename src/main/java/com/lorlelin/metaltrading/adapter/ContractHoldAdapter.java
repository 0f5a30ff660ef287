/*
 * Binds each simulated contract holding row: product name, usable lots, average price, current
 * price and profit, plus a button whose click hands the item and the adapter's mode to a
 * registered listener. The current price and profit are parsed as numbers so they can be formatted
 * and coloured, and fall back to their raw text when parsing fails. mode, set to "1" in the
 * constructor, picks the button label and whether the long/short badge shows.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class ContractHoldAdapter extends BaseViewHolderAdapter<SimContractHoldInfo> {
	private Context context;

	/**
	 * May be null; button taps are then ignored.
	 */
	private OnCloseClickListener closeListener;

	private String mode;

	public ContractHoldAdapter(Context context, int layoutResId, List<SimContractHoldInfo> dataList) {
		super(context, layoutResId, dataList);
		this.context = context;
		mode = "1";
	}

	@Override
	public void bindItem(int position, final SimContractHoldInfo item, ViewHolder holder, boolean nextBeanSame) {
		final Button closeButton = (Button) holder.findView(R.id.pingcanghold_btn);
		TextView nameTv = (TextView) holder.findView(R.id.contract_name_tv);
		TextView oldPriceTv = (TextView) holder.findView(R.id.hold_old_price_tv);
		TextView nowPriceTv = (TextView) holder.findView(R.id.hold_now_price_tv);
		TextView incomeTv = (TextView) holder.findView(R.id.hold_income_tv);
		TextView codeTv = (TextView) holder.findView(R.id.code_text);
		final TextView bsTv = (TextView) holder.findView(R.id.bs_text);
		// Set on every bind, so a recycled button always reports the item now bound to it.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					closeListener.onCloseClick(item, mode);
				}
			}
		});

		if (item != null) {
			nameTv.setText(item.getProdName());
			codeTv.setText("可用" + item.getAmtUse() + "手");
			oldPriceTv.setText(FormatUtils.getDefaultFormat().format(StringUtils.parseDoubleOrZero(item.getAvgPrice())));

			Double nowPrice = Double.valueOf(0.0);
			// Double.valueOf throws on text that is not a number, so the catch shows the raw
			// current price instead of a product-specific format.
			try {
				nowPrice = Double.valueOf(item.getCurCost());
				nowPriceTv.setText(FormatUtils.formatForProduct(item.getProdCode()).format(nowPrice));
			} catch (Exception e) {
				nowPriceTv.setText(item.getCurCost());
			}
			Double income = Double.valueOf(0.0);
			try {
				income = Double.valueOf(item.getAvgProfit());
				incomeTv.setText(FormatUtils.getDefaultFormat().format(income));
				// Profit colour follows its sign: above zero uses the up colour, below zero the
				// down colour, exactly zero the plain font colour, e.g. "-12.5" is shown in the
				// down colour.
				if (income.doubleValue() > 0.0) {
					incomeTv.setTextColor(this.context.getResources().getColor(R.color.quote_upred_color));
				} else if (income.doubleValue() < 0.0) {
					incomeTv.setTextColor(this.context.getResources().getColor(R.color.quote_downgreen_color));
				} else {
					incomeTv.setTextColor(this.context.getResources().getColor(R.color.color_font_1));
				}
			} catch (Exception e) {
				incomeTv.setText(item.getAvgProfit());
				// The colour is reset too, since a recycled row would otherwise keep the previous
				// row's profit colour.
				incomeTv.setTextColor(this.context.getResources().getColor(R.color.color_font_1));
			}
			if (mode.equals("1")) {
				closeButton.setText("模拟跟单");
				bsTv.setVisibility(View.VISIBLE);
				// A bs of "1" is shown as a long position with the buy background; every other
				// value is shown as short.
				if (item.getBs().equals("1")) {
					bsTv.setText("多单");
					bsTv.setBackgroundResource(R.drawable.holder_bs_b_bg);
				} else {
					bsTv.setText("空单");
					bsTv.setBackgroundResource(R.drawable.holder_bs_s_bg);
				}
			} else {
				// Any mode other than "1" labels the button as a sell and hides the direction
				// badge.
				closeButton.setText("卖出");
				bsTv.setVisibility(View.GONE);
			}

		}

	}

	public void setCloseListener(OnCloseClickListener closeListener) {
		this.closeListener = closeListener;
	}

	public interface OnCloseClickListener {

		void onCloseClick(SimContractHoldInfo item, String mode);
	}

}
