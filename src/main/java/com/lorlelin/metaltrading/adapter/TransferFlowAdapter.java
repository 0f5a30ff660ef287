/*
 * Binds one fund transfer row: date, type and amount with the amount coloured by direction. The
 * static GoldApplication.pageSize decides which fields of TradeTransferFlowInfo are read: 1 reads
 * the trans* fields and reformats a compact date, 2 reads trade_date, amount, business_type and
 * operate_name. The constructor's mode decides the view: 0 shows deposits and withdrawals, any
 * other value a general flow with the amount coloured by its sign.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeTransferFlowInfo;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferFlowAdapter extends BaseViewHolderAdapter<TradeTransferFlowInfo> {
	/**
	 * Parses dates stored as yyyyMMdd so dateFormat can print them as yyyy-MM-dd.
	 */
	private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Context context;
	private int mode;

	public TransferFlowAdapter(Context context, int layoutResId, List<TradeTransferFlowInfo> dataList, int mode) {
		super(context, layoutResId, dataList);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public void bindItem(int position, TradeTransferFlowInfo item, ViewHolder holder, boolean nextBeanSame) {
		TextView dateTv = (TextView) holder.findView(R.id.transfer_date_tv);
		TextView typeTv = (TextView) holder.findView(R.id.transfer_type_tv);
		TextView moneyTv = (TextView) holder.findView(R.id.transfer_money_tv);
		if (item != null) {
			// The date is parsed first, so an unreadable date throws before the type and amount
			// are set. The exception is logged and the row's views are cleared.
			try {
				// Only pageSize values 1 and 2 are handled; any other value leaves the three views
				// as they were.
				if (GoldApplication.pageSize == 1) {
					dateTv.setText(dateFormat.format(compactDateFormat.parse(item.getTransDate())));
					Double money = StringUtils.parseDoubleOrZero(item.getTransAmount());
					if (mode == 0) {
						typeTv.setText(item.getAmountType());
						moneyTv.setText(item.getTransAmount());
						// In the deposit/withdraw view a withdrawal (出金) is shown in the down
						// colour and every other type in the up colour.
						if ("出金".equals(item.getAmountType())) {
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
						} else {
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
						}
					} else {
						typeTv.setText(item.getTransType() + " " + item.getTransVariety());
						// Positive amounts get a "+" prefix and the up colour, negative ones keep
						// their own minus sign in the down colour, zero is black, e.g. "100.5" is
						// shown as "+100.5".
						if (money > 0) {
							moneyTv.setText("+" + item.getTransAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
						} else if (money < 0) {
							moneyTv.setText(item.getTransAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
						} else {
							moneyTv.setText(item.getTransAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.black));
						}
					}
				} else if (GoldApplication.pageSize == 2) {
					dateTv.setText(item.getTrade_date());
					Double money = StringUtils.parseDoubleOrZero(item.getAmount());
					if (mode == 0) {
						// business_type 35 is a client deposit and 36 a client withdrawal; other
						// codes leave the type text and amount colour from the previous bind.
						if (item.getBusiness_type() == 35) {
							typeTv.setText("客户入金");
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
						} else if (item.getBusiness_type() == 36) {
							typeTv.setText("客户出金");
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
						}

						moneyTv.setText(item.getAmount());
					} else {
						typeTv.setText(item.getOperate_name());
						if (money > 0) {
							// These amounts are shown as received, with no "+" added to positive
							// values.
							moneyTv.setText(item.getAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
						} else if (money < 0) {
							moneyTv.setText(item.getAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
						} else {
							moneyTv.setText(item.getAmount());
							moneyTv.setTextColor(context.getResources().getColor(R.color.black));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				dateTv.setText("");
				typeTv.setText("");
				moneyTv.setText("");
				// Black is set again so a recycled row does not keep the last row's red or green.
				moneyTv.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
	}
}
