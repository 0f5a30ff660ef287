/*
 * Shows the user's subscriptions as two parts. The top part has up to five fixed summary slots,
 * each with a name, bullish and bearish head counts and a donut chart. Below it is a paged list of
 * trade conditions inside a pull-to-refresh scroll view. loadData requests page pageIndex. On
 * success, a refresh clears conditions and refills the slots through showConditions, bindItem,
 * setupChart and setPieData, and every successful page is then appended. pageIndex, isRefresh and
 * conditions are shared between the pull listener, the retry button and the response callbacks.
 * Item taps and adapter actions lead to trading, login, registration or another user's home page.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeConditionActionAdapter;
import com.lorlelin.metaltrading.bean.SimTradeConditionBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionBsItem;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的订阅
 */
public class MySubscriptionActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	private SimTradeConditionActionAdapter adapter;
	
	/**
	 * netErrorView appears when the request fails; emptyView appears when there is nothing to
	 * show.
	 */
	View netErrorView;
	View emptyView;
	
	private PieChart autdPieChart;
	private PieChart mautdPieChart;
	private PieChart agtdPieChart;
	
	private PieChart td4PieChart;
	private PieChart td5PieChart;
	
	private TextView autdNameText;
	private TextView mautdNameText;
	private TextView agtdNameText;
	
	private TextView td4NameText;
	private TextView td5NameText;
	
	private TextView autdBuyNumText;
	private TextView mautdBuyNumText;
	private TextView agtdBuyNumText;
	
	private TextView td4BuyNumText;
	private TextView td5BuyNumText;
	
	private TextView autdSellNumText;
	private TextView mautdSellNumText;
	private TextView agtdSellNumText;
	
	private TextView td4SellNumText;
	private TextView td5SellNumText;
	private TextView noNewsText;

	private PullToRefreshScrollView refreshScrollView;

	/**
	 * Backs the list adapter; cleared on a refresh and appended to on load-more.
	 */
	private List<SimTradeConditionItem> conditions = new ArrayList<SimTradeConditionItem>();
	/**
	 * Next page to request: reset to 1 by a header pull and advanced only after a response whose
	 * error_no is "0".
	 */
	private int pageIndex = 1;
	/**
	 * A page returned with fewer rows than this ends load-more.
	 */
	private int pageSize = 30;
	/**
	 * Starts true so the first load from onCreate replaces the list and fills the summary slots.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysubscription);
		hideTitleBar();
		findViewById(R.id.sub_tv).setOnClickListener(this);
		findViewById(R.id.back_arrow).setOnClickListener(this);
		netErrorView = findViewById(R.id.net_error_view);
		emptyView = findViewById(R.id.empty_data_layout2);
		netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the current pageIndex and isRefresh, so a failed load-more is
				// requested again as load-more.
				showMessage("");
				loadData();
			}
		});
		
		findViewById(R.id.iv_gosub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去订阅
				ActivityNavigator.openSimRank(MySubscriptionActivity.this, 0);
				// Finishing here means Back from the rank screen does not return to this page.
				finish();
			}
		});
		
		//前3个订阅数据
		autdPieChart = (PieChart) findViewById(R.id.autd_piechart);
		mautdPieChart = (PieChart) findViewById(R.id.mautd_piechart);
		agtdPieChart = (PieChart) findViewById(R.id.agtd_piechart);
		
		autdNameText = (TextView) findViewById(R.id.autd_name_tv);
		mautdNameText = (TextView) findViewById(R.id.mautd_name_tv);
		agtdNameText = (TextView) findViewById(R.id.agtd_name_tv);
		
		autdBuyNumText = (TextView) findViewById(R.id.autd_bnum_tv);
		mautdBuyNumText = (TextView) findViewById(R.id.mautd_bnum_tv);
		agtdBuyNumText = (TextView) findViewById(R.id.agtd_bnum_tv);
		
		autdSellNumText = (TextView) findViewById(R.id.autd_snum_tv);
		mautdSellNumText = (TextView) findViewById(R.id.mautd_snum_tv);
		agtdSellNumText = (TextView) findViewById(R.id.agtd_snum_tv);
		
		noNewsText = (TextView) findViewById(R.id.nonews_tv);
		
		//第4、5个订阅数据
		td4NameText = (TextView) findViewById(R.id.td_name_tv4);
		td4PieChart = (PieChart) findViewById(R.id.td_piechart4);
		td4BuyNumText = (TextView) findViewById(R.id.td_bnum_tv4);
		td4SellNumText = (TextView) findViewById(R.id.td_snum_tv4);

		td5NameText = (TextView) findViewById(R.id.td_name_tv5);
		td5PieChart = (PieChart) findViewById(R.id.td_piechart5);
		td5BuyNumText = (TextView) findViewById(R.id.td_bnum_tv5);
		td5SellNumText = (TextView) findViewById(R.id.td_snum_tv5);

		// With zero counts each chart is drawn as a single grey full ring until real data arrives.
		setupChart(autdPieChart, 0, 0);
		setupChart(mautdPieChart, 0, 0);
		setupChart(agtdPieChart, 0, 0);
		
		setupChart(td5PieChart, 0, 0);
		setupChart(td4PieChart, 0, 0);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new SimTradeConditionActionAdapter(getContext(), R.layout.simtrade_mycondition_item, conditions);
		listView.setAdapter(adapter);
		
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// A header pull restarts from page 1 and restores Mode.BOTH, which re-enables
					// load-more after a short page switched to PULL_FROM_START. A footer pull
					// keeps pageIndex and appends.
					if (refreshView.isHeaderShown()) {
						isRefresh = true;
						pageIndex = 1;
						refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
						loadData();
					} else if (refreshView.isFooterShown()) {
						isRefresh = false;
						loadData();
					}
				}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes conditions directly, since the list's adapter is
				// built over that same list.
				SimTradeConditionItem item = conditions.get(position);
				AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageMySubscriptionCelebrityIndividual);
				if (item != null) {
					// The user's own entry opens the sell-order screen; anyone else's opens that
					// user's home page.
					if(GoldApplication.getInstance().loadUserProfile().getUid().equals(item.getClientId())){
						ActivityNavigator.openQuoteOrderSell(MySubscriptionActivity.this.getContext());
					}else{
						ActivityNavigator.openSuperManHome(getContext(), item.getClientId(), item.getNick_name());
					}
				}
			}
		});
		
		adapter.setListener(new SimTradeConditionActionAdapter.OnConditionActionListener() {
			@Override
			public void onAction(SimTradeConditionItem item, int what) {
				if (item != null) {
					if (GoldApplication.getInstance().isLoggedIn()) {
						// Action 0 opens a simulated order on the current account. Any other value
						// is a real trade, which needs a trade session or else opens
						// TradeLoginActivity with request code 1. Users who are not logged in are
						// sent to registration.
						if (what == 0) {
							AnalyticsTracker.onEventWithName(getContext(),
									TrackingEvents.homePageMySubscriptionSimulatedTrade);
							ActivityNavigator.openSimTradeOrder(getContext(),
									item.getProdCode(), ActivityNavigator.getCurrentAccountId(), 0);
						} else {
							AnalyticsTracker.onEventWithName(getContext(),
									TrackingEvents.homePageMySubscriptionActualTrade);
							if (GoldApplication.getInstance().hasTradeSession()) {
								ActivityNavigator.openTradeOrder(getContext(),
										item.getProdCode());
							} else {
								Intent intent = new Intent(getContext(), TradeLoginActivity.class);
								startActivityForResult(intent, 1);
							}
						}
					} else {
						ActivityNavigator.openRegister(getContext());
					}
				}
			}
		});
		showMessage("");
		// The first load runs with pageIndex 1 and isRefresh true.
		loadData();
	}
	
	/**
	 * 配置饼图，per1、per2 分别为看多、看空人数，均为0时显示灰色空图
	 */
	private void setupChart(PieChart pieChart, double per1, double per2) {
		
		// Raw counts are used as slice sizes. For example, 3 bullish and 1 bearish fill 75% and
		// 25% of the ring.
		pieChart.setUsePercentValues(false);
		pieChart.setExtraOffsets(5, 0.f, 5, 5);

		pieChart.setDragDecelerationFrictionCoef(0.95f);

		pieChart.setCenterText("");

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColor(Color.TRANSPARENT);

		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);

		// The hole takes 58% of the radius and a translucent white band runs out to 61%, leaving a
		// ring.
		pieChart.setHoleRadius(58f);
		pieChart.setTransparentCircleRadius(61f);

		pieChart.setDrawSliceText(false);

		pieChart.setDrawCenterText(true);

		// 270 degrees starts the first slice at the top, and turning off rotation keeps it there.
		pieChart.setRotationAngle(270);
		// disable rotation of the chart by touch
		pieChart.setRotationEnabled(false);
		pieChart.setHighlightPerTapEnabled(false);

		pieChart.setDescription(null);
		
		
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		
		// With both counts zero, one placeholder entry of 100 fills the whole ring and is drawn
		// grey.
		if (per1 == 0 && per2 == 0) {
			yVals1.add(new Entry(100, 1));
			setPieData(yVals1, pieChart, true);
		} else {
			yVals1.add(new Entry((float)per1, 1));
			yVals1.add(new Entry((float)per2, 2));
			setPieData(yVals1, pieChart, false);
		}

		// Each setupChart call replays the animation, so every refresh animates the charts again.
		pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		Legend l = pieChart.getLegend();
		l.setEnabled(false);
	}

	
	private void setPieData(ArrayList<Entry> yVals1, PieChart pieChart,boolean isNull) {
		PieDataSet dataSet = new PieDataSet(yVals1, null);
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setDrawValues(false);

		//配置颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Colors apply to entries in order: orange-red for the bullish slice, green for the
		// bearish one, and a single grey for the placeholder.
		if (!isNull) {
			colors.add(Color.parseColor("#FFF07B4E"));
			colors.add(Color.parseColor("#FF3FD48A"));
		} else {
			colors.add(Color.parseColor("#E8E8E8"));
		}

		dataSet.setColors(colors);

		PieData data = new PieData(new String[] {"看多","看空" }, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.RED);

		pieChart.setData(data);

		// undo all highlights
		pieChart.highlightValues(null);

		pieChart.invalidate();
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow and sub_tv are registered to this listener in onCreate.
		int id = v.getId();
		if (id == R.id.back_arrow){
			finish();
		}else if (id == R.id.sub_tv){
			AnalyticsTracker.onEventWithName(getContext(),
					TrackingEvents.homePageMySubscriptionList);
			ActivityNavigator.openSubscriptionList(getContext());
		}
	}

	
	private void loadData() {
		// Requests page pageIndex of pageSize rows for the current account.
		GoldTradingQuotationApi.queryAccountTradesByType(ActivityNavigator.getCurrentAccountId(), pageIndex, pageSize, 2, new ApiResponseHandler() {

			@Override
			public void onSuccess(byte[] responseBody) {
				// Loading and the pull indicator are stopped before parsing, so they end even if
				// the body does not parse.
				hideLoading();
				refreshScrollView.setVisibility(View.VISIBLE);
				netErrorView.setVisibility(View.GONE);
				refreshScrollView.onRefreshComplete();
				SimTradeConditionBean bean = JsonParser.getInstance().parse(responseBody, SimTradeConditionBean.class);
				if(bean != null){
					if(bean.getError_no().equals("0")){
						pageIndex++;
						// Only a refresh clears the list and updates the summary slots; load-more
						// leaves the slots as they are.
						if (isRefresh) {
							conditions.clear();
							//刷新时更新饼图数据
							showConditions(bean);
						}
						if (bean.getBargainHisList() != null) {
							conditions.addAll(bean.getBargainHisList());
						}
						// Fewer rows than pageSize means no more pages. For example, 12 rows out
						// of 30 switches to PULL_FROM_START, which removes the footer pull.
						if(bean.getBargainHisList() == null || bean.getBargainHisList().size() < pageSize){
							refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						adapter.notifyDataSetChanged();
						// Toggles between the list and noNewsText, depending on whether any
						// conditions are held.
						if(conditions.size() > 0){
							listView.setVisibility(View.VISIBLE);
							noNewsText.setVisibility(View.GONE);
						}else{
							listView.setVisibility(View.GONE);
							noNewsText.setVisibility(View.VISIBLE);
						}
					}else{
						ActivityNavigator.showToast(bean.getError_info());
						// On a server error the message is shown and load-more is turned off, and
						// pageIndex is left unchanged.
						refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					
					// pageIndex has already been advanced on success. An empty first page with no
					// rows leaves pageIndex 2 and conditions empty, so the empty view shows. An
					// empty later page with rows already loaded keeps the scroll view.
					if((bean.getBargainHisList() == null || bean.getBargainHisList().size()<=0) && (pageIndex == 1 || conditions.isEmpty())){
						emptyView.setVisibility(View.VISIBLE);
						refreshScrollView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.GONE);
						refreshScrollView.setVisibility(View.VISIBLE);
					}
				}else{
					// A body that could not be parsed into a bean is treated as empty data.
					emptyView.setVisibility(View.VISIBLE);
					refreshScrollView.setVisibility(View.GONE);
					ActivityNavigator.showToast("请求失败");
					refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// On a network failure the retry view replaces both the content and the empty
				// view, and load-more is turned off.
				refreshScrollView.setVisibility(View.GONE);
				netErrorView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				hideLoading();
				refreshScrollView.onRefreshComplete();
				ActivityNavigator.showToast("请求失败");
				refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		
		});
	}
	
	private void showConditions(SimTradeConditionBean bean){
		try {
			// Fills at most the first five proList entries into the fixed slots, and entries past
			// index 4 are ignored. Any exception, such as a missing proList, stops the binding and
			// leaves the remaining slots as they were.
			for (int i = 0; i < bean.getProList().size(); i++) {
				SimTradeConditionBsItem item = bean.getProList().get(i);
				if(i == 0){
					bindItem(item,autdNameText,autdBuyNumText,autdSellNumText,autdPieChart);
				}else if(i == 1){
					bindItem(item,mautdNameText,mautdBuyNumText,mautdSellNumText,mautdPieChart);
				}else if(i == 2){
					bindItem(item,agtdNameText,agtdBuyNumText,agtdSellNumText,agtdPieChart);
				}else if(i == 3){
					bindItem(item,td4NameText,td4BuyNumText,td4SellNumText,td4PieChart);
				}else if(i == 4){
					bindItem(item,td5NameText,td5BuyNumText,td5SellNumText,td5PieChart);
				}
			}
		} catch (Exception e) {
			// 数据异常时忽略
		}
	}
	
	private void bindItem(SimTradeConditionBsItem item,TextView nameText,TextView buyText,TextView sellText,PieChart chart){
		// Shows the counts as text, e.g. "看多 12人". They are then parsed to numbers so that 12 and
		// 4 draw a ring that is 75% bullish.
		nameText.setText(item.getName());
		buyText.setText("看多 " + item.getBuyCount() + "人");
		sellText.setText("看空 " + item.getSellCount() + "人");
		double per1 = StringUtils.parseDoubleOrZero(item.getBuyCount());
        double per2 = StringUtils.parseDoubleOrZero(item.getSellCount());
		setupChart(chart, per1, per2);
	}
	
}
