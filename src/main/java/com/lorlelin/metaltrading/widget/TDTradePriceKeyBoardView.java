/*
 * Works as a soft keyboard for entering an order price into a bound EditText, with digit keys,
 * step buttons and price-type labels such as last price. Typed characters are kept in the buffer
 * sb, which is copied into the EditText and sent to the listener as the price. The EditText's tag
 * records the mode: a TradePriceType tag means it shows a price-type label, and null means it
 * holds a typed number. setKeyBoard must run before onKeyBoardShow, which then loads the price
 * step, the quote and the base price. Step buttons add or subtract the price unit from either the
 * last price or the typed number, depending on that tag.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDRealTimeQuoteBean;
import com.lorlelin.metaltrading.bean.TDTradePriceKeyBoardType;
import com.lorlelin.metaltrading.common.Constants.TradePriceType;
import com.lorlelin.metaltrading.common.MySoftKeyBoard;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

public class TDTradePriceKeyBoardView extends AbstractKeyBoardView implements
		View.OnClickListener {
	private EditText mBindEditText;
	private TextView priceTipTv;
	private ImageView dismissKeyboardIv;
	private TextView duishouPriceTv;
	private TextView lastPriceTv;
	private TextView paiduiPriceTv;
	private TextView marketPriceTv;
	private TextView abovePriceTv;

	private Button num1Btn;
	private Button num2Btn;
	private Button num3Btn;
	private Button num4Btn;
	private Button num5Btn;
	private Button num6Btn;
	private Button num7Btn;
	private Button num8Btn;
	private Button num9Btn;
	private Button num0Btn;
	private Button dotBtn;
	private Button priceAddBtn;
	private Button priceMinusBtn;
	private ImageButton deleteCharBtn;

	/**
	 * Read without a null check in onKeyBoardShow, so setKeyBoard has to be called first.
	 */
	private TDTradePriceKeyBoardType keyBoardType;
	private TDRealTimeQuoteBean mQuoteBean;
	/**
	 * Step used by the add and minus buttons; zero or below makes the tip show "--".
	 */
	private double priceUnit;
	/**
	 * Last price captured in onKeyBoardShow; the step buttons start from it while a price-type
	 * label is shown. setQuoteBean does not update it.
	 */
	private double basePrice = 0D;
	private OnPriceChangedListener mPriceChangedListener;
	/**
	 * Mirrors the typed price; it is emptied whenever a price-type label is chosen and rebuilt
	 * from the step results.
	 */
	private StringBuffer sb = new StringBuffer();

	public TDTradePriceKeyBoardView(Context context) {
		super(context);
	}

	public TDTradePriceKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setKeyBoard(MySoftKeyBoard keyBoard) {
		super.setKeyBoard(keyBoard);
		// The cast assumes the keyboard was built with a TDTradePriceKeyBoardType.
		keyBoardType = (TDTradePriceKeyBoardType) keyBoard.getKeyBoardType();
		mBindEditText = keyBoard.getBindedEditText();
	}

	@Override
	public void onKeyBoardShow() {
		// Refreshed on every show, overriding anything set earlier through setPriceUnit or
		// setQuoteBean.
		priceUnit = keyBoardType.getPriceUnit();
		mQuoteBean = keyBoardType.getQuoteBean();
		if (mQuoteBean != null) {
			// Without a quote, basePrice keeps its previous value, starting at 0.
			basePrice = StringUtils.parseDoubleOrZero(mQuoteBean.getLastPrice());
		}
		if (mBindEditText != null) {
			// Rebuilds sb from the field so edits continue from what is shown; a price-type label
			// is not copied, because it is not a number.
			sb.setLength(0);
			// tag为空时，text不是由价格类型按钮设置的值
			if (mBindEditText.getTag() == null) {
				sb.append(mBindEditText.getText());
			}
		}
		setPriceTipWords();
	}

	/**
	 * Refreshes only the tip text; basePrice still comes from the quote read at show time.
	 */
	public void setQuoteBean(TDRealTimeQuoteBean quoteBean) {
		this.mQuoteBean = quoteBean;
		setPriceTipWords();
	}

	/**
	 * Changes the step used by the next add or minus press as well as the tip.
	 */
	public void setPriceUnit(double priceUnit) {
		this.priceUnit = priceUnit;
		setPriceTipWords();
	}

	@Override
	public int getLayoutId() {
		return R.layout.trade_price_keyboard;
	}

	/**
	 * Builds the tip from the minimum price step, then adds the limit-up and limit-down prices
	 * when a quote is present; priceTipTv must already be found by initView.
	 */
	private void setPriceTipWords() {
        String priceUnitTip = "--";
        if(priceUnit > 0) {
              // Falls back to two decimal places when no quote gives the instrument.
              int priceUnitDecimalPlaces = mQuoteBean == null? 2 : FormatUtils.decimalPlacesOf(mQuoteBean.getInstId());
              priceUnitTip = FormatUtils.formatWithMode(priceUnit, priceUnitDecimalPlaces);
        }

        String highLowLimit = "最小变动价为" + priceUnitTip;
		if (mQuoteBean != null) {  //如果行情不为空 则显示涨停价 跌停价
			String higPrice = FormatUtils.formatWithMode(mQuoteBean.getHighLimitPrice(), FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
			String lowPrice = FormatUtils.formatWithMode(mQuoteBean.getLowLimitPrice(), FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
			highLowLimit += ",涨停" + higPrice + ",跌停" + lowPrice;

			int hColor = ColorUtils.getColor(getContext(), R.color.light_red);
			int lColor = ColorUtils.getColor(getContext(), R.color.light_green);
			// The two formatted limits are coloured red and green within the tip.
			ActivityNavigator.setColorSpans(priceTipTv, highLowLimit, new String[]{higPrice, lowPrice}, new int[]{hColor, lColor});
		}else{
			priceTipTv.setText(highLowLimit);
		}

	}

	@Override
	public void initView() {
		priceTipTv = (TextView) findViewById(R.id.price_tip_tv);
		dismissKeyboardIv = (ImageView) findViewById(R.id.dismiss_keyboard_iv);
		duishouPriceTv = (TextView) findViewById(R.id.duishou_price_tv);
		lastPriceTv = (TextView) findViewById(R.id.last_price_tv);
		paiduiPriceTv = (TextView) findViewById(R.id.paidui_price_tv);
		marketPriceTv = (TextView) findViewById(R.id.market_price_tv);
		abovePriceTv = (TextView) findViewById(R.id.above_price_tv);

		num1Btn = (Button) findViewById(R.id.num_1_btn);
		num2Btn = (Button) findViewById(R.id.num_2_btn);
		num3Btn = (Button) findViewById(R.id.num_3_btn);
		priceAddBtn = (Button) findViewById(R.id.price_add_btn);
		num4Btn = (Button) findViewById(R.id.num_4_btn);
		num5Btn = (Button) findViewById(R.id.num_5_btn);
		num6Btn = (Button) findViewById(R.id.num_6_btn);
		num7Btn = (Button) findViewById(R.id.num_7_btn);
		num8Btn = (Button) findViewById(R.id.num_8_btn);
		num9Btn = (Button) findViewById(R.id.num_9_btn);
		priceMinusBtn = (Button) findViewById(R.id.price_minus_btn);
		dotBtn = (Button) findViewById(R.id.dot_btn);
		num0Btn = (Button) findViewById(R.id.num_0_btn);
		deleteCharBtn = (ImageButton) findViewById(R.id.delete_char_btn);

		dismissKeyboardIv.setOnClickListener(this);
		num0Btn.setOnClickListener(this);
		num1Btn.setOnClickListener(this);
		num2Btn.setOnClickListener(this);
		num3Btn.setOnClickListener(this);
		num4Btn.setOnClickListener(this);
		num5Btn.setOnClickListener(this);
		num6Btn.setOnClickListener(this);
		num7Btn.setOnClickListener(this);
		num8Btn.setOnClickListener(this);
		num9Btn.setOnClickListener(this);
		dotBtn.setOnClickListener(this);
		duishouPriceTv.setOnClickListener(this);
		lastPriceTv.setOnClickListener(this);
		paiduiPriceTv.setOnClickListener(this);
		marketPriceTv.setOnClickListener(this);
		abovePriceTv.setOnClickListener(this);
		priceAddBtn.setOnClickListener(this);
		priceMinusBtn.setOnClickListener(this);
		deleteCharBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Digits and the dot share one path; the price-type labels share another.
		switch (v.getId()) {
		case R.id.num_1_btn:
		case R.id.num_2_btn:
		case R.id.num_3_btn:
		case R.id.num_4_btn:
		case R.id.num_5_btn:
		case R.id.num_6_btn:
		case R.id.num_7_btn:
		case R.id.num_8_btn:
		case R.id.num_9_btn:
		case R.id.num_0_btn:
		case R.id.dot_btn:
			// 小数点只能有一个，最多有两位小数
			doClickCharBtn((TextView) v);
			break;
		case R.id.delete_char_btn:
			deleteChar();
			break;
		case R.id.price_add_btn:
			addPrice(priceUnit);
			break;
		case R.id.price_minus_btn:
			minusPrice(priceUnit);
			break;
		case R.id.paidui_price_tv:
		case R.id.last_price_tv:
		case R.id.market_price_tv:
		case R.id.duishou_price_tv:
		case R.id.above_price_tv:
			doClickTradePriceTypeBtn((TextView) v);
			break;
		case R.id.dismiss_keyboard_iv:
			hideKeyBoard();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理点击数字0-9或小数点按钮时的事件
	 *
	 */
	private void doClickCharBtn(TextView tv) {
		// The key's label is the character to insert, so every digit and dot button must show
		// exactly one character.
		String ch = tv.getText().toString();
		if (".".equals(ch) && sb.indexOf(".") != -1) {
			// 小数点只能有一个
			return;
		}
		// Inserts at the cursor, which lets the user edit inside an existing number.
		int currIndex = mBindEditText.getSelectionStart();
		// While a price-type label is shown, sb is empty, so typing starts at the buffer's start.
		if (mBindEditText.getTag() instanceof TradePriceType) {
			currIndex = sb.length();
		}
		// At the start of the buffer a dot is refused, so a price never begins with ".".
		if (currIndex == 0) {
			if (!".".equals(ch)) {
				sb.insert(currIndex, ch);
			}
		} else if (currIndex == 1) {
			// Blocks input like "05": after a leading zero only a dot is accepted.
			if (sb.toString().startsWith("0")) {
				// 首位是0，后面只能接小数点
				if (".".equals(ch)) {
					sb.insert(currIndex, ch);
				}
			} else {
				// Guards the insert, since StringBuffer.insert throws when the offset is past the
				// buffer's end.
				if (sb.length() >= currIndex) {
					// 首位不是0，可以任意接点东西
					sb.insert(currIndex, ch);
				}
			}
		} else {
			String tt = sb.toString();
			int dotIndex = tt.indexOf(".");
			if (dotIndex > -1) {
				if (currIndex > dotIndex) {
					// 小数点之后
					int lastIndex = sb.length();
					CharSequence dotLast = sb.subSequence(dotIndex + 1,
							lastIndex);
					// With sb = "12.3" and the cursor at 4, the one decimal digit allows "5",
					// giving "12.35"; a further digit after it is refused.
					if (dotLast.length() < 2 && sb.length() >= currIndex) {
						// 保留2位小数点
						sb.insert(currIndex, ch);
					}
				} else {
					// 小数点之前
					if (sb.length() >= currIndex) {
						sb.insert(currIndex, ch);
					}
				}
			} else {
				// 没有小数点
				if (sb.length() >= currIndex) {
					sb.insert(currIndex, ch);
				}
			}
		}
		// false keeps the cursor where it is instead of jumping to the end.
		setBindEditTextContent(sb, false);
	}

	/**
	 * 点击按钮增加价格
	 *
	 * @param priceUnit
	 */
	private void addPrice(double priceUnit) {
		// While a label is shown, the step applies to basePrice, because the field's text is not a
		// number; with no quote nothing happens.
		if (mBindEditText.getTag() instanceof TradePriceType) {
			// 在最新价的基础上增加价格
			if (mQuoteBean != null) {
				String temp = FormatUtils.formatWithMode(basePrice + priceUnit, FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
				sb.setLength(0);
				sb.append(temp);
				setBindEditTextContent(temp, true);
			}
		} else {
			// 同时修正可能存在多余小数位的情况
			String temp = FormatUtils.formatWithMode(
					StringUtils.parseDoubleOrZero(mBindEditText.getText().toString())
							+ priceUnit,
					mQuoteBean == null ? 2 : FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
			// sb is replaced by the formatted result, so manual typing continues from the rounded
			// value.
			sb.setLength(0);
			sb.append(temp);
			// An unparseable field counts as zero here, so "abc" plus a unit of 1 gives 1
			// formatted to two places when there is no quote.
			setBindEditTextContent(temp, true);
		}
	}

	/**
	 * 点击按钮减少价格
	 *
	 * @param priceUnit
	 */
	private void minusPrice(double priceUnit) {
		// Mirrors addPrice; nothing stops the result from reaching zero or going below it.
		if (mBindEditText.getTag() instanceof TradePriceType) {
			// 在最新价的基础上减少价格
			if (mQuoteBean != null) {
				String temp = FormatUtils.formatWithMode(basePrice - priceUnit,
						FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
				sb.setLength(0);
				sb.append(temp);
				setBindEditTextContent(temp, true);
			}
		} else {
			// 同时修正可能存在多余小数位的情况
			String temp = FormatUtils.formatWithMode(
					StringUtils.parseDoubleOrZero(mBindEditText.getText().toString())
							- priceUnit,
					mQuoteBean == null ? 2 : FormatUtils.decimalPlacesOf(mQuoteBean.getInstId()));
			sb.setLength(0);
			sb.append(temp);
			setBindEditTextContent(temp, true);
		}
	}

	private void deleteChar() {
		// Removes the character before the cursor. The field is rewritten even when nothing was
		// removed, so pressing delete over a price-type label clears the field.
		if (sb.length() > 0) {
			int currIndex = mBindEditText.getSelectionStart();
			if (currIndex >= 1 && sb.length() > currIndex - 1) {
				sb.deleteCharAt(currIndex - 1);
			}
		}
		setBindEditTextContent(sb, false);
	}

	/**
	 * @param content
	 * @param selectToTail 是否将光标移到EditText最后
	 */
	private void setBindEditTextContent(CharSequence content, boolean selectToTail) {
		if (mBindEditText != null) {
			// Clearing the tag marks the field as a typed number, which switches the step buttons
			// back to parsing its text.
			mBindEditText.setTag(null);
			mBindEditText.setText(content);
			if (selectToTail) {
				mBindEditText.setSelection(mBindEditText.length());
			}
			//如果sb超过EditText的长度 则截断sb
			int textLength = mBindEditText.getText().toString().length();
			if(sb.length() > textLength){
				sb.delete(textLength, sb.length());
			}
		}
		// Listeners receive sb, not the EditText text, which is why the truncation above must come
		// first.
		if (mPriceChangedListener != null) {
			mPriceChangedListener.onPriceChanged(sb.toString());
		}
	}

	/**
	 * 点击选取价格类型
	 *
	 * @param tv
	 */
	private void doClickTradePriceTypeBtn(TextView tv) {
		// Emptied so the next typed digit starts a fresh number instead of appending to the label.
		sb.setLength(0);
		TradePriceType type = null;
		String content = tv.getText().toString();
		switch (tv.getId()) {
		case R.id.above_price_tv:
			type = TradePriceType.ABOVE_PRICE;
			break;
		case R.id.duishou_price_tv:
			type = TradePriceType.DUISHOU_PRICE;
			break;
		case R.id.last_price_tv:
			type = TradePriceType.LAST_PRICE;
			break;
		case R.id.market_price_tv:
			type = TradePriceType.MARKET_PRICE;
			break;
		case R.id.paidui_price_tv:
			type = TradePriceType.PAIDUI_PRICE;
			break;
		default:
			break;
		}
		if (mBindEditText != null) {
			// The tag is set before setText so that anything reacting to the text change already
			// sees the price-type mode.
			mBindEditText.setTag(type);
			if(content!=null)
				content = content.replaceAll(" ","");   //去掉空格
			mBindEditText.setText(content);
			mBindEditText.setSelection(mBindEditText.length());
		}
		if (mPriceChangedListener != null) {
			// type is null if the clicked view matched none of the cases above.
			mPriceChangedListener.onPriceTypeSelected(type);
		}
	}

	/**
	 * 设置价格变动监听器
	 *
	 * @param priceChangedListener
	 */
	public void setPriceChangedListener(OnPriceChangedListener priceChangedListener) {
		this.mPriceChangedListener = priceChangedListener;
	}

	/**
	 * 价格变动监听器
	 *
	 */
	public interface OnPriceChangedListener {
		/**
		 * 当价格发生改变时调用此方法
		 *
		 * @param price
		 */
		void onPriceChanged(String price);

		/**
		 * Called instead of onPriceChanged when a price-type label is chosen.
		 */
		void onPriceTypeSelected(TradePriceType priceType);
	}
}
