/*
 * Shows a five-level order book of five sell rows and five buy rows, and reports the price of a
 * row the user taps. The constructor builds all ten rows, so the setters can be called as soon as
 * the view exists. Both data setters format prices and volumes and hand each level to
 * setSellDangweiInfo or setBuyDangweiInfo, which fill the text and store the price string as the
 * price view's tag. onClick reads that tag back, so the displayed text and the tag must be kept in
 * step, and clearData resets both.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.TDRealTimeQuoteBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

/**
 * 行情五档信息View
 */
public class TDTradeFiveInfoView extends LinearLayout implements
		View.OnClickListener, IQuoteComponent<TDRealTimeQuoteBean> {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Sizes every row array below; the arrays are allocated once here, so changing count later
	 * would not resize them.
	 */
	private int count = 5;
	/**
	 * Buy arrays are indexed from the best level down: index 0 is the row titled 买1.
	 */
	private TableRow[] buyRows = new TableRow[count];
	private TextView[] buyTitleTvs = new TextView[count];
	private TextView[] buyPriceTvs = new TextView[count];
	private TextView[] buyAmountTvs = new TextView[count];
	/**
	 * Sell arrays are indexed top to bottom on screen: index 0 is the row titled 卖5 and index 4 is
	 * 卖1.
	 */
	private TableRow[] sellRows = new TableRow[count];
	private TextView[] sellTitleTvs = new TextView[count];
	private TextView[] sellPriceTvs = new TextView[count];
	private TextView[] sellAmountTvs = new TextView[count];
	/**
	 * Null until setPriceSelectedListener is called; onClick then drops taps silently.
	 */
	private onFivePriceSelectedListener mListener;

	public TDTradeFiveInfoView(Context context) {
		this(context, null);
	}

	public TDTradeFiveInfoView(Context context, AttributeSet attrs) {
		// initView runs inside the constructor, so every array slot is filled before any setter
		// can touch it.
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// The outer layout must contain both the sell_five_info and buy_five_info tables, or the
		// casts below yield null and addView fails.
		mInflater.inflate(R.layout.five_trade_info, this);
		View tempContainer;
		TableRow tempTableRow;
		TextView tempTitleTV;
		TextView tempValueTV;
		TextView tempAmountTV;
		TableLayout sellTableLayout = (TableLayout) findViewById(R.id.sell_five_info);
		TableLayout buyTableLayout = (TableLayout) findViewById(R.id.buy_five_info);
		// Each pass inflates a fresh row, so every level owns its own TableRow and three
		// TextViews, stored by position in the parallel arrays.
		for (int i = 0; i < count; i++) {
			tempContainer = mInflater.inflate(R.layout.five_trade_info_row,
					null);
			tempTableRow = (TableRow) tempContainer
					.findViewById(R.id.five_info_row);
			// All ten rows share this view's onClick, which tells them apart by the row tag set
			// below.
			tempTableRow.setOnClickListener(this);
			tempTitleTV = (TextView) tempContainer
					.findViewById(R.id.five_info_title_tv);
			tempValueTV = (TextView) tempContainer
					.findViewById(R.id.five_info_price_tv);
			tempAmountTV = (TextView) tempContainer
					.findViewById(R.id.five_info_amount_tv);
			// "1" marks a sell row; onClick hands this string to the listener as its second
			// argument.
			tempTableRow.setTag("1");
			sellTitleTvs[i] = tempTitleTV;
			sellPriceTvs[i] = tempValueTV;
			sellAmountTvs[i] = tempAmountTV;
			// Titles count down, i = 0 gives 卖5 and i = 4 gives 卖1, so the best sell level sits at
			// the bottom next to the buy table.
			sellTitleTvs[i].setText("卖" + (count - i));
			sellRows[i] = tempTableRow;
			sellTableLayout.addView(tempTableRow);
		}
		for (int i = 0; i < count; i++) {
			tempContainer = mInflater.inflate(R.layout.five_trade_info_row,
					null);
			tempTableRow = (TableRow) tempContainer
					.findViewById(R.id.five_info_row);
			tempTableRow.setOnClickListener(this);
			tempTitleTV = (TextView) tempContainer
					.findViewById(R.id.five_info_title_tv);
			tempValueTV = (TextView) tempContainer
					.findViewById(R.id.five_info_price_tv);
			tempAmountTV = (TextView) tempContainer
					.findViewById(R.id.five_info_amount_tv);
			// "2" marks a buy row for the listener.
			tempTableRow.setTag("2");
			buyTitleTvs[i] = tempTitleTV;
			buyPriceTvs[i] = tempValueTV;
			buyAmountTvs[i] = tempAmountTV;
			// Titles count up, i = 0 gives 买1, the best buy level, at the top of the buy table.
			buyTitleTvs[i].setText("买" + (i + 1));
			buyRows[i] = tempTableRow;
			buyTableLayout.addView(tempTableRow);
		}
	}

	@Override
	public void setRealTimeQuoteData(String instId, TDRealTimeQuoteBean bean) {
		// A null bean leaves whatever the rows currently show.
		if (bean == null) {
			return;
		}
		int priceDecimalPlaces = FormatUtils.decimalPlacesOf(instId);  //价格小数点位数
		// Prices are rounded to the instrument's decimal places; volumes go through
		// formatLargeLong.
		String sp5 = FormatUtils.formatWithMode(
				bean.getSellPrice5(), priceDecimalPlaces);
		String sp4 = FormatUtils.formatWithMode(
				bean.getSellPrice4(), priceDecimalPlaces);
		String sp3 = FormatUtils.formatWithMode(
				bean.getSellPrice3(), priceDecimalPlaces);
		String sp2 = FormatUtils.formatWithMode(
				bean.getSellPrice2(), priceDecimalPlaces);
		String sp1 = FormatUtils.formatWithMode(
				bean.getSellPrice1(), priceDecimalPlaces);

		String sa5 =  FormatUtils.formatLargeLong(bean.getSellAmount5());
		String sa4 = FormatUtils.formatLargeLong(bean.getSellAmount4());
		String sa3 = FormatUtils.formatLargeLong(bean.getSellAmount3());
		String sa2 = FormatUtils.formatLargeLong(bean.getSellAmount2());
		String sa1 = FormatUtils.formatLargeLong(bean.getSellAmount1());


		String bp1 = FormatUtils.formatWithMode(
				bean.getBuyPrice1(), priceDecimalPlaces);
		String bp2 = FormatUtils.formatWithMode(
				bean.getBuyPrice2(), priceDecimalPlaces);
		String bp3 = FormatUtils.formatWithMode(
				bean.getBuyPrice3(), priceDecimalPlaces);
		String bp4 = FormatUtils.formatWithMode(
				bean.getBuyPrice4(), priceDecimalPlaces);
		String bp5 = FormatUtils.formatWithMode(
				bean.getBuyPrice5(), priceDecimalPlaces);

		String ba1 = FormatUtils.formatLargeLong(bean.getBuyAmount1());
		String ba2 = FormatUtils.formatLargeLong(bean.getBuyAmount2());
		String ba3 = FormatUtils.formatLargeLong(bean.getBuyAmount3());
		String ba4 = FormatUtils.formatLargeLong(bean.getBuyAmount4());
		String ba5 = FormatUtils.formatLargeLong(bean.getBuyAmount5());
		// The index passed is the level minus one; setSellDangweiInfo reverses it, so sell level 5
		// lands in row 0 under the 卖5 title.
		setSellDangweiInfo(sp5, sa5, 4, priceDecimalPlaces);
		setSellDangweiInfo(sp4, sa4, 3, priceDecimalPlaces);
		setSellDangweiInfo(sp3, sa3, 2, priceDecimalPlaces);
		setSellDangweiInfo(sp2, sa2, 1, priceDecimalPlaces);
		setSellDangweiInfo(sp1, sa1, 0, priceDecimalPlaces);

		// Buy indexes need no reversal, since buy row i already carries the title 买(i+1).
		setBuyDangweiInfo(bp1, ba1, 0, priceDecimalPlaces);
		setBuyDangweiInfo(bp2, ba2, 1, priceDecimalPlaces);
		setBuyDangweiInfo(bp3, ba3, 2, priceDecimalPlaces);
		setBuyDangweiInfo(bp4, ba4, 3, priceDecimalPlaces);
		setBuyDangweiInfo(bp5, ba5, 4, priceDecimalPlaces);
	}

	// 盘口的买卖五档数据
	public void setRealTimeQuoteTapeData(String instId, QuoteTapeData tapeData) {
		// A null tape leaves the rows unchanged.
		if (tapeData == null) {
			return;
		}
		int priceDecimalPlaces = FormatUtils.decimalPlacesOf(instId);
		// Ask fields fill the sell rows and bid fields fill the buy rows, with the same row
		// mapping as setRealTimeQuoteData.
		String sp5 = FormatUtils.formatWithMode(
				tapeData.getAskPrice5(), priceDecimalPlaces);
		String sp4 = FormatUtils.formatWithMode(
				tapeData.getAskPrice4(), priceDecimalPlaces);
		String sp3 = FormatUtils.formatWithMode(
				tapeData.getAskPrice3(), priceDecimalPlaces);
		String sp2 = FormatUtils.formatWithMode(
				tapeData.getAskPrice2(), priceDecimalPlaces);
		String sp1 = FormatUtils.formatWithMode(
				tapeData.getAskPrice1(), priceDecimalPlaces);

		String sa5 = FormatUtils.formatLargeLong(tapeData.getAskVolume5());
		String sa4 = FormatUtils.formatLargeLong(tapeData.getAskVolume4());
		String sa3 = FormatUtils.formatLargeLong(tapeData.getAskVolume3());
		String sa2 = FormatUtils.formatLargeLong(tapeData.getAskVolume2());
		String sa1 = FormatUtils.formatLargeLong(tapeData.getAskVolume1());


		String bp1 = FormatUtils.formatWithMode(
				tapeData.getBidPrice1(), priceDecimalPlaces);
		String bp2 = FormatUtils.formatWithMode(
				tapeData.getBidPrice2(), priceDecimalPlaces);
		String bp3 = FormatUtils.formatWithMode(
				tapeData.getBidPrice3(), priceDecimalPlaces);
		String bp4 = FormatUtils.formatWithMode(
				tapeData.getBidPrice4(), priceDecimalPlaces);
		String bp5 = FormatUtils.formatWithMode(
				tapeData.getBidPrice5(), priceDecimalPlaces);

		String ba1 = FormatUtils.formatLargeLong(tapeData.getBidVolume1());
		String ba2 = FormatUtils.formatLargeLong(tapeData.getBidVolume2());
		String ba3 = FormatUtils.formatLargeLong(tapeData.getBidVolume3());
		String ba4 = FormatUtils.formatLargeLong(tapeData.getBidVolume4());
		String ba5 = FormatUtils.formatLargeLong(tapeData.getBidVolume5());

		setSellDangweiInfo(sp5, sa5, 4, priceDecimalPlaces);
		setSellDangweiInfo(sp4, sa4, 3, priceDecimalPlaces);
		setSellDangweiInfo(sp3, sa3, 2, priceDecimalPlaces);
		setSellDangweiInfo(sp2, sa2, 1, priceDecimalPlaces);
		setSellDangweiInfo(sp1, sa1, 0, priceDecimalPlaces);

		setBuyDangweiInfo(bp1, ba1, 0, priceDecimalPlaces);
		setBuyDangweiInfo(bp2, ba2, 1, priceDecimalPlaces);
		setBuyDangweiInfo(bp3, ba3, 2, priceDecimalPlaces);
		setBuyDangweiInfo(bp4, ba4, 3, priceDecimalPlaces);
		setBuyDangweiInfo(bp5, ba5, 4, priceDecimalPlaces);

	}

	/**
	 * 设置卖档数据
	 * 
	 * @param price
	 * @param amount
	 * @param index
	 */
	private void setSellDangweiInfo(String price, String amount, int index, int decimalPlacesNum) {
		// Turns a level index into a row position: level 1 arrives as index 0 and becomes 5 - 1 -
		// 0 = 4, the row titled 卖1.
		index = count - 1 - index;
		// A price the parser reads as zero or below means the level is empty, so both price and
		// volume show "--".
		if (StringUtils.parseDoubleOrZero(price) <= 0D) {
			sellPriceTvs[index].setText("--");
			sellAmountTvs[index].setText("--");
		} else {
			sellPriceTvs[index].setText(FormatUtils.formatDecimals(price, decimalPlacesNum));
			// The amount is the string the caller already built with formatLargeLong, passed
			// through it a second time here.
			sellAmountTvs[index].setText(FormatUtils.formatLargeLong(amount));
		}
		// The tag is set even when "--" is shown, so it can hold a non-positive price; onClick
		// filters those out.
		sellPriceTvs[index].setTag(price);
	}

	/**
	 * 设置买档数据
	 * 
	 * @param price
	 * @param amount
	 * @param index
	 */
	private void setBuyDangweiInfo(String price, String amount, int index, int decimalPlacesNum) {
		// Same empty-level rule as the sell side, without index reversal.
		if (StringUtils.parseDoubleOrZero(price) <= 0D) {
			buyPriceTvs[index].setText("--");
			buyAmountTvs[index].setText("--");
		} else {
			buyPriceTvs[index].setText(FormatUtils.formatDecimals(price, decimalPlacesNum));
			buyAmountTvs[index].setText(FormatUtils.formatLargeLong(amount));
		}
		// Keeps the price for onClick, matching setSellDangweiInfo.
		buyPriceTvs[index].setTag(price);
	}

	@Override
	public void clearData() {
		// The visible text and the price tags are both reset.
		for (int i = 0; i < count; i++) {
			// Null tags make onClick ignore taps until new data arrives.
			sellPriceTvs[i].setText("--");
			sellAmountTvs[i].setText("--");
			sellPriceTvs[i].setTag(null);
			buyPriceTvs[i].setText("--");
			buyAmountTvs[i].setText("--");
			buyPriceTvs[i].setTag(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the row views register this listener, so the check guards against any other caller.
		if (v instanceof TableRow) {
			TableRow tv = (TableRow) v;
			// Looks the price view up inside the tapped row, which works because each row was
			// inflated with its own five_info_price_tv.
			TextView tvPrice = (TextView) tv
					.findViewById(R.id.five_info_price_tv);
			// 价格放在tag上
			String tvPriceString = (String) tvPrice.getTag();
			// The listener fires only for a non-empty tag that is not "--" and parses above zero,
			// so empty or cleared levels never report a price.
			if (mListener != null && !TextUtils.isEmpty(tvPriceString)
					&& !"--".equals(tvPriceString)
					&& StringUtils.parseDoubleOrZero(tvPriceString) > 0D) {
				// The second argument is the row tag, "1" for sell or "2" for buy, not the title
				// text.
				mListener.onFivePriceSelected(tvPriceString,
						(String) tv.getTag());
			}

		}
	}

	/**
	 * Passing null turns price reporting off.
	 */
	public void setPriceSelectedListener(onFivePriceSelectedListener listener) {
		this.mListener = listener;
	}

	/**
	 * 价格即时选择事件
	 *
	 */
	public interface onFivePriceSelectedListener {
		/**
		 * price is the formatted string held in the row's tag; tvTitle receives the row tag "1" or
		 * "2".
		 */
		public void onFivePriceSelected(String price, String tvTitle);
	}
}
