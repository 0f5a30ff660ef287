/*
 * Shows a five-level order book: five sell levels above five buy levels, each row showing a level
 * label, a price and an amount. initView builds the rows once and keeps each row's views in
 * parallel arrays indexed 0 to 4. setRealTimeQuoteData and setRealTimeQuoteTapeData both format
 * ten prices to the instrument's decimal count, format the ten amounts, and pass each level to
 * setSellDangweiInfo or setBuyDangweiInfo. Those methods also store the price string as the price
 * view's tag. onClick reads that tag back and reports a positive price, with the row's side, to
 * the listener.
 */
package com.zensavan.goldtrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.TDRealTimeQuoteBean;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.DateUtils2;

/**
 * 五档盘口信息控件
 * 
 */
public class TDTradeFiveInfoView extends LinearLayout implements android.view.View.OnClickListener,
		IQuoteComponent<TDRealTimeQuoteBean> {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Every array below takes its length from count when the fields are initialised, so this value
	 * fixes how many levels each side has.
	 */
	private int count = 5;
	/** 买盘档位的行控件 **/
	private TableRow[] buyRows = new TableRow[count];
	/** 买盘档位的 标示控件 **/
	private TextView[] buyTitleTvs = new TextView[count];
	/** 买盘档位的 价格控件 **/
	private TextView[] buyPriceTvs = new TextView[count];
	/** 买盘档位的 量手数控件 **/
	private TextView[] buyAmountTvs = new TextView[count];
	/** 卖盘档位的行控件 **/
	private TableRow[] sellRows = new TableRow[count];
	/** 卖盘档位的 标示控件 **/
	private TextView[] sellTitleTvs = new TextView[count];
	/** 卖盘档位的 价格控件 **/
	private TextView[] sellPriceTvs = new TextView[count];
	/** 卖盘档位的 量手数控件 **/
	private TextView[] sellAmountTvs = new TextView[count];

	/**
	 * initView runs in the constructor, so all row views and arrays are filled before any data or
	 * clear call can reach them.
	 */
	public TDTradeFiveInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	public TDTradeFiveInfoView(Context context) {
		this(context, null);
	}

	private void initView() {
		// The inflated layout must provide the two TableLayouts looked up next, or the casts and
		// addView calls fail.
		mInflater.inflate(R.layout.five_trade_info, this);

		TableLayout sellParents = (TableLayout) findViewById(R.id.sell_five_info);
		TableLayout buyParents = (TableLayout) findViewById(R.id.buy_five_info);

		for (int i = 0; i < count; i++) {
			// Each pass inflates a separate row layout, so the ten rows have their own views even
			// though they share the same view ids.
			View row = mInflater.inflate(R.layout.five_trade_info_row, null);
			TableRow sellRow = (TableRow) row.findViewById(R.id.five_info_row);
			sellRow.setOnClickListener(this);
			TextView titleTv = (TextView) row.findViewById(R.id.five_info_title_tv);
			TextView priceTv = (TextView) row.findViewById(R.id.five_info_price_tv);
			TextView amountTv = (TextView) row.findViewById(R.id.five_info_amount_tv);
			// Every sell row is tagged "1". onClick passes this tag to the listener as the side of
			// the price.
			sellRow.setTag("1");
			sellTitleTvs[i] = titleTv;
			sellPriceTvs[i] = priceTv;
			sellAmountTvs[i] = amountTv;
			// The labels count down: i = 0 gets 卖5 and i = 4 gets 卖1, so sell level 1 is the
			// bottom sell row.
			sellTitleTvs[i].setText("卖" + (count - i));
			sellRows[i] = sellRow;

			sellParents.addView(sellRow);
		}

		for (int i = 0; i < count; i++) {
			View row = mInflater.inflate(R.layout.five_trade_info_row, null);
			TableRow buyRow = (TableRow) row.findViewById(R.id.five_info_row);
			buyRow.setOnClickListener(this);
			TextView titleTv = (TextView) row.findViewById(R.id.five_info_title_tv);
			TextView priceTv = (TextView) row.findViewById(R.id.five_info_price_tv);
			TextView amountTv = (TextView) row.findViewById(R.id.five_info_amount_tv);
			// Every buy row is tagged "2", the buy-side value onClick reports.
			buyRow.setTag("2");
			buyTitleTvs[i] = titleTv;
			buyPriceTvs[i] = priceTv;
			buyAmountTvs[i] = amountTv;
			// The labels count up: i = 0 gets 买1, so buy level 1 sits at the top of the buy table.
			buyTitleTvs[i].setText("买" + (i + 1));
			buyRows[i] = buyRow;
			buyParents.addView(buyRow);
		}

	}

	@Override
	public void setRealTimeQuoteData(String instId, TDRealTimeQuoteBean quote) {

		// A null quote returns without touching the views, so the last shown values stay on
		// screen.
		if (quote != null) {
			// One decimal count, taken from the instrument id, is used for all ten prices.
			int dotCount = DateUtils2.getDecimalCount(instId);

			// 卖盘价格
			// sell5
			String sellPrice5 = DateUtils2.formatDecimal(quote.getSellPrice5(), dotCount);
			String sellPrice4 = DateUtils2.formatDecimal(quote.getSellPrice4(), dotCount);
			String sellPrice3 = DateUtils2.formatDecimal(quote.getSellPrice3(), dotCount);
			String sellPrice2 = DateUtils2.formatDecimal(quote.getSellPrice2(), dotCount);
			String sellPrice1 = DateUtils2.formatDecimal(quote.getSellPrice1(), dotCount);

			// 卖盘卖量
			String sellAmount5 = DateUtils2.formatAmount(quote.getSellAmount5());// 5档卖盘的卖量
			String sellAmount4 = DateUtils2.formatAmount(quote.getSellAmount4());// 4档卖盘的卖量
			String sellAmount3 = DateUtils2.formatAmount(quote.getSellAmount3());// 3档卖盘的卖量
			String sellAmount2 = DateUtils2.formatAmount(quote.getSellAmount2());// 2档卖盘的卖量
			String sellAmount1 = DateUtils2.formatAmount(quote.getSellAmount1());// 1档卖盘的卖量

			// 买盘价格
			String buyPrice1 = DateUtils2.formatDecimal(quote.getBuyPrice1(), dotCount);// 买入价格
			String buyPrice2 = DateUtils2.formatDecimal(quote.getBuyPrice2(), dotCount);// 买入价格
			String buyPrice3 = DateUtils2.formatDecimal(quote.getBuyPrice3(), dotCount);// 买入价格
			String buyPrice4 = DateUtils2.formatDecimal(quote.getBuyPrice4(), dotCount);// 买入价格
			String buyPrice5 = DateUtils2.formatDecimal(quote.getBuyPrice5(), dotCount);// 买入价格

			// 买盘买量
			String buyAmount1 = DateUtils2.formatAmount(quote.getBuyAmount1());// 1档买盘的买量
			String buyAmount2 = DateUtils2.formatAmount(quote.getBuyAmount2());// 2档买盘的买量
			String buyAmount3 = DateUtils2.formatAmount(quote.getBuyAmount3());// 3档买盘的买量
			String buyAmount4 = DateUtils2.formatAmount(quote.getBuyAmount4());// 4档买盘的买量
			String buyAmount5 = DateUtils2.formatAmount(quote.getBuyAmount5());// 5档买盘的买量

			// 设置卖盘
			// sell5
			setSellDangweiInfo(sellPrice5, sellAmount5, 4, dotCount);
			setSellDangweiInfo(sellPrice4, sellAmount4, 3, dotCount);
			setSellDangweiInfo(sellPrice3, sellAmount3, 2, dotCount);
			setSellDangweiInfo(sellPrice2, sellAmount2, 1, dotCount);
			setSellDangweiInfo(sellPrice1, sellAmount1, 0, dotCount);

			// 设置买盘
			// buy1
			setBuyDangweiInfo(buyPrice1, buyAmount1, 0, dotCount);
			setBuyDangweiInfo(buyPrice2, buyAmount2, 1, dotCount);
			setBuyDangweiInfo(buyPrice3, buyAmount3, 2, dotCount);
			setBuyDangweiInfo(buyPrice4, buyAmount4, 3, dotCount);
			setBuyDangweiInfo(buyPrice5, buyAmount5, 4, dotCount);
		}
	}

	/**
	 * Performs the same steps as setRealTimeQuoteData but reads the ask and bid fields of a tape
	 * record. The asks fill the sell rows and the bids fill the buy rows.
	 */
	public void setRealTimeQuoteTapeData(String instId, QuoteTapeData quote) {
		if (quote != null) {
			int dotCount = DateUtils2.getDecimalCount(instId);

			// 卖盘价格
			// sell5
			String sellPrice5 = DateUtils2.formatDecimal(quote.getAskPrice5(), dotCount);
			String sellPrice4 = DateUtils2.formatDecimal(quote.getAskPrice4(), dotCount);
			String sellPrice3 = DateUtils2.formatDecimal(quote.getAskPrice3(), dotCount);
			String sellPrice2 = DateUtils2.formatDecimal(quote.getAskPrice2(), dotCount);
			String sellPrice1 = DateUtils2.formatDecimal(quote.getAskPrice1(), dotCount);

			// 卖盘卖量
			String sellAmount5 = DateUtils2.formatAmount(quote.getAskVolume5());// 5档卖盘的卖量
			String sellAmount4 = DateUtils2.formatAmount(quote.getAskVolume4());// 4档卖盘的卖量
			String sellAmount3 = DateUtils2.formatAmount(quote.getAskVolume3());// 3档卖盘的卖量
			String sellAmount2 = DateUtils2.formatAmount(quote.getAskVolume2());// 2档卖盘的卖量
			String sellAmount1 = DateUtils2.formatAmount(quote.getAskVolume1());// 1档卖盘的卖量

			// 买盘价格
			String buyPrice1 = DateUtils2.formatDecimal(quote.getBidPrice1(), dotCount);// 买入价格
			String buyPrice2 = DateUtils2.formatDecimal(quote.getBidPrice2(), dotCount);// 买入价格
			String buyPrice3 = DateUtils2.formatDecimal(quote.getBidPrice3(), dotCount);// 买入价格
			String buyPrice4 = DateUtils2.formatDecimal(quote.getBidPrice4(), dotCount);// 买入价格
			String buyPrice5 = DateUtils2.formatDecimal(quote.getBidPrice5(), dotCount);// 买入价格

			// 买盘买量
			String buyAmount1 = DateUtils2.formatAmount(quote.getBidVolume1());// 1档买盘的买量
			String buyAmount2 = DateUtils2.formatAmount(quote.getBidVolume2());// 2档买盘的买量
			String buyAmount3 = DateUtils2.formatAmount(quote.getBidVolume3());// 3档买盘的买量
			String buyAmount4 = DateUtils2.formatAmount(quote.getBidVolume4());// 4档买盘的买量
			String buyAmount5 = DateUtils2.formatAmount(quote.getBidVolume5());// 5档买盘的买量

			// 设置卖盘
			// sell5
			setSellDangweiInfo(sellPrice5, sellAmount5, 4, dotCount);
			setSellDangweiInfo(sellPrice4, sellAmount4, 3, dotCount);
			setSellDangweiInfo(sellPrice3, sellAmount3, 2, dotCount);
			setSellDangweiInfo(sellPrice2, sellAmount2, 1, dotCount);
			setSellDangweiInfo(sellPrice1, sellAmount1, 0, dotCount);

			// 设置买盘
			// buy1
			setBuyDangweiInfo(buyPrice1, buyAmount1, 0, dotCount);
			setBuyDangweiInfo(buyPrice2, buyAmount2, 1, dotCount);
			setBuyDangweiInfo(buyPrice3, buyAmount3, 2, dotCount);
			setBuyDangweiInfo(buyPrice4, buyAmount4, 3, dotCount);
			setBuyDangweiInfo(buyPrice5, buyAmount5, 4, dotCount);
		}
	}

	/****
	 * 设置卖盘信息
	 */
	private void setSellDangweiInfo(String price, String amount, int type, int dotNumCount) {

		// The sell rows are stored top-down from level 5. For example, type 0 (level 1) gives 5 -
		// 1 - 0 = 4, the bottom row, and type 4 gives row 0.
		int index = count - 1 - type;
		// 卖单价格
		if (NumberUtils.toDouble(price) <= 0) {
			sellPriceTvs[index].setText("--");
			sellAmountTvs[index].setText("--");
		} else {
			sellPriceTvs[index].setText(DateUtils2.formatPrice(price, dotNumCount));
			sellAmountTvs[index].setText(DateUtils2.formatAmount(amount));
		}

		// The tag is set even when "--" is shown, so it can hold a non-positive price. onClick
		// checks the value before using it.
		sellPriceTvs[index].setTag(price);
	}

	/****
	 * 设置买盘信息
	 */
	private void setBuyDangweiInfo(String price, String amount, int type, int dotNumCount) {
		// Buy rows are stored top-down from level 1, so the index is the type itself.
		int index = type;
		// 买单价格
		if (NumberUtils.toDouble(price) <= 0) {
			buyPriceTvs[index].setText("--");
			buyAmountTvs[index].setText("--");
		} else {
			buyPriceTvs[index].setText(DateUtils2.formatPrice(price, dotNumCount));
			buyAmountTvs[index].setText(DateUtils2.formatAmount(amount));
		}
		buyPriceTvs[index].setTag(price);
	}

	@Override
	public void clearData() {
		// The texts and the price tags set by setSellDangweiInfo and setBuyDangweiInfo are both
		// reset.
		for (int i = 0; i < count; i++) {
			sellPriceTvs[i].setText("--");
			sellAmountTvs[i].setText("--");
			// With a null tag, onClick ignores taps on the row until new quote data sets a price
			// again.
			sellPriceTvs[i].setTag(null);
			buyPriceTvs[i].setText("--");
			buyAmountTvs[i].setText("--");
			buyPriceTvs[i].setTag(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TableRow) {
			TableRow row = (TableRow) v;
			// The price view is looked up inside the tapped row, so one handler serves all ten
			// rows.
			TextView priceTv = (TextView) row.findViewById(R.id.five_info_price_tv);
			String price = (String) priceTv.getTag();
			// There is no callback without a listener, or when the tag is empty, "--" or not a
			// positive price. The second argument is the row tag: "1" for sell, "2" for buy.
			if (mListener != null && !TextUtils.isEmpty(price) && !"--".equals(price)
					&& NumberUtils.toDouble(price) > 0) {
				mListener.onFivePriceSelected(price, (String) row.getTag());
			}
		}
	}

	/**
	 * Passing null turns off the selection callback, because onClick checks for a listener first.
	 */
	public void setPriceSelectedListener(onFivePriceSelectedListener listener) {
		mListener = listener;
	}

	private onFivePriceSelectedListener mListener;

	/**
	 * The type argument is the row tag: "1" for a sell level, "2" for a buy level.
	 */
	public interface onFivePriceSelectedListener {
		public void onFivePriceSelected(String price, String type);
	}

}
