/*
 * Shows historical equity records as list rows of trade date, closing profit, trans fare and defer
 * fare. Each value is copied as the record's raw string. Row views are reused through an
 * IncomeViewHolder stored in the view's tag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeFundInfo;

/**
 * 历史权益查询列表适配器
 */

public class IncomeHistoryAdapter extends SimpleBeanAdapter {

	public IncomeHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IncomeViewHolder holder;
		// The row layout is inflated and its four text views are looked up only for a new view. A
		// recycled view gives back its holder.
		if (convertView == null) {
			holder = new IncomeViewHolder();
			convertView = getInflater().inflate(
					R.layout.td_his_income_query_list_item, null);
			holder.tradeDateView = (TextView) convertView
					.findViewById(R.id.trade_date_tv);
			holder.tradeIncomeView = (TextView) convertView
					.findViewById(R.id.trade_income_tv);
			holder.transFareView = (TextView) convertView
					.findViewById(R.id.trans_fare_tv);
			holder.deferFareView = (TextView) convertView
					.findViewById(R.id.defer_fare_tv);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}
		// SimpleBeanAdapter is used here without a type argument, so the item comes back as Object
		// and must be cast. Any item that is not a TradeFundInfo throws ClassCastException at this
		// line.
		TradeFundInfo info = (TradeFundInfo) getItems().get(position);
		holder.tradeDateView.setText(info.getInit_date());
		holder.tradeIncomeView.setText(info.getClose_profit());
		holder.transFareView.setText(info.getTrans_fare());
		holder.deferFareView.setText(info.getDefer_fare());

		return convertView;
	}

	static class IncomeViewHolder {
		TextView tradeDateView;// 交易日期
		TextView tradeIncomeView;// 当日收益
		TextView transFareView;// 执行费
		TextView deferFareView; // 展期费
	}

}
