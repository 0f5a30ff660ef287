/*
 * Shows the trades for the current day (the date arguments are empty and the query flag is "0"),
 * paged from the server, for the regular account (type 0) or the account named by "acctId". Paging
 * is driven by a PullToRefreshListView. A pull from the top reloads page 1. A pull from the bottom
 * loads the page that pageNo points to, and that pull is turned on only after a full page. The
 * search button opens the history screen with the same type, account and sim flag. Both handlers
 * fill turnoverList in place and decide whether a pull from the bottom stays possible.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TradeTurnoverAdapter;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfoList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成交查询
 */
public class TradeTuruoverQueryActivity extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TradeTurnoverAdapter adapter;

	/**
	 * Backing list of the adapter, cleared or extended by the handlers before
	 * notifyDataSetChanged.
	 */
	private List<TDTradeTurnoverInfo> turnoverList = new ArrayList<TDTradeTurnoverInfo>();

	/**
	 * The next page to ask for; each successful reply adds one, and a pull from the top sets it
	 * back to 1.
	 */
	private int pageNo = 1;
	private int pageSize = 30;
	private boolean isRefresh = true;
	private int queryType = 0;
	private String acctId;
	private int simType = 0;

	private LinearLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_turuover);
		initStatusBar();
		queryType = getIntent().getIntExtra("type", 0);
		simType = getIntent().getIntExtra("sim_type", 0);
		acctId = getIntent().getStringExtra("acctId");
		// Type 0 registers on activityStack and any other type on backgroundActivityStack.
		if (queryType == 0) {
			ActivityNavigator.activityStack.add(this);
		} else {
			ActivityNavigator.backgroundActivityStack.add(this);
		}

		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The adapter is set on the inner ListView that the pull-to-refresh view wraps.
		listView = refreshListView.getRefreshableView();
		adapter = new TradeTurnoverAdapter(getContext(), R.layout.td_turnover_query_list_item, turnoverList, 0);
		listView.setAdapter(adapter);

		findViewById(R.id.back_arrow).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Type 1 also logs an analytics event before the history screen opens.
		findViewById(R.id.search_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(queryType == 1){
				    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeDealRecordClick);
				}
				ActivityNavigator.openTurnoverHistoryQuery(getContext(), queryType, acctId, simType);
			}
		});

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only the first branch clears and restarts at page 1; the second appends, unless
				// page 1 is asked for again.
				if (refreshListView.isHeaderShown()) {
					isRefresh = true;
					pageNo = 1;
				} else if (refreshListView.isFooterShown()) {
					isRefresh = pageNo == 1;
				}
				loadData();
			}
		});
		if (simType == 1) {
			GoldTradingQuotationApi.reportClickEvent("30000002", "", "30000002", "10000006 ");
		}
		showLoading("正在查询...");
		loadData();
	}

	private void loadData() {
		// Sends at most one request; type 0 may be held back by TradeLimiter, while other types
		// always query by acctId.
		if (queryType == 0) {
			if (TradeLimiter.isTradeLimited("1015820001")) {
            	dismissLoading();
            	// No request is sent here, so this delayed call is what ends the pull indicator,
            	// one second later.
            	refreshListView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						refreshListView.onRefreshComplete();
					}
				}, 1000);
            	
            } else {
            	// The date arguments are empty and the flag is "0", where the history screen sends
            	// a date range and "1".
            	GoldTradingQuotationApi.queryEntrustsByQuery(pageNo, pageSize, "0", "", "", queryHandler);
            }
		} else {
			GoldTradingQuotationApi.queryAccountTrades(acctId, pageNo, pageSize, "0", "", "", simQueryHandler);
		}
	}

	/**
	 * Parses replies to queryEntrustsByQuery through JsonParser and sets the pull mode from the
	 * size of the page.
	 */
	AsyncHttpResponseHandler queryHandler = new ApiResponseHandler() {

		@Override
		public void onSuccess(byte[] response) {
			refreshListView.onRefreshComplete();
			dismissLoading();
			TDTradeTurnoverInfoList list = JsonParser.getInstance().fromJson(response, TDTradeTurnoverInfoList.class);
			if (list != null) {
				// When the parse gives null the list is left as it was, and only the empty-view
				// check runs.
				if (isRefresh) {
					turnoverList.clear();
				}

				if (list.getError_no().equals("0")) {
					// With pageSize 30, a reply of 30 rows allows both pull directions, and 29 or
					// fewer allows only a pull from the top, so paging stops.
					if (list.getResult_list().size() < pageSize) {
						refreshListView.setMode(Mode.PULL_FROM_START);
					} else {
						refreshListView.setMode(Mode.BOTH);
					}
					pageNo++;
					turnoverList.addAll(list.getResult_list());
					adapter.notifyDataSetChanged();
				} else {
					// An error reply also turns off the pull from the bottom, and pageNo stays
					// where it was.
					refreshListView.setMode(Mode.PULL_FROM_START);
					ActivityNavigator.showToast(getContext(), list.getError_info());
				}
			}

			if (turnoverList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			refreshListView.onRefreshComplete();
			// After a failure only a pull from the top is possible, and that pull starts again
			// from page 1.
			refreshListView.setMode(Mode.PULL_FROM_START);
			dismissLoading();
			ActivityNavigator.showToast(getContext(), "成交查询请求超时");
		}
	};

	/**
	 * Reads replies to queryAccountTrades by hand, with rows under "bargainList" and each "succId"
	 * stored as the entry id.
	 */
	AsyncHttpResponseHandler simQueryHandler = new ApiResponseHandler() {

		@Override
		public void onSuccess(byte[] response) {
			refreshListView.onRefreshComplete();
			dismissLoading();

			TDTradeTurnoverInfoList list = new TDTradeTurnoverInfoList();
			String ffff = new String(response);
			try {
				JSONObject object2 = new JSONObject(ffff);
				list.setError_no(object2.optString("error_no"));
				list.setError_info(object2.optString("error_info"));

				List<TDTradeTurnoverInfo> stockInfoList = new ArrayList<TDTradeTurnoverInfo>();
				;
				if (list.getError_no().equals("0")) {
					// getJSONArray throws when the key is missing, and the catch below then
					// returns before touching the list.
					JSONArray stockArray = object2.getJSONArray("bargainList");
					for (int i = 0; i < stockArray.length(); i++) {
						JSONObject object = stockArray.getJSONObject(i);
						TDTradeTurnoverInfo inputRecordInfo = new TDTradeTurnoverInfo();
						inputRecordInfo.setEntr_id(object.optString("succId"));
						inputRecordInfo.setAmount(object.optString("amount"));
						inputRecordInfo.setBs(object.optString("bs"));
						inputRecordInfo.setMoney(object.optString("money"));
						inputRecordInfo.setOffset(object.optString("offset"));
						inputRecordInfo.setPrice(object.optString("price"));
						inputRecordInfo.setProdCode(object.optString("prodCode"));
						inputRecordInfo.setSuccDate(object.optString("succDate"));
						inputRecordInfo.setSuccTime(object.optString("succTime"));
						stockInfoList.add(inputRecordInfo);
					}
					list.setResult_list(stockInfoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// The list is cleared before error_no is checked, so a refresh that returns an error
			// leaves the list empty.
			if (isRefresh) {
				turnoverList.clear();
			}

			if (list.getError_no().equals("0")) {
				if (list.getResult_list().size() < pageSize) {
					refreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				pageNo++;
				turnoverList.addAll(list.getResult_list());
				adapter.notifyDataSetChanged();
			} else {
				ActivityNavigator.showToast(getContext(), list.getError_info());
			}

			if (turnoverList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
			}
		}

		// Unlike queryHandler's failure path, this one leaves the pull mode unchanged.
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			refreshListView.onRefreshComplete();
			dismissLoading();
			ActivityNavigator.showToast(getContext(), "成交查询请求超时");
		}
	};
}
