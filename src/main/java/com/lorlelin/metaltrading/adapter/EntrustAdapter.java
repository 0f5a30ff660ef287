/*
 * Shows today's order records as list rows, reusing row views through an EntrustViewHolder kept in
 * each view's tag. Codes are turned into display text by TradeDictionary for contract, transaction
 * type and order status. The price goes through FormatUtils with a decimal count taken from the
 * contract, and both amounts go through formatIntegerOrDash. The status text is coloured by the
 * record's error number, and the time column shows only the time of day.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeEntrustInfo;
import com.lorlelin.metaltrading.common.TradeDictionary;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;

/**
 * 当日委托查询列表适配器
 */

public class EntrustAdapter extends SimpleBeanAdapter<TDTradeEntrustInfo> {

	public EntrustAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntrustViewHolder holder;
		// With no recycled view, the row is inflated and its seven text views are looked up once.
		// A reused view must carry the holder that setTag stored here.
		if (convertView == null) {
			holder = new EntrustViewHolder();
			convertView = getInflater().inflate(
					R.layout.td_entrust_query_list_item, null);
			holder.contractNameView = (TextView) convertView
					.findViewById(R.id.contract_name_tv);
			holder.positionView = (TextView) convertView
					.findViewById(R.id.open_ping_positions_tv);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.entrust_status_tv);
			holder.entrustPriceView = (TextView) convertView
					.findViewById(R.id.entrust_price_tv);
			holder.entrustAmountView = (TextView) convertView
					.findViewById(R.id.entrust_amount_tv);
			holder.businessAmountView = (TextView) convertView
					.findViewById(R.id.business_amount_tv);
			holder.entrustTimeView = (TextView) convertView
					.findViewById(R.id.entrust_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (EntrustViewHolder) convertView.getTag();
		}

		TDTradeEntrustInfo item = getItemAt(position);
		holder.contractNameView.setText(TradeDictionary.getContractCode(item.getContractCode()));
		holder.positionView.setText(TradeDictionary.getTransType(item.getTransType()));
		// The same transaction type code sets both the direction text and its colour, through
		// ViewUtils.getDefaultTextColor.
		holder.positionView.setTextColor(ViewUtils.getDefaultTextColor(getContext(), item.getTransType()));
		holder.statusView.setText(TradeDictionary.getEntrustStatus(item.getEntrustStatus()));
		// The number of decimals comes from the contract code, so each contract's price is shown
		// with that contract's own precision.
		holder.entrustPriceView.setText(FormatUtils.formatDecimals(item.getEntrustPrice(), FormatUtils.decimalPlacesOf(item.getContractCode())));
		holder.entrustAmountView.setText(FormatUtils.formatIntegerOrDash(item.getEntrustAmount()));
		holder.businessAmountView.setText(FormatUtils.formatIntegerOrDash(item.getBusinessAmount()));
		// An errorNo other than "0", including null, turns the status light red. The else branch
		// must set the primary colour again, because a recycled row may still be red from an
		// earlier failed order.
		if (!"0".equals(item.getErrorNo())){
			holder.statusView.setTextColor(ColorUtils.getColor(getContext(), R.color.light_red));
		}else{
			holder.statusView.setTextColor(ColorUtils.getColor(getContext(), R.color.text_primary_color));
		}
		String date = item.getEntrustDate();
		String time = item.getEntrustTime();
		// Only the order time is passed to formatTimeOfDay, so this list shows no date. The
		// history adapter passes both date and time instead.
		holder.entrustTimeView.setText(FormatUtils.formatTimeOfDay(time));
		return convertView;
	}

	static class EntrustViewHolder {
		TextView contractNameView;// 合约名称
		TextView positionView; // 买卖开平标识
		TextView statusView; // 委托状态
		TextView entrustPriceView; // 委托价格
		TextView entrustAmountView; // 委托手数
		TextView businessAmountView; // 成交手数
		TextView entrustTimeView; // 委托时间
	}

}
