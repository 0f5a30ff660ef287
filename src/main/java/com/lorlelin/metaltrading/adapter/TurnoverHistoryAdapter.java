/*
 * Shows historical trade-fill records as list rows, reusing row views through a TurnoverViewHolder
 * kept in each view's tag. The contract name comes from QuoteManager by product code. The
 * direction label is built from the bs and offset codes, and price, amount and fill time are shown
 * as the record's raw strings.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.common.QuoteManager;

/**
 * 历史成交查询列表适配器
 */

public class TurnoverHistoryAdapter extends SimpleBeanAdapter<TDTradeTurnoverInfo> {

	public TurnoverHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TurnoverViewHolder holder;
		// The layout is inflated and its five text views are cached only when there is no recycled
		// view. Otherwise the holder stored by setTag is reused.
		if (convertView == null) {
			holder = new TurnoverViewHolder();
			convertView = getInflater().inflate(
					R.layout.td_his_turnover_query_list_item, null);
			holder.contractNameView = (TextView) convertView
					.findViewById(R.id.contract_name_tv);
			holder.positionView = (TextView) convertView
					.findViewById(R.id.open_ping_positions_tv);
			holder.businessPriceView = (TextView) convertView
					.findViewById(R.id.business_price_tv);
			holder.businessAmountView = (TextView) convertView
					.findViewById(R.id.business_amount_tv);
			holder.businessTimeView = (TextView) convertView
					.findViewById(R.id.business_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (TurnoverViewHolder) convertView.getTag();
		}

		TDTradeTurnoverInfo item = getItemAt(position);
		holder.contractNameView.setText(QuoteManager.getContractName(item.getProdCode()));
		// A bs of "1" gives "买" and any other value gives "卖". Then "开" is added for offset "0",
		// "平" for "1", and nothing for any other value. For example, bs "2" with offset "0" shows
		// "卖开".
		holder.positionView.setText(("1".equals(item.getBs()) ? "买" : "卖")
				+ ("0".equals(item.getOffset()) ? "开" : "1".equals(item.getOffset()) ? "平" : ""));
		holder.businessPriceView.setText(item.getPrice());
		holder.businessAmountView.setText(item.getAmount());
		// The fill time is shown as the record's own string, with no date formatting.
		holder.businessTimeView.setText(item.getSuccTime());
		return convertView;
	}

	static class TurnoverViewHolder {
		TextView contractNameView;// 合约名称
		TextView positionView; // 买卖开平标识
		TextView businessTimeView; // 成交时间
		TextView businessPriceView; // 成交价格
		TextView businessAmountView; // 成交手数
	}

}
