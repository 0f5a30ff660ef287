/*
 * Trading home screen: shows the account's fund summary, hosts the holdings list in a single tab,
 * and routes its buttons to the order, turnover, close, analysis and fund transfer screens or to
 * logout. While the fragment is resumed, fundHandler polls queryHoldings every five seconds,
 * reposting itself through handler after each success or failure as long as polling is true. A
 * reply with error_no "0" fills the fund views. "70300225" shows closeBanner unless the user has
 * closed it, and any other code hides it. holdFragment is created with this fragment and given to
 * the pager as its only page.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.FundTransferHomeActivity;
import com.zensavan.goldtrading.activity.TradeAnalyzeActivty;
import com.zensavan.goldtrading.activity.TradeCloseActivity;
import com.zensavan.goldtrading.activity.TradeOrderActivity;
import com.zensavan.goldtrading.activity.TradeTuruoverQueryActivity;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.bean.TradeFundInfo;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ClickUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.CustomViewPager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 交易首页
 *
 */
public class TradeHomeFragment extends BaseFragment implements View.OnClickListener {
    
	private TextView numberText;
	
	private RelativeLayout closeBanner;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private CommonPagerAdapter pagerAdapter;
	/**
	 * Set once the user taps close_btn. After that the banner stays hidden for the life of this
	 * instance, even when code "70300225" comes back.
	 */
	private boolean closeDismissed = false;
	
	private TextView profitText;
	private TextView depositText;
	private TextView ratioText;
	private TextView equityText;
	private TextView moneyEnableText;
	
	/**
	 * setQueryType("1") is called on it in initView before setupTabs hands it to the pager.
	 */
	private TradeHoldTdFragment holdFragment = new TradeHoldTdFragment();
	
	/**
	 * True while resumed. fundHandler checks it before posting the next query, so clearing it ends
	 * the chain after any in-flight reply.
	 */
	private boolean polling = false;
	private DecimalFormat format = new DecimalFormat("#0.00");
    
	/**
	 * One callback reused for every poll: each reply posts another queryHoldings with this same
	 * handler after 5000 ms. isAdded() guards only the view updates; the reschedule check does not
	 * depend on it.
	 */
	private AsyncHttpResponseHandler fundHandler = new ApiCallback() {
		@Override
		public void onSuccess(byte[] responseBody) {
			TradeFundInfo response = JsonParser.getInstance().parse(responseBody, TradeFundInfo.class);
			if (response != null && isAdded()) {
				if (response.getError_no().equals("0")) {
					closeBanner.setVisibility(View.GONE);
					showFundInfo(response);
				} else if (response.getError_no().equals("70300225")) {
					if (closeBanner.getVisibility() == View.GONE && !closeDismissed) {
						closeBanner.setVisibility(View.VISIBLE);
					}
				} else {
					closeBanner.setVisibility(View.GONE);
				}
			}
			
			if (polling) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GoldTradingQuotationApi.queryHoldings(fundHandler);
					}
				}, 5000);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			if (polling) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GoldTradingQuotationApi.queryHoldings(fundHandler);
					}
				}, 5000);
			}
		}
	};
	
	/**
	 * Holds every pending poll, so stopPolling can drop them all with
	 * removeCallbacksAndMessages(null).
	 */
	private Handler handler = new Handler();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	hideToolbar();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		startPolling();
	}
    
    @Override
    public void onPause() {
    	super.onPause();
    	stopPolling();
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.trade_home, null);
    }
    
    @Override
	public void initView(View view) {
		hideToolbar();
		
		numberText = (TextView) view.findViewById(R.id.number_text);
		
		view.findViewById(R.id.money_layout).setOnClickListener(this);
		view.findViewById(R.id.order_layout).setOnClickListener(this);
		view.findViewById(R.id.turuover_layout).setOnClickListener(this);
		view.findViewById(R.id.close_layout).setOnClickListener(this);
		view.findViewById(R.id.analyze_layout).setOnClickListener(this);
		view.findViewById(R.id.exit_text).setOnClickListener(this);
		
		closeBanner = (RelativeLayout) view.findViewById(R.id.close_bg);
		
		view.findViewById(R.id.close_btn).setOnClickListener(this);
		
		profitText = (TextView) view.findViewById(R.id.profit_text);
		depositText = (TextView) view.findViewById(R.id.deposit_text);
		ratioText = (TextView) view.findViewById(R.id.ratio_text);
		equityText = (TextView) view.findViewById(R.id.equity_tv);
		moneyEnableText = (TextView) view.findViewById(R.id.money_enable_tv);
		
		view.findViewById(R.id.transfer_btn).setOnClickListener(this);
		
		tabLayout = (TabLayout) view.findViewById(R.id.trade_query_tablayout);
		viewPager = (CustomViewPager) view.findViewById(R.id.trade_query_tab_viewpager);
		
		holdFragment.setQueryType("1");
		setupTabs();
		
		numberText.setText("黄金编码  " + GoldApplication.getInstance().getCurrentUser().getFundAccount());
	}
    
    /**
     * The guard keeps repeated onResume calls from starting parallel chains. The first query is
     * sent at once.
     */
    public void startPolling() {
		if (!polling) {
			GoldTradingQuotationApi.queryHoldings(fundHandler);
			polling = true;
		}
	}
    
    public void stopPolling() {
		if (polling) {
			polling = false;
			handler.removeCallbacksAndMessages(null);
		}
	}
    
    /**
     * 显示用户资金信息
     * @param info
     */
    private void showFundInfo(TradeFundInfo info) {
    	if (info != null) {
    		String bank_bal = info.getCurr_bal();
    		String use_bal = info.getUse_bal();
    		String profit = info.getProfit();
    		String occupy_caution_money = info.getOccupy_caution_money();
    		String risk_degree = info.getRisk_degree();
    		equityText.setText(format.format(NumberUtils.toDouble(bank_bal)));
    		moneyEnableText.setText(format.format(NumberUtils.toDouble(use_bal)));
    		depositText.setText(format.format(NumberUtils.toDouble(occupy_caution_money)));
    		ratioText.setText(format.format(NumberUtils.toDouble(risk_degree)));
    		// The sign of the profit picks the color and prefix. 12.5 shows "+12.50" in up red, -3
    		// shows "-3.00" in down green, and 0 shows "0.00" in black.
    		double showProfit = NumberUtils.toDouble(profit);
    		if (showProfit > 0) {
    			profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
    			profitText.setText("+" + format.format(showProfit));
    		} else if (showProfit < 0) {
    			profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
    			profitText.setText(format.format(showProfit));
    		} else {
    			profitText.setTextColor(getResources().getColor(R.color.black));
    			profitText.setText(format.format(showProfit));
    		}
    	}
    }
    
    /**
     * One title and one fragment. setupWithViewPager builds the single tab from the adapter's
     * title.
     */
    private void setupTabs() {
		pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
		pagerAdapter.setTitles("延期");
		pagerAdapter.setFragments(holdFragment);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_layout: {
				// Only this entry checks ClickUtils, and it opens the order screen only when
				// isFastClick returns false.
				if (!ClickUtils.isFastClick()) {
					startActivity(new Intent(getContext(), TradeOrderActivity.class));
				}
			} break;
			case R.id.turuover_layout: {
				startActivity(new Intent(getContext(), TradeTuruoverQueryActivity.class));
			} break;
			case R.id.close_layout: {
				startActivity(new Intent(getContext(), TradeCloseActivity.class));
			} break;
			// money_layout opens the transfer screen with index 0 and transfer_btn with index 2,
			// passed as the "index" extra.
			case R.id.money_layout: {
				openTransfer(0);
			} break;
			case R.id.exit_text: {
				confirmExit();
			} break;
			case R.id.close_btn: {
				closeDismissed = true;
				closeBanner.setVisibility(View.GONE);
			} break;
			case R.id.transfer_btn: {
				openTransfer(2);
			} break;
			case R.id.analyze_layout: {
				startActivity(new Intent(getContext(), TradeAnalyzeActivty.class));
			} break;
			default: break;
		}
	}
	
	/**
	 * On confirm, the session is cleared and TRADE_CHANGE is broadcast locally. queryPendingOrders
	 * is then sent with empty handlers, so its reply is ignored.
	 */
	private void confirmExit() {
		DialogUtils.showConfirmDialog(getContext(), "", "是否退出实盘交易", "取消", "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
				localBroadcastManager.sendBroadcast(new Intent("com.zensavan.goldtrading.action.TRADE_CHANGE"));

				GoldTradingQuotationApi.queryPendingOrders(new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					}
				});
			}
		});
	}
	
	/**
	 * Uses getContext() both to build the intent and to start it, so the fragment must be
	 * attached.
	 */
	private void openTransfer(int index) {
		Intent intent = new Intent();
		intent.putExtra("index", index);
		intent.setClass(getContext(), FundTransferHomeActivity.class);
		getContext().startActivity(intent);
	}
}
