/*
 * Builds the screen for creating a conditional order that closes an existing holding, which
 * arrives as the "holdInfo" intent extra. onCreate reads the product code, usable amount and
 * direction from that holding, then calls loadContract, which moves the live-quote subscription to
 * the new contract and fetches a price snapshot into updatePrice. Live quote events refresh the
 * latest price while the screen is visible, and pull-to-refresh reloads the available funds and
 * the snapshot. On submit, onClick checks the inputs against the stored price limits,
 * showOrderConfirm shows a summary, and submitOrder sends the order and then opens a success
 * dialog.
 */
package com.lorlelin.metaltrading.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeFundInfo;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class SingleHolderAddActivity extends BaseActivity implements View.OnClickListener{
	
	private PullToRefreshScrollView refreshScrollView;
	private TextView riseLimitText,fallLimitText,orderPriceText,moneyEnableText,singleText;
	private CheckBox agreeCheckBox;
	private RadioButton auButton,openBuyButton;
	private EditText priceEdit,entrustPriceEdit,amountEdit;
	
	/**
	 * prodCode starts empty so the equals call in onEventMainThread has a receiver even without a
	 * holding; contractCode is the upper-case quote code that is currently subscribed, kept so it
	 * can be unsubscribed later.
	 */
	private String prodCode = "",contractCode;
	/**
	 * Starts at two decimals; loadContract replaces it with the product's own format, and the fund
	 * handlers reuse it for balances too.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * These stay 0 until a snapshot with limits arrives, and onClick skips both range checks while
	 * either one is 0.
	 */
	private double riseLimit,fallLimit;
	private LinearLayout moveLayout;
	private LinearLayout editLayout;
	/**
	 * translationOffset is the Y shift applied to moveLayout while the keyboard is up;
	 * onKeyboardShown recomputes it and onKeyboardHidden animates back from it to 0.
	 */
	private int screenHeight = 0,translationOffset = 0;
	private TDContractHoldInfo holdInfo;
	/**
	 * maxAmount is only a soft cap: onClick warns when the amount exceeds it but still allows
	 * submission.
	 */
	private int maxAmount,conditionType = 0;  //0:大于等于   1:小于等于
	/**
	 * Sent as a string with the order; onClick builds an order only when this equals 1.
	 */
	private int orderMode = 1;
	/**
	 * Replaced by the holding's direction in onCreate and sent with the order as it is.
	 */
	private String buySell = "1"; //买卖方向
	
	/**
	 * Both sets start empty so the isRunning checks in the keyboard listener work before either
	 * animation has ever run.
	 */
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	private KeyboardWatcher keyboardHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_holder_add);
		setTitle("新建条件单");
		ActivityNavigator.activityStack.add(this);
		keyboardHelper = new KeyboardWatcher(this);
		keyboardHelper.setListener(keyboardListener);
		showAnimator = new AnimatorSet();
		hideAnimator = new AnimatorSet();
		translationOffset = -AppUtil.dpToPx(getActivityContext(), 100);
		// Full display height, compared with moveLayout's bottom to find how much room is left
		// below the form.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		moveLayout = (LinearLayout) findViewById(R.id.ll_move);
		editLayout = (LinearLayout) findViewById(R.id.layout_editview);
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.refreshscrollview);
		holdInfo = (TDContractHoldInfo) getIntent().getSerializableExtra("holdInfo");
		riseLimitText = (TextView) findViewById(R.id.riselimit_tv);
		fallLimitText = (TextView) findViewById(R.id.falllimit_tv);
		orderPriceText = (TextView) findViewById(R.id.tv_orderprice);
		moneyEnableText = (TextView) findViewById(R.id.moneyenabletv);
		singleText = (TextView) findViewById(R.id.single_tv);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
		auButton = (RadioButton) findViewById(R.id.au_btn);
		priceEdit = (EditText) findViewById(R.id.price_et);
		entrustPriceEdit = (EditText) findViewById(R.id.wtprice_et);
		amountEdit = (EditText) findViewById(R.id.amount_et);
		openBuyButton = (RadioButton) findViewById(R.id.open_buy_btn);
		
		findViewById(R.id.single_layout).setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
		findViewById(R.id.transfer_btn).setOnClickListener(this);
		findViewById(R.id.deal_text).setOnClickListener(this);
		findViewById(R.id.fxts_tv).setOnClickListener(this);
		
		// A pull reloads both funds and the snapshot; each request's callbacks call
		// onRefreshComplete to end the spinner.
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshFund();
				loadContract(prodCode);
			}
		});
		
		// Without a holding, prodCode stays empty and no snapshot is loaded.
		if (holdInfo!=null) {
			// pageSize decides which holding fields supply the product code and usable amount;
			// parseIntOrZero turns a missing or bad amount into 0.
			if (GoldApplication.pageSize == 1) {
				prodCode = holdInfo.getProd_code();
				maxAmount = StringUtils.parseIntOrZero(holdInfo.getAmount_use());
				amountEdit.setHint("最大可用手数"+maxAmount+"手");
			}else if (GoldApplication.pageSize == 2) {
				prodCode = holdInfo.getContract_id();
				maxAmount = StringUtils.parseIntOrZero(holdInfo.getPosition_amount());
				amountEdit.setHint("最大可用手数"+maxAmount+"手");
			}
			auButton.setTag(prodCode);
			auButton.setText(QuoteManager.getContractName(prodCode));
			
			//买卖方向
			buySell = holdInfo.getBs();
			// Direction "1" gets the close-long label; any other value gets close-short.
			if (holdInfo.getBs().equals("1")) {   //买单，就平多单
				openBuyButton.setText("平多单");
			}else {
				openBuyButton.setText("平空单");
			}
			loadContract(prodCode);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshFund();
		// Subscribing on resume and unsubscribing in onPause means live quotes flow only while
		// this screen is visible.
		ActivityNavigator.sendAllQuoteBroadcast(getActivityContext(), 1, "quote/brief/quotationList/"+contractCode);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityNavigator.sendAllQuoteBroadcast(getActivityContext(), 0, "quote/brief/quotationList/"+contractCode);
	}
	
	/**
	 * 刷新当前合约价格
	 */
	public void loadContract(String id) {
		// Swaps the format and subscription to contract id, then requests a full snapshot. The old
		// topic must be dropped before contractCode is overwritten, or its code is lost and it
		// stays subscribed.
		priceFormat = FormatUtils.formatForProduct(id);
		String cat = QuoteManager.getContractMarket(id);
		//切换合约时，删除上一合约的订阅
		if (!TextUtils.isEmpty(contractCode)) {
			ActivityNavigator.sendAllQuoteBroadcast(getActivityContext(), 0, "quote/brief/quotationList/"+contractCode);
		}
		contractCode = QuoteManager.getContractCodeUpper(id);
		ActivityNavigator.sendAllQuoteBroadcast(getActivityContext(), 1, "quote/brief/quotationList/"+contractCode);
		// The snapshot is passed with onlyLatest false, so the rise and fall limits are filled in
		// as well as the latest price.
		GoldTradingApi.getInstrumentInfo(cat, contractCode, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				refreshScrollView.onRefreshComplete();
				TDQuoteBean quote = JsonParser.getInstance().fromJson(responseBody, TDQuoteBean.class);
				// A parse failure or a non-zero errorCode leaves the previous display untouched.
				if (quote != null && quote.getErrorCode() == 0) {
					updatePrice(quote, false);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				refreshScrollView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * Runs only when logged in with a trade session, and pageSize picks which balance request and
	 * handler to use.
	 */
	private void refreshFund() {
		if (GoldApplication.getInstance().isLoggedIn()&&GoldApplication.getInstance().hasTradeSession()) {
			if (GoldApplication.pageSize == 1) {
				// When the limiter blocks the call, no request is sent and only the refresh
				// spinner is ended.
				if (TradeLimiter.isTradeLimited("101583")) {
					refreshScrollView.onRefreshComplete();
				}else {
					GoldTradingQuotationApi.getTradeSettings(availableFundHandler);
				}
			}else if (GoldApplication.pageSize == 2) {
				if (TradeLimiter.isTradeLimited("210002")) {
					refreshScrollView.onRefreshComplete();
				}else {
					GoldTradingQuotationApi.getBalanceSummary(transactionFundHandler);
				}
			}
		}
	}
	
	/**
	 * Shows use_bal as the available money, formatted with the current product's priceFormat.
	 */
	private ApiResponseHandler availableFundHandler = new ApiResponseHandler() {
		
		@Override
		public void onSuccess(byte[] responseBody) {
			refreshScrollView.onRefreshComplete();
			TradeFundInfo fund = JsonParser.getInstance().fromJson(responseBody, TradeFundInfo.class);
			if (fund!=null) {
				// error_no "0" means success; any other value shows the server's error_info
				// instead.
				if (fund.getError_no().equals("0")) {
					moneyEnableText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(fund.getUse_bal())));
				}else {
					ActivityNavigator.showToast(getActivityContext(), fund.getError_info());
				}
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ActivityNavigator.showToast("请求失败");
			refreshScrollView.onRefreshComplete();
		}
	};
	
	/**
	 * Same flow as availableFundHandler, but it displays transaction_balance.
	 */
	private ApiResponseHandler transactionFundHandler = new ApiResponseHandler() {
		
		@Override
		public void onSuccess(byte[] responseBody) {
			refreshScrollView.onRefreshComplete();
			TradeFundInfo fund = JsonParser.getInstance().fromJson(responseBody, TradeFundInfo.class);
			if (fund!=null) {
				if (fund.getError_no().equals("0")) {
					moneyEnableText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(fund.getTransaction_balance())));
				}else {
					ActivityNavigator.showToast(getActivityContext(), fund.getError_info());
				}
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ActivityNavigator.showToast("请求失败");
			refreshScrollView.onRefreshComplete();
		}
	};
	
	
	/**
	 * Colours the latest price against a reference price; when onlyLatest is false it also stores
	 * and shows the limits that onClick checks against.
	 */
	public void updatePrice(TDQuoteBean quote,boolean onlyLatest){
		if(quote!=null){
			double latestPrice,closePrice;
			latestPrice = StringUtils.parseDoubleOrZero(quote.getDealprice());
			// The reference is the close price when getIsTrade is false and yesterday's settlement
			// price otherwise.
			if (!QuoteManager.getIsTrade(prodCode)) {
				closePrice = StringUtils.parseDoubleOrZero(quote.getCloseprice());
			}else {
				closePrice = StringUtils.parseDoubleOrZero(quote.getYtdsettlementprice());
			}
			
			// A 0 on either side means the data is missing, so "--" is shown rather than a
			// misleading colour.
			if(latestPrice!=0&&closePrice!=0){
				orderPriceText.setText(priceFormat.format(latestPrice));
				// For example, latest 385.20 against a reference of 384.00 gives +1.20, so the
				// rise colour is used; a negative change uses the fall colour.
				double change = latestPrice - closePrice;
				if(change>0){
					orderPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
				}else if(change<0){
					orderPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
				}else{
					orderPriceText.setTextColor(getResources().getColor(R.color.color_font_1));
				}
			}else{
				orderPriceText.setText("--");
				orderPriceText.setTextColor(getResources().getColor(R.color.color_font_1));
			}
			if(!onlyLatest){
				fallLimit = StringUtils.parseDoubleOrZero(quote.getFallLimit());
				if(fallLimit!=0){
					fallLimitText.setText(priceFormat.format(fallLimit));
				}else{
					fallLimitText.setText("--");
				}
				riseLimit = StringUtils.parseDoubleOrZero(quote.getRiseLimit());
				if(riseLimit!=0){
					riseLimitText.setText(priceFormat.format(riseLimit));
				}else{
					riseLimitText.setText("--");
				}
			}
		}else{
			// A null quote resets the price, and unless onlyLatest is true, the limits too.
			orderPriceText.setText("--");
			orderPriceText.setTextColor(getResources().getColor(R.color.color_font_1));
			if(!onlyLatest){
				riseLimitText.setText("--");
				fallLimitText.setText("--");
				riseLimitText.setTextColor(getResources().getColor(R.color.color_font_1));
				fallLimitText.setTextColor(getResources().getColor(R.color.color_font_1));
			}
		}
	}
	
	/**
	 * Live quote events arrive here; only those whose prodcode matches this screen's product
	 * update the latest price, and the limits from the snapshot are kept.
	 */
	public void onEventMainThread(TDQuoteBean event) {
		try {
			if(prodCode.equals(event.getProdcode())){
				updatePrice(event, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			// Validation stops at the first failing check, in this order: agreement, trigger
			// price, entrust price, amount.
			if (!agreeCheckBox.isChecked()) {
				ActivityNavigator.showToast(getActivityContext(), "请阅读风险提示书");
				return;
			}
			String wtp = priceEdit.getText().toString();   //触发价格
			if (TextUtils.isEmpty(wtp)) {
				ActivityNavigator.showToast("您输入的触发价格不能为空");
				return;
			}
			double wOrderPrice = StringUtils.parseDoubleOrZero(wtp);
			// With a fall limit of 360.00 and a rise limit of 400.00, a trigger of 410 is
			// rejected; the same bounds apply to the entrust price below.
			if (fallLimit!=0&&riseLimit!=0) {
				if (wOrderPrice<fallLimit||wOrderPrice>riseLimit) {
					ActivityNavigator.showToast("您输入的触发价格必须在涨停价和跌停价之间");
					return;
				}
			}
			
			String price = entrustPriceEdit.getText().toString();   //委托价格
			if (TextUtils.isEmpty(price)) {
				ActivityNavigator.showToast("您输入的委托价格不能为空");
				return;
			}
			double orderPrice = StringUtils.parseDoubleOrZero(price);
			if (fallLimit!=0&&riseLimit!=0) {
				if (orderPrice<fallLimit||orderPrice>riseLimit) {
					ActivityNavigator.showToast("您输入的委托价格必须在涨停价和跌停价之间");
					return;
				}
			}
			
			String amount = amountEdit.getText().toString();    //委托数量
			if (TextUtils.isEmpty(amount)) {
				ActivityNavigator.showToast("您输入的委托数量不能为空");
				return;
			}
			// Non-numeric text parses to 0, so it is caught by the zero check.
			int amountNum = StringUtils.parseIntOrZero(amount);
			if (amountNum==0) {
				ActivityNavigator.showToast("您输入的委托数量不能是0");
				return;
			}
			if (orderMode==1) {
				// Going over the usable amount only raises a warning dialog; confirming there
				// still reaches showOrderConfirm.
				if (amountNum>maxAmount) {
					ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), "提示", "您输入的委托数量超过了最大可用，如果提交会无法触发，您确认要提交吗？", "取消", "确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// price (the entrust price) and wtp (the trigger price) map to
							// showOrderConfirm's entrustPrice and price parameters, in that order.
							showOrderConfirm(prodCode, ""+orderMode, ""+buySell, amount, price, wtp, conditionType);
						}
					});
					return;
				}
				 
				showOrderConfirm(prodCode, ""+orderMode, ""+buySell, amount, price, wtp, conditionType);
			}
			break;
		case R.id.fxts_tv:
			// Tapping the agreement text toggles the checkbox, just as tapping the box does.
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			break;
		case R.id.deal_text:    //条件交易风险提示书
			// The agreement text comes from the app config; agreeing in the dialog ticks the
			// checkbox for the user.
			String url = GoldApplication.getInstance().getConfig("SINGLE_SERVICE_AGREEMENT_SHARE_KEY");
			TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getActivityContext());
			builder.setTitle("风险提示书");
			builder.setPositiveButton("了解并同意", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					agreeCheckBox.setChecked(true);
				}
			});
			builder.create(url).show();
			break;
		case R.id.transfer_btn:    //转账
			// The transfer screen that opens also depends on pageSize, matching refreshFund.
			if (GoldApplication.pageSize == 1) {
				ActivityNavigator.openFundTransferHome(getActivityContext(), 0);
			}else if (GoldApplication.pageSize == 2) {
				ActivityNavigator.openIcbcMoneyHome(getActivityContext(), 0);
			}
			break;
		case R.id.single_layout:    //切换大于小于符号
			// Toggles between 0 (≥) and 1 (≤); the symbol is shown next to the trigger price in
			// the confirm dialog.
			if (conditionType==0) {
				singleText.setText("≤");
				conditionType = 1;
			}else {
				singleText.setText("≥");
				conditionType = 0;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lifts moveLayout when the keyboard would cover it, and never by more than editLayout's top.
	 */
	private KeyboardWatcher.KeyboardListener keyboardListener = new KeyboardWatcher.KeyboardListener() {

		@Override
		public void onKeyboardShown(int offset) {
			int[] location = new int[2];
			priceEdit.getLocationOnScreen(location);
			int top = editLayout.getTop();

			// For example, a height of 1920 with a bottom of 1500 leaves 420; an 800 keyboard
			// gives newOffset -380, and if editLayout's top is 300 the shift is capped at -300.
			if ((screenHeight - moveLayout.getBottom()) > offset) { // 未被键盘遮住
				translationOffset = 0;
			} else {
				int newOffset = -(offset - (screenHeight - moveLayout.getBottom()));
				if(Math.abs(top) >= Math.abs(newOffset)) {
					translationOffset = newOffset; 
				} else {
					translationOffset = -Math.abs(top);
				}
				ObjectAnimator animator = ObjectAnimator.ofFloat(moveLayout, "translationY", 0, translationOffset);
				showAnimator = new AnimatorSet();
				showAnimator.setDuration(100);
				showAnimator.playTogether(animator);
				// A new animation is delayed by one full duration (100 ms) when the opposite one
				// is still running, so the two do not fight over translationY.
				if (hideAnimator.isRunning()) { // 如果动画没结束就调起键盘则延迟执行本动画
					showAnimator.setStartDelay(100);
				}
				showAnimator.start();
			}
		}

		@Override
		public void onKeyboardHidden(int offset) {
			// Slides back from the last offset; when the layout was never lifted, the offset is 0
			// and nothing visibly moves.
			ObjectAnimator animator = ObjectAnimator.ofFloat(moveLayout, "translationY",translationOffset, 0);
			hideAnimator = new AnimatorSet();
			hideAnimator.setDuration(100);
			hideAnimator.playTogether(animator);
			if (showAnimator.isRunning()) {// 如果动画没结束就收起键盘则延迟执行本动画
				hideAnimator.setStartDelay(100);
			}
			hideAnimator.start();
			
		}
	};
	
	/**
	 * Shows the order summary, with the trigger price prefixed by ≥ or ≤ according to
	 * conditionType. Confirming shows a progress dialog and submits.
	 */
	private void showOrderConfirm(final String prodCode,final String orderMode,final String buySell,final String amount,final String entrustPrice,final String price,final int conditionType) {
		TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getActivityContext());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog shown here is dismissed in both of submitOrder's callbacks.
				showProgressDialog("");
				submitOrder(prodCode, ""+orderMode, ""+buySell, ""+amount, ""+entrustPrice, ""+price, ""+conditionType);
				
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.createSingleOrder(QuoteManager.getContractName(prodCode), orderMode, 
				buySell, amount, entrustPrice, conditionType==0?"≥"+price:"≤"+price).show();
	} 
	
	/**
	 * Sends the conditional order; a parsed error_no of "0" leads to the success dialog, and
	 * anything else shows error_info.
	 */
	private void submitOrder(String prodCode,String orderMode,String buySell,String amount,String entrustPrice,String price,String conditionType) {
		GoldTradingQuotationApi.submitConditionalOrder(prodCode, orderMode, buySell, amount, entrustPrice, price, conditionType, new ApiResponseHandler() {

			@Override
			public void onSuccess(byte[] responseBody) {
				dismissProgressDialog();
				QuoteBaseData info = JsonParser.getInstance().fromJson(responseBody, QuoteBaseData.class);
				if (info!=null) {
					if (info.getError_no().equals("0")) {
						showSubmitSuccess();
					}else {
						ActivityNavigator.showToast(info.getError_info());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissProgressDialog();
				ActivityNavigator.showToast("请求失败");
			}
		});
	}
	
	/**
	 * "View details" opens the conditional-order query screen; "continue adding" only closes the
	 * dialog and leaves the form's inputs as they are.
	 */
	private void showSubmitSuccess() {
		TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getActivityContext());
		builder.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityNavigator.openSingleQuery(getActivityContext());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("继续新增", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.createSingle().show();
	}
}
