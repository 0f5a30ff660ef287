/*
 * Lists the order-book levels of a quote, one SellBuy per row with name, volume and price. getView
 * inflates a row on each call and sets every text view to the height given through setTextHeight.
 * It colors the price red, green or gray by comparing it with a reference price that depends on
 * QuoteManager.getIsTrade. When highlight mode is 1, a line shows in the fifth row.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SellBuy;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 五档盘数据适配器
 *
 */
public class SellBuyAdapter extends BaseAdapter {
	/**
	 * Row text height in pixels. It is cast to int when applied, so 22.7 becomes 22.
	 */
	float textHeight;
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private List<SellBuy> items;
	private int highlightMode = 0;

	
	public SellBuyAdapter(Context context, int layoutRes, List<SellBuy> items) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		this.inflater = LayoutInflater.from(context);
	}

	public void setTextHeight(float height) {
		this.textHeight = height;
		// Redraws the list so the rows take the new height.
		notifyDataSetChanged();
	}

	/**
	 * 切换竖线在卖五或买一之间
	 * @param highlightMode
	 */
	public void setHighlightMode(int highlightMode) {
		// No redraw is started here; the value takes effect on the next getView.
		this.highlightMode = highlightMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(layoutRes, null);
		TextView tvMode = (TextView) view.findViewById(R.id.tv_name);
		TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
		View line = view.findViewById(R.id.line);
		tvMode.setHeight((int) textHeight);
		tvAmount.setHeight((int) textHeight);
		tvPrice.setHeight((int) textHeight);
		// Position 4 is the fifth row.
		if (highlightMode == 1 && position == 4) {
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);
		}
		SellBuy bean = items.get(position);
		if(bean != null) {
			// 买卖五档名称
			tvMode.setText(bean.name);
			// 买卖五档数量
			int vol = StringUtils.parseIntOrZero(bean.amount);
			// A volume that is not positive after parsing shows "--".
			if (vol > 0) {
				tvAmount.setText(vol + "");
			}
			else {
				tvAmount.setText("--");
			}
			// 买卖五档价格
			double price = StringUtils.parseDoubleOrZero(bean.price);
			// The number format is chosen per product code, so each product keeps its own decimal
			// places.
			DecimalFormat decimalFormat = FormatUtils.formatForProduct(bean.prodCode);
			if (price != 0) {
				tvPrice.setText(decimalFormat.format(price));
				// When getIsTrade is true for the product, the reference is lastSettlePrice;
				// otherwise it is yesp.
				double perPrice = StringUtils.parseDoubleOrZero(QuoteManager.getIsTrade(bean.prodCode)?bean.lastSettlePrice : bean.yesp);
				// For example, a price of 401.5 against a reference of 400 turns red, 399 turns
				// green and 400 stays gray. A reference of zero also leaves the price gray.
				if (perPrice != 0){
					if (price > perPrice){
						tvPrice.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
					}else if (price < perPrice){
						tvPrice.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
					}else {
						tvPrice.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
					}
				}else {
					tvPrice.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
				}

			}
			else {
				// A price of zero after parsing shows "--" in gray, and no comparison is made.
				tvPrice.setText("--");
				tvPrice.setTextColor(context.getResources().getColor(R.color.quote_levelgary_color));
			}
		}
		return view;
	}
}
