/*
 * Binds a fixed three-row quote board for the Au(T+D), Ag(T+D) and mAu(T+D) contracts, picking
 * each row's quote by product code rather than by list order. Each row shows the code, the latest
 * price in the contract's decimal places, and a colored badge. The badge text depends on the
 * static displayMode. The change shown in the badge is computed here from the parsed price and a
 * base value chosen through QuoteManager.getIsTrade.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 看盘行情列表的适配器
 * 
 * 
 */
public class QuoteListAdapter extends CommonAdapter<TDQuoteBean> {

	/**
	 * Static, so one value applies to every instance; a change takes effect on the next bind.
	 */
	public static int displayMode = 0;// 0:涨跌幅，1:涨跌，其他:收盘价

	public QuoteListAdapter(Context context, int lid, List<TDQuoteBean> data) {
		super(context, lid, data);
	}

	@Override
	protected void convert(ViewHolder viewHolder, TDQuoteBean item, int position) {
		TextView textView = (TextView) viewHolder.getView(R.id.quote_info);

		// Get the width of the text strings "+9.99" and "+9.99%"
		Paint textPaint = textView.getPaint();
		// Min widths sized for "+9.99" and "+9.99%" plus 6dp padding keep the badge from changing
		// width as the values change in modes 0 and 1.
		int maxPriceTextWidth = (int) Math.ceil(textPaint.measureText("+9.99")
				+ AppUtil.dpToPx(mContext, 6));
		int maxPercentTextWidth = (int) Math
				.ceil(textPaint.measureText("+9.99%")
						+ AppUtil.dpToPx(mContext, 6));

		// Rows bind only when at least three quotes are loaded; otherwise the holder keeps its
		// previous content.
		if (mDatas.size() >= 3&&position<mDatas.size()) {
			TDQuoteBean quoteBean;
			// Position 0 maps to Au(T+D), position 2 to Ag(T+D), and every other position,
			// including 1, to mAu(T+D). A code missing from the data makes findByProdcode return
			// null, and the getProdcode call below then throws.
			if(position==0){
				quoteBean = findByProdcode("Au(T+D)");
			}else{
				if(position==2){
					quoteBean = findByProdcode("Ag(T+D)");
				}else{
					quoteBean = findByProdcode("mAu(T+D)");
				}
			}
			String prodCode = quoteBean.getProdcode();

			viewHolder.setText(R.id.quote_id, prodCode);

			int limit = FormatUtils.decimalPlacesOf(prodCode);
			String price = FormatUtils.formatWithMode(quoteBean.getDealprice(),
					limit);
			// A price whose parsed value is 0 is shown as dashes on a gray badge instead of
			// computing a change.
			if (StringUtils.parseDoubleOrZero(price) == 0) {
				viewHolder.setTextColorRes(R.id.quote_price, R.color.divider_gray_color);
				viewHolder.setText(R.id.quote_price, "--");

				// The right-side indicator for price fluctuation
				viewHolder.setBackgroundRes(R.id.quote_info, R.drawable.list_light_gray_bg);
				viewHolder.setText(R.id.quote_info, " - - ");
			} else {
				// The change is measured from the close price outside trading and from yesterday's
				// settlement during trading.
				double preValue = StringUtils.parseDoubleOrZero(!QuoteManager.getIsTrade(prodCode)
						? quoteBean.getCloseprice() : quoteBean.getYtdsettlementprice());
				// The difference passes through formatWithMode and is parsed back before its sign
				// is tested, so the sign follows the formatted value. For example, a price of
				// 300.00 against a base of 298.00 gives 2.0 and takes the positive branch.
				double fluctuationValue = StringUtils
						.parseDoubleOrZero(FormatUtils.formatWithMode(
								StringUtils.parseDoubleOrZero(price) - preValue, limit));
				String fluctuation = FormatUtils.formatWithMode(
						Math.abs(fluctuationValue), limit);

				double fluctuationRate = StringUtils
						.parseDoubleOrZero(FormatUtils.scaleAndFormat(
								String.valueOf(fluctuationValue / preValue), 100, 2));
				String fluctuationPercent = FormatUtils.formatWithMode(
						String.valueOf(Math.abs(fluctuationRate)), 2);

				int valueTextColorRes;
				int infoBgRes;
				String shownFluctuation;
				String shownFluctuationPercent;

				// Zero and positive changes share light_red, but zero gets no sign prefix. A
				// negative change shows light_green with "-" before the absolute value. All three
				// branches use the same badge background.
				if (fluctuationValue == 0.0) {
					valueTextColorRes = R.color.light_red;
					infoBgRes = R.drawable.solid_light_red_btn_bg;

					shownFluctuation = fluctuation;
					shownFluctuationPercent = fluctuationPercent + "%";
				} else if (fluctuationValue > 0) {
					valueTextColorRes = R.color.light_red;
					infoBgRes = R.drawable.solid_light_red_btn_bg;

					shownFluctuation = "+" + fluctuation;
					shownFluctuationPercent = "+" + fluctuationPercent + "%";
				} else {
					valueTextColorRes = R.color.light_green;
					infoBgRes = R.drawable.solid_light_red_btn_bg;

					shownFluctuation = "-" + fluctuation;
					shownFluctuationPercent = "-" + fluctuationPercent + "%";
				}

				viewHolder.setTextColorRes(R.id.quote_price, valueTextColorRes);
				viewHolder.setBackgroundRes(R.id.quote_info, infoBgRes);

				viewHolder.setText(R.id.quote_price, price);
				if (displayMode == 0) {
					viewHolder.setText(R.id.quote_info, shownFluctuationPercent);
					textView.setMinWidth(maxPercentTextWidth);
				} else if (displayMode == 1) {
					viewHolder.setText(R.id.quote_info, shownFluctuation);
					textView.setMinWidth(maxPriceTextWidth);
				} else if (displayMode == 2) {
					String totalAmount = FormatUtils.formatLargeNumber(quoteBean
							.getCloseprice());
					viewHolder.setText(R.id.quote_info, totalAmount);
					textView.setMinWidth(0);
				} else {
					viewHolder.setText(R.id.quote_info, FormatUtils.formatLargeNumber(quoteBean
							.getCloseprice()));
					textView.setMinWidth(0);
				}
			}
		}
	}
	
	/**
	 * Scans the data in order and returns the first quote whose product code equals prodcode.
	 * Returns null when the data or the argument is null, or when nothing matches.
	 */
	public TDQuoteBean findByProdcode(String prodcode) {
		if (mDatas == null || prodcode == null) {
			return null;
		}
		for(TDQuoteBean item:mDatas){
			if(prodcode == null || !prodcode.equals(item.getProdcode())){
				continue;
			}
			return item;
		}
		return null;
	}

}
