/*
 * Provides a price keypad shown through MySoftKeyBoard and bound to an order-price EditText.
 * setKeyBoard must be called before onKeyBoardShow, which reads the keyboard type and the bound
 * field. Keys edit a StringBuffer that mirrors the field. setBindEditTextContent then writes it
 * back, clears the field's tag, trims the buffer to the text length and reports the new price to
 * OnPriceChangedListener. The price-type labels instead put their text in the field and tag it
 * with a Constants.TradePriceType. While that tag is set, typing starts from an empty buffer and
 * the step keys count from the last price. A tip line shows the minimum price step and the
 * limit-up and limit-down prices.
 */
package com.zensavan.goldtrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.TDRealTimeQuoteBean;
import com.zensavan.goldtrading.bean.TDTradePriceKeyBoardType;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.common.MySoftKeyBoard;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.ColorUtils;

/**
 * 下单界面的 自定义键盘控件 的view形式
 * 
 */
public class TDTradePriceKeyBoardView extends AbstractKeyBoardView implements android.view.View.OnClickListener {

	private OnPriceChangedListener mPriceChangedListener;
	/** 报价行情数据 **/
	private TDRealTimeQuoteBean mQuoteBean;

	/** 最小变动价提示控件 **/
	private TextView priceTipTv;
	/** 关闭键盘图片按钮 **/
	private ImageView dismissKeyboardIv;
	/** 对手价控件 **/
	private TextView duishouPriceTv;
	/** 最新价控件 **/
	private TextView lastPriceTv;
	/** 排队价控件 **/
	private TextView paiduiPriceTv;
	/** 市场价控件 **/
	private TextView marketPriceTv;
	/** 超价控件 **/
	private TextView abovePriceTv;

	/** 数字按键 **/
	private Button num0Btn, num1Btn, num2Btn, num3Btn, num4Btn, num5Btn, num6Btn, num7Btn, num8Btn, num9Btn;
	/** 小数点按钮 **/
	private Button dotBtn;
	/** 加价控件 **/
	private Button priceAddBtn;
	/** 减价控件 **/
	private Button priceMinusBtn;
	/** 删除字符按钮 **/
	private ImageButton deleteCharBtn;

	/** 当前键盘类型 **/
	private TDTradePriceKeyBoardType keyBoardType;
	/** 当前绑定的输入框控件 **/
	private EditText mBindEditText;

	/**
	 * Holds the typed price in step with the bound EditText. It is emptied when a price type is
	 * chosen, and left empty on show if the field holds a price-type label.
	 */
	private StringBuffer sb = new StringBuffer();
	/** 最小变动价位 **/
	private double priceUnit;
	/** 基数（最新价） **/
	private double basePrice = 0;

	public TDTradePriceKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TDTradePriceKeyBoardView(Context context) {
		super(context);
	}

	/**
	 * The keyboard's type must be a TDTradePriceKeyBoardType, or the cast throws. The type and the
	 * bound field are cached for onKeyBoardShow and the key handlers.
	 */
	@Override
	public void setKeyBoard(MySoftKeyBoard keyboard) {
		super.setKeyBoard(keyboard);
		keyBoardType = (TDTradePriceKeyBoardType) keyboard.getKeyBoardType();
		mBindEditText = keyboard.getBindedEditText();
	}

	@Override
	public void onKeyBoardShow() {
		// These values are reloaded from the keyboard type on every show. When the quote is null,
		// basePrice keeps its previous value.
		priceUnit = keyBoardType.getPriceUnit();
		mQuoteBean = keyBoardType.getQuoteBean();
		if (mQuoteBean != null)
			basePrice = NumberUtils.toDouble(mQuoteBean.getLastPrice());

		if (mBindEditText != null) {

			sb.setLength(0);// 清空
			// A non-null tag means the field shows a price-type label rather than a typed number,
			// so the label text is not copied into the buffer.
			if (mBindEditText.getTag() == null)
				sb.append(mBindEditText.getText());

		}

		setPriceTipWords();
	}

	/**
	 * 设置报价行情数据
	 */
	public void setQuoteBean(TDRealTimeQuoteBean quoteBean) {
		mQuoteBean = quoteBean;

		setPriceTipWords();
	}

	/**
	 * 设置最小变动价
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
	 * Builds the tip line. Without a quote, the decimal count defaults to 2, so a step of 0.01
	 * shows as 最小变动价为0.01. A step of zero or less shows "--".
	 */
	private void setPriceTipWords() {
		String dPriceUnit = "--";
		if (priceUnit > 0) {
			int pointNum = 2;
			if (mQuoteBean != null) {
				pointNum = DateUtils2.getDecimalCount(mQuoteBean.getInstId());
			}

			dPriceUnit = DateUtils2.formatDecimal(priceUnit, pointNum);
		}

		String freeWord = "最小变动价为" + dPriceUnit;

		if (mQuoteBean != null) {
			String highLimitPriceStr = DateUtils2.formatDecimal(mQuoteBean.getHighLimitPrice(),
					DateUtils2.getDecimalCount(mQuoteBean.getInstId()));

			String lowLimitPriceStr = DateUtils2.formatDecimal(mQuoteBean.getLowLimitPrice(),
					DateUtils2.getDecimalCount(mQuoteBean.getInstId()));

			freeWord = freeWord + ",涨停" + highLimitPriceStr + ",跌停" + lowLimitPriceStr;

			int lightRedColor = ColorUtils.getColor(getContext(), R.color.light_red);
			int lightGreenColor = ColorUtils.getColor(getContext(), R.color.light_green);
			// The limit-up text is coloured light red and the limit-down text light green, by
			// matching those substrings inside the whole tip.
			DialogUtils.setMultiColorText(priceTipTv, freeWord, new String[] {
					highLimitPriceStr, lowLimitPriceStr
			}, new int[] {
					lightRedColor, lightGreenColor
			});
		} else {
			priceTipTv.setText(freeWord);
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
		// The five price-type labels, the digit and dot keys, the step keys, delete and dismiss
		// each go to their own handler. Other ids are ignored.
		switch (v.getId()) {
		case R.id.last_price_tv:
		case R.id.duishou_price_tv:
		case R.id.paidui_price_tv:
		case R.id.market_price_tv:
		case R.id.above_price_tv:
			TextView textView = (TextView) v;
			doClickTradePriceTypeBtn(textView);
			break;
		case R.id.dismiss_keyboard_iv:
			hideKeyBoard();
			break;
		case R.id.num_1_btn:
		case R.id.num_2_btn:
		case R.id.num_3_btn:
		case R.id.num_4_btn:
		case R.id.num_5_btn:
		case R.id.num_6_btn:
		case R.id.num_7_btn:
		case R.id.num_8_btn:
		case R.id.num_9_btn:
		case R.id.dot_btn:
		case R.id.num_0_btn:
			TextView numTv = (TextView) v;
			doClickCharBtn(numTv);
			break;
		case R.id.price_add_btn:
			addPrice(priceUnit);
			break;
		case R.id.price_minus_btn:
			minusPrice(priceUnit);
			break;
		case R.id.delete_char_btn:
			deleteChar();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加字符
	 */
	private void doClickCharBtn(TextView textView) {
		String bValue = textView.getText().toString();

		// A second decimal point is ignored, so the buffer holds at most one.
		if ((".").equals(bValue) && sb.indexOf(".") != -1) {
			return;
		}

		int cursorPosition = mBindEditText.getSelectionStart();
		// While a price-type label is shown, sb is empty, so typing starts at the buffer's start.
		if (mBindEditText.getTag() instanceof Constants.TradePriceType)
			cursorPosition = sb.length();

		// At the first position a dot is refused, so no price can start with ".".
		if (cursorPosition == 0) {
			if (!(".").equals(bValue))
				sb.insert(cursorPosition, bValue);

		} else if (cursorPosition == 1) {
			// When the buffer starts with "0", only a dot may follow it, so input such as "05" or
			// "00" is blocked.
			if (sb.toString().startsWith("0")) {
				if ((".").equals(bValue))
					sb.insert(cursorPosition, bValue);
			} else {
				if (sb.length() >= cursorPosition)
					sb.insert(cursorPosition, bValue);
			}
		} else {
			int dotPosition = sb.toString().indexOf(".");
			if (dotPosition > -1) {
				// After the dot, a key is accepted only while there are fewer than two decimals.
				// For example, "12.3" with the cursor at 4 becomes "12.35", but "12.35" accepts no
				// more decimals.
				if (cursorPosition > dotPosition) {
					int temp = sb.length();
					Object number = sb.subSequence(dotPosition + 1, temp);
					if (number.toString().length() < 2) {
						// The length check keeps insert from throwing when the cursor is past the
						// end of the buffer.
						if (sb.length() >= cursorPosition)
							sb.insert(cursorPosition, bValue);
					}
				} else if (sb.length() >= cursorPosition)
					sb.insert(cursorPosition, bValue);
			} else {
				if (sb.length() >= cursorPosition)
					sb.insert(cursorPosition, bValue);
			}
		}

		setBindEditTextContent(sb, false);

	}

	/**
	 * 加
	 */
	private void addPrice(double priceUnit) {
		// While a price-type label is shown, the step counts from basePrice. For example, 280.50 +
		// 0.05 at 2 decimals gives "280.55". Without a quote the key does nothing.
		if (mBindEditText.getTag() instanceof Constants.TradePriceType) {
			if (mQuoteBean != null) {
				String value = DateUtils2.formatDecimal(basePrice + priceUnit,
						DateUtils2.getDecimalCount(mQuoteBean.getInstId()));
				sb.setLength(0);
				sb.append(value);
				setBindEditTextContent(value, true);
			}
		} else {
			// Otherwise the field's current text is parsed and stepped. The decimal count defaults
			// to 2 when no quote is set.
			String value = DateUtils2.formatDecimal(NumberUtils.toDouble(mBindEditText.getText().toString()) + priceUnit,
					mQuoteBean != null ? DateUtils2.getDecimalCount(mQuoteBean.getInstId()) : 2);

			sb.setLength(0);
			sb.append(value);
			setBindEditTextContent(value, true);
		}
	}

	/**
	 * 减
	 */
	private void minusPrice(double priceUnit) {
		// Works the same way as addPrice but subtracts one step, either from basePrice or from the
		// parsed text.
		if (mBindEditText.getTag() instanceof Constants.TradePriceType) {
			if (mQuoteBean != null) {
				String value = DateUtils2.formatDecimal(basePrice - priceUnit,
						DateUtils2.getDecimalCount(mQuoteBean.getInstId()));
				sb.setLength(0);
				sb.append(value);
				setBindEditTextContent(value, true);
			}
		} else {
			String value = DateUtils2.formatDecimal(NumberUtils.toDouble(mBindEditText.getText().toString()) - priceUnit,
					mQuoteBean != null ? DateUtils2.getDecimalCount(mQuoteBean.getInstId()) : 2);
			sb.setLength(0);
			sb.append(value);
			setBindEditTextContent(value, true);
		}
	}

	/***
	 * 删除字符
	 */
	private void deleteChar() {
		// Deletes the character just before the cursor. A cursor at 0, or an empty buffer, deletes
		// nothing.
		if (sb.length() > 0) {
			int cursorPosition = mBindEditText.getSelectionStart();

			if (cursorPosition >= 1) {
				if (sb.length() > cursorPosition - 1)
					sb.deleteCharAt(cursorPosition - 1);
			}
		}

		// This runs even when nothing was deleted. If a price-type label was shown, the buffer is
		// empty, so the field is cleared and its price type is dropped.
		setBindEditTextContent(sb, false);
	}

	/****
	 * 设置绑定的输入框的值
	 *
	 * @param value
	 *            输入框内容
	 * @param needFix
	 *            是否将光标移到末尾
	 */
	private void setBindEditTextContent(CharSequence value, boolean needFix) {
		// Each write clears the tag, so any typed or stepped value turns a price-type field back
		// into a plain number field.
		if (mBindEditText != null) {
			mBindEditText.setTag(null);// 清空了tag 就按正常的输入框来处理
			mBindEditText.setText(value);

			if (needFix) {
				// 移动光标在最后
				mBindEditText.setSelection(mBindEditText.length());
			}

			// 缓存sb的长度大于编辑框的长度时，截断sb
			int length = mBindEditText.getText().toString().length();
			if (sb.length() > length) {
				sb.delete(length, sb.length());
			}
		}

		// 更新最新的值
		if (mPriceChangedListener != null) {
			// The listener gets the buffer after trimming, not the raw field text.
			mPriceChangedListener.onPriceChanged(sb.toString());
		}
	}

	/***
	 * 点击价格类型的按钮
	 */
	private void doClickTradePriceTypeBtn(TextView priceTv) {
		// Emptying the buffer means the next key press starts a new number instead of editing the
		// label text.
		sb.setLength(0);// 清空sb

		Constants.TradePriceType priceType = null;
		int id = priceTv.getId();
		String priceStr = priceTv.getText().toString();

		switch (id) {
		case R.id.last_price_tv:
			priceType = Constants.TradePriceType.LAST_PRICE;
			break;
		case R.id.duishou_price_tv:
			priceType = Constants.TradePriceType.DUISHOU_PRICE;
			break;
		case R.id.paidui_price_tv:
			priceType = Constants.TradePriceType.PAIDUI_PRICE;
			break;
		case R.id.market_price_tv:
			priceType = Constants.TradePriceType.MARKET_PRICE;
			break;
		case R.id.above_price_tv:
			priceType = Constants.TradePriceType.ABOVE_PRICE;
			break;
		}

		if (mBindEditText != null) {
			// The tag marks the field as holding a label. doClickCharBtn, addPrice and minusPrice
			// check for it.
			mBindEditText.setTag(priceType);
			if (priceStr != null)
				priceStr = priceStr.replaceAll(" ", "");// 去除空格
			mBindEditText.setText(priceStr);
			mBindEditText.setSelection(mBindEditText.length());
		}

		if (mPriceChangedListener != null) {
			// Only the five label ids reach this method through onClick, so priceType is always
			// set here.
			mPriceChangedListener.onPriceTypeSelected(priceType);
		}
	}

	public void setPriceChangedListener(OnPriceChangedListener priceChangeListener) {
		mPriceChangedListener = priceChangeListener;

	}

	/**
	 * onPriceChanged receives each typed or stepped price, and onPriceTypeSelected receives each
	 * chosen price-type label.
	 */
	public interface OnPriceChangedListener {

		public void onPriceChanged(String price);

		public void onPriceTypeSelected(Constants.TradePriceType tradePriceType);
	}

}
