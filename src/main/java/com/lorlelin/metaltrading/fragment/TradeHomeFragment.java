/*
 * Shows the trading-account home: equity, available funds, margin and floating profit, plus tiles
 * that open other trading screens. The data comes from one of two account queries, chosen by
 * GoldApplication.pageSize (1 or 2). A refresh runs when the view is set up, on pull-to-refresh,
 * on the network-retry button, and on a local TAB_INDEX broadcast whose index is 0; each of these
 * also refreshes the embedded holdings fragment. The response callbacks switch between the scroll
 * view and the net-error view and end the pull-to-refresh animation. Setup also stores contract
 * state and two fetched text documents in GoldApplication.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeAnalyzeActivty;
import com.lorlelin.metaltrading.bean.SingleStateBean;
import com.lorlelin.metaltrading.bean.TradeFundInfo;
import com.lorlelin.metaltrading.bean.TradeIcbcBankInfoBean;
import com.lorlelin.metaltrading.bean.TradeWithdrawRsp;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * Deprecation warnings are suppressed for the whole class; getResources().getColor(int), used to
 * colour the profit text, is one such call.
 */
@SuppressWarnings("deprecation")
public class TradeHomeFragment extends BaseContainerFragment implements View.OnClickListener {
	private TextView profitText;
	private TextView depositText, numberText;
	private TextView equityText, moneyEnableText;
	private RelativeLayout closeBgLayout;
	private ImageView bankLogo; // 银行logo
	/**
	 * Set to true once the user taps close_btn, and never reset in this fragment, so later
	 * 70300225 responses do not bring the close_bg tip back.
	 */
	private boolean tipClosed = false;
	private PullToRefreshScrollView refreshScrollView;
	private View netErrorView;

	/**
	 * Created with this fragment and placed into the container in initContentViews; every refresh
	 * path here also calls its onToolbarRefresh.
	 */
	private TradeHoldTdFragment holdFragment = new TradeHoldTdFragment();
	/**
	 * Always two decimals with at least one integer digit and no grouping: 1234.5 gives "1234.50",
	 * -3 gives "-3.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("#0.00");

	private final BroadcastReceiver tabIndexReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A TAB_INDEX intent with no "index" extra reads as 0, so it refreshes too.
			if (intent.getAction().equals("com.lorlelin.metaltrading.action.TAB_INDEX")
					&& intent.getIntExtra("index", 0) == 0) {
				refreshData();
				holdFragment.onToolbarRefresh();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideToolbar();
		// Registered in onCreate rather than with the view, so it keeps receiving until the
		// matching unregister in onDestroy.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabIndexReceiver,
				new IntentFilter("com.lorlelin.metaltrading.action.TAB_INDEX"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabIndexReceiver);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.trade_home, null);
	}

	@Override
	public void initContentViews(View contentView) {
		hideToolbar();
		netErrorView = contentView.findViewById(R.id.net_error_view);
		contentView.findViewById(R.id.net_error_view).findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击重试的时候，先判断网络是否可用
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					// Retry reloads both the account figures and the holdings; with no network the
					// tap does nothing and the error view stays.
					refreshData();
					holdFragment.onToolbarRefresh();
				}
			}
		});

		refreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.refreshscrollview);
		numberText = (TextView) contentView.findViewById(R.id.number_text);// 交易账号
		bankLogo = (ImageView) contentView.findViewById(R.id.number_img);
		contentView.findViewById(R.id.money_layout).setOnClickListener(this);     //资金变动
		contentView.findViewById(R.id.order_layout).setOnClickListener(this);     //交易委托
		contentView.findViewById(R.id.turuover_layout).setOnClickListener(this);  //成交列表
		contentView.findViewById(R.id.close_layout).setOnClickListener(this);     //平仓
		contentView.findViewById(R.id.analyze_layout).setOnClickListener(this);	  // 分析
		contentView.findViewById(R.id.exit_text).setOnClickListener(this);
		contentView.findViewById(R.id.close_btn).setOnClickListener(this);
		contentView.findViewById(R.id.tied_layout).setOnClickListener(this);        //绑定银行卡
		closeBgLayout = (RelativeLayout) contentView.findViewById(R.id.close_bg);

		profitText = (TextView) contentView.findViewById(R.id.profit_text);
		depositText = (TextView) contentView.findViewById(R.id.deposit_text);
		equityText = (TextView) contentView.findViewById(R.id.equity_tv);
		moneyEnableText = (TextView) contentView.findViewById(R.id.money_enable_tv);
		contentView.findViewById(R.id.transfer_btn).setOnClickListener(this);

		// The query type is set before the child is attached by replaceFragment.
		holdFragment.setQueryType("1");
		replaceFragment(holdFragment, false);

		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						refreshData();
						holdFragment.onToolbarRefresh();
					}
				});
		// The account label is filled only here, so a login after the view is built shows no
		// number until the view is rebuilt.
		if (GoldApplication.getInstance().isLoggedIn() && GoldApplication.getInstance().hasTradeSession()) {  //若登录，且开通实盘
			numberText.setText("黄金账号"+"  "+GoldApplication.getInstance().loadUserProfile().getFundAccount());
		}
		// The four loads are asynchronous and independent of one another, so their responses may
		// arrive in any order.
		refreshData();
		loadContractState();
		loadServiceAgreement();
		loadRiskDisclosure();
	}

	/**
	 * Works only when logged in with a trade session. pageSize 1 queries getTradeSettings into
	 * fundInfoCallback; pageSize 2 queries bind state and then getAccountStatus into
	 * icbcFundInfoCallback. Any other value sends nothing.
	 */
	private void refreshData() {
		if (GoldApplication.getInstance().isLoggedIn() && GoldApplication.getInstance().hasTradeSession()) {
			if (GoldApplication.pageSize == 1) {
				bankLogo.setImageResource(R.mipmap.open_logo_spdb);
				// When the limiter blocks this key, no request is sent and so no callback will
				// run; the spinner has to be ended here instead.
				if (TradeLimiter.isTradeLimited("101583")) {
					refreshScrollView.onRefreshComplete();
					return;
				}
				GoldTradingQuotationApi.getTradeSettings(fundInfoCallback);
			} else if (GoldApplication.pageSize == 2) { // 工行
				// Runs before the limiter check, so bind state is still queried when the fund
				// query is skipped.
				queryIcbcBindState();
				bankLogo.setImageResource(R.mipmap.icbc_logo);
				if (TradeLimiter.isTradeLimited("101577")) {
					refreshScrollView.onRefreshComplete();
					return;
				}
				GoldTradingQuotationApi.getAccountStatus(icbcFundInfoCallback);
			}
		}
	}

	/**
	 * Writes bind_state to GoldApplication.counterF only when error_no is "0"; a failed request is
	 * not handled here.
	 */
	private void queryIcbcBindState() { // 转账绑定状态
		GoldTradingQuotationApi.getBindStatus(new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] data) {
				TradeIcbcBankInfoBean bean = JsonParser.getInstance().parse(data, TradeIcbcBankInfoBean.class);
				if (bean == null) {
					return;
				}
				if (bean.getError_no().equals("0")) {
					GoldApplication.counterF = bean.getBind_state(); // 是否绑卡
				}
			}
		});
	}

	/**
	 * Shared by every pageSize 1 refresh.
	 */
	private ApiResponseHandler fundInfoCallback = new ApiResponseHandler() {
		@Override
		public void onSuccess(byte[] result) {
			// Views are switched before parsing, so any successful HTTP response hides the error
			// view even if its body does not parse.
			refreshScrollView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			refreshScrollView.onRefreshComplete();
			TradeFundInfo bean = JsonParser.getInstance().parse(result, TradeFundInfo.class);
			// After the fragment is detached the fund views are left alone, though the visibility
			// changes above have already run.
			if (bean == null||!isAdded()) {
				return;
			}
			// Three outcomes: "0" hides the tip and shows the figures; "70300225" shows the tip
			// unless it is already visible or was dismissed, then toasts error_info; any other
			// code hides the tip and toasts error_info.
			if (bean.getError_no().equals("0")) {
				closeBgLayout.setVisibility(View.GONE);
				showFundInfo(bean);
			}
			else if(bean.getError_no().equals("70300225")){
				if(closeBgLayout.getVisibility() == View.GONE&&!tipClosed){
					closeBgLayout.setVisibility(View.VISIBLE);
				}
				ActivityNavigator.showToast(getContext(),bean.getError_info());
			}
			else {
				closeBgLayout.setVisibility(View.GONE);
				ActivityNavigator.showToast(getContext(), bean.getError_info());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] errorResponse, Throwable e) {
			// The scroll view is swapped for the error view, whose retry button is the only way
			// back besides a TAB_INDEX broadcast.
			refreshScrollView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			ActivityNavigator.showToast("请求失败");
			refreshScrollView.onRefreshComplete();

		}
	};

	/**
	 * Same flow as fundInfoCallback, but the figures are read through showIcbcFundInfo.
	 */
	private ApiResponseHandler icbcFundInfoCallback = new ApiResponseHandler() {
		@Override
		public void onSuccess(byte[] result) {
			refreshScrollView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			refreshScrollView.onRefreshComplete();
			TradeFundInfo bean = JsonParser.getInstance().parse(result,
					TradeFundInfo.class);
			if (bean == null||!isAdded()) {
				return;
			}
			if (bean.getError_no().equals("0")) {
				closeBgLayout.setVisibility(View.GONE);
				showIcbcFundInfo(bean);
			}
			else if(bean.getError_no().equals("70300225")){
				if(closeBgLayout.getVisibility() == View.GONE&&!tipClosed){
					closeBgLayout.setVisibility(View.VISIBLE);
				}
				ActivityNavigator.showToast(getContext(),bean.getError_info());
			}
			else {
				closeBgLayout.setVisibility(View.GONE);
				ActivityNavigator.showToast(getContext(), bean.getError_info());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] errorResponse, Throwable e) {
			refreshScrollView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			ActivityNavigator.showToast("请求失败");
			refreshScrollView.onRefreshComplete();
		}
	};

	/**
	 * Each string is parsed with parseDoubleOrZero and formatted with moneyFormat. The sign of
	 * profit picks the colour and prefix: "12.3" gives "+12.30" in quote_upred_color, "-4" gives
	 * "-4.00" in quote_downgreen_color, and "0" gives "0.00" in color_font_1.
	 */
	private void showFundInfo(TradeFundInfo bean) {
		if (bean != null) {
			String curr_bal = bean.getCurr_bal(); // 当前权益
			String use_bal = bean.getUse_bal(); // 可用资金
			String profit = bean.getProfit(); // 浮动盈亏
			String caution_money = bean.getOccupy_caution_money(); // 保证金

			equityText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(curr_bal)));
			moneyEnableText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(use_bal)));
			depositText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(caution_money)));
			double profitamt = StringUtils.parseDoubleOrZero(profit);
			if (profitamt > 0) {
				profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
				profitText.setText("+" + moneyFormat.format(profitamt));
			} else if (profitamt < 0) {
				profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
				profitText.setText(moneyFormat.format(profitamt));
			} else {
				profitText.setTextColor(getResources().getColor(R.color.color_font_1));
				profitText.setText(moneyFormat.format(profitamt));
			}

		}
	}

	/**
	 * Unlike showFundInfo, this reads available funds, profit and margin through different
	 * getters, and uses R.color.black for zero profit.
	 */
	private void showIcbcFundInfo(TradeFundInfo bean) {
		if (bean != null) {
			String curr_bal = bean.getCurr_bal(); // 当前权益
			String use_bal = bean.getTransaction_balance(); // 可用资金
			String profit = bean.getFloat_profit(); // 浮动盈亏
			String caution_money = bean.getPosition_margin(); // 保证金

			equityText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(curr_bal)));
			moneyEnableText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(use_bal)));
			depositText.setText(moneyFormat.format(StringUtils.parseDoubleOrZero(caution_money)));
			double profitamt = StringUtils.parseDoubleOrZero(profit);
			if (profitamt > 0) {
				profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
				profitText.setText("+" + moneyFormat.format(profitamt));
			} else if (profitamt < 0) {
				profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
				profitText.setText(moneyFormat.format(profitamt));
			} else {
				profitText.setTextColor(getResources().getColor(R.color.black));
				profitText.setText(moneyFormat.format(profitamt));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.money_layout:
			// For a pageSize other than 1 or 2 nothing opens, but the analytics event is still
			// logged.
			if (GoldApplication.pageSize == 1) {
				ActivityNavigator.openFundTransferHome(getContext(),
						0);
			} else if (GoldApplication.pageSize == 2) { // 工行
				ActivityNavigator.openIcbcMoneyHome(getContext(),
						0);
			}
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.transferFund); //采集资金划转点击数
			break;
		case R.id.order_layout:
			// ClickThrottle stops double-opening the order screen; the event below is logged even
			// for a throttled tap.
			if (!ClickThrottle.isRepeatClick()) {
				ActivityNavigator.openTradeOrder(getContext(),null);
			}
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.tradeOrder); //采集进入交易委托界面点击数
			break;
		case R.id.turuover_layout: // 成交列表
			ActivityNavigator.openTurnoverQuery(getContext(), 0, null, 0);
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.tradeTurnoverQuery); //采集成交列表、历史单查询
			break;
		case R.id.close_layout:
			ActivityNavigator.openTradeClose(getContext());
			break;
		case R.id.analyze_layout:
			startActivity(new Intent(getContext(), TradeAnalyzeActivty.class));
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.analyze); //采集分析界面点击数
			break;
		case R.id.exit_text:
			exitRealTrade();
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.exitTrade); //采集退出实盘的点击数
			break;
		case R.id.close_btn:
			// The dismissal sticks through tipClosed, which the fund callbacks check before
			// showing the tip again.
			tipClosed = true;
			closeBgLayout.setVisibility(View.GONE);
			break;
		case R.id.transfer_btn:
			if (GoldApplication.pageSize == 1) {
				// The transfer button passes 2 here where money_layout passes 0; the pageSize 2
				// branch passes 0 in both cases.
				ActivityNavigator.openFundTransferHome(getContext(),
						2);
			} else if (GoldApplication.pageSize == 2) { // 工行
				ActivityNavigator.openIcbcMoneyHome(getContext(),
						0);
			}
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.transferKs); //采集资金划转口的点击数
			break;
		case R.id.tied_layout: // 绑定银行卡
			changeBindCard();
			AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.getTradeTied);
			break;
		}
	}

	/**
	 * Nothing happens until the user confirms. Then the session is cleared, TRADE_CHANGE is
	 * broadcast, and one request is sent whose response is ignored. The else branch covers every
	 * pageSize other than 1, not only 2.
	 */
	private void exitRealTrade() {
		ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "是否退出实盘交易", "取消",
				"确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The session is cleared before the broadcast is sent.
						GoldApplication.getInstance().getTradeConfig()
								.clearCurrentSession();
						LocalBroadcastManager.getInstance(getContext())
								.sendBroadcast(new Intent("com.lorlelin.metaltrading.action.TRADE_CHANGE"));
						if (GoldApplication.pageSize == 1) {
							GoldTradingQuotationApi.getDeviceSettings(
									new ApiResponseHandler() {
										@Override
										public void onSuccess(byte[] data) {

										}
									});
						} else { // 工行
							GoldTradingQuotationApi.getTradeRules(
									new ApiResponseHandler() {
										@Override
										public void onSuccess(byte[] data) {

										}
									});
						}
					}
				});
	}

	/**
	 * 解绑重新绑定
	 */
	private void changeBindCard() {
		// Both callbacks dismiss the loading dialog. Code "0" opens the returned url as an HTML
		// page; any other code shows error_info in a dialog. An unparseable body only dismisses
		// the dialog.
		showLoadingDialog("正在提交...");
				GoldTradingQuotationApi.getAccountDetailPlaceholder(new ApiResponseHandler() {
					@Override
					public void onSuccess(byte[] data) {
						dismissLoadingDialog();
						TradeWithdrawRsp bean=JsonParser.getInstance().parse(data,TradeWithdrawRsp.class);
						if(bean!=null){
							if(bean.getError_no().equals("0")){
								ActivityNavigator.openHtmlPage(getContext(), bean.getUrl(), "更换绑定卡", 1);
							}else{
								ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", bean.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
						dismissLoadingDialog();
						ActivityNavigator.showToast(getContext(),"更换绑定卡请求超时");
					}
				});
	}

	/**
	 * Stores contract_state in GoldApplication.counter only when error_no is "0"; failures are not
	 * handled.
	 */
	private void loadContractState() {
		GoldTradingQuotationApi.getContractSpecs(1, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] data) {
				SingleStateBean bean = JsonParser.getInstance().parse(data,SingleStateBean.class);
				if (bean != null && bean.getError_no().equals("0")) {
					GoldApplication.counter = bean.getContract_state();
				}
			}
		});
	}

	/**
	 * The bytes are decoded with the platform default charset and stored under the config key; a
	 * failed fetch leaves the stored value unchanged.
	 */
	private void loadRiskDisclosure() {
		GoldTradingQuotationApi.getWebContent(
				com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.gold-trading.example/oss/html/autd/txt/risk_disclosure_statement.txt"),
				new ApiResponseHandler() {
					@Override
					public void onSuccess(byte[] bytes) {
						String risk = new String(bytes);
						GoldApplication.getInstance().putConfig("SINGLE_RISK_DISCLOSURE_STATEMENT_KEY", risk);
					}
				});
	}

	/**
	 * Same as loadRiskDisclosure, stored under a different config key.
	 */
	private void loadServiceAgreement() {
		GoldTradingQuotationApi.getWebContent(
				com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.gold-trading.example/oss/html/autd/txt/service_agreement.txt"),
				new ApiResponseHandler() {
					@Override
					public void onSuccess(byte[] bytes) {
						String service = new String(bytes);
						GoldApplication.getInstance().putConfig(
						"SINGLE_SERVICE_AGREEMENT_SHARE_KEY", service);
					}
				});
	}
}
