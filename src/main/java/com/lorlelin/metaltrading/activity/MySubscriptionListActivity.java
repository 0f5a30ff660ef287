/*
 * Shows the user's subscriptions in two lists, unexpired and expired, both filled from one
 * push-settings request. onResume and a header pull call loadSubscriptions, which clears and
 * refills the two lists the adapters were built on, then notifies both adapters and switches
 * between the list area and an empty layout. Taps on either list route by the item's apply_type to
 * a user page, a Q&A or team page, or an H5 page. The loading dialog opened in onCreate is
 * dismissed by whichever callback of the first request fires.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SubscriptionAdapter;
import com.lorlelin.metaltrading.bean.MySubscriptionBean;
import com.lorlelin.metaltrading.bean.MySubscriptionItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *	我的订阅列表
 */
public class MySubscriptionListActivity extends BaseActivity {

	private ListView unexpiredListView;
	private ListView expiredListView;
	private SubscriptionAdapter unexpiredAdapter, expiredAdapter;
	/**
	 * These lists are handed to the adapters by reference, so loadSubscriptions must change them
	 * in place; assigning new lists would leave the adapters showing old data.
	 */
	private List<MySubscriptionItem> unexpiredItems = new ArrayList<MySubscriptionItem>();
	private List<MySubscriptionItem> expiredItems = new ArrayList<MySubscriptionItem>();
	private PullToRefreshScrollView refreshScrollView;
	private RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_list);

		unexpiredListView = (ListView) findViewById(R.id.wlistview);
		expiredListView = (ListView) findViewById(R.id.ylistview);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

		// Both adapters share the row layout; only the list and the final argument (0 here, 1 for
		// the expired adapter) differ.
		unexpiredAdapter = new SubscriptionAdapter(getActivityContext(),
				R.layout.layout_mysubscription_list, unexpiredItems, 0);
		unexpiredListView.setAdapter(unexpiredAdapter);
		expiredAdapter = new SubscriptionAdapter(getActivityContext(),
				R.layout.layout_mysubscription_list, expiredItems, 1);
		expiredListView.setAdapter(expiredAdapter);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
		refreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Only a pull from the header reloads; a footer pull starts no request.
						if(refreshView.isHeaderShown()){
						// 加载数据
						loadSubscriptions();
						}
					}
				});

		unexpiredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tap position indexes unexpiredItems directly, the same list the adapter
				// displays.
				MySubscriptionItem item = unexpiredItems.get(position);
				if (null != item) {
					// Type 0: if apply_id equals the signed-in user's uid, the user's own
					// sell-quote screen opens, otherwise that user's home page with id and name;
					// type 1 opens the community Q&A with "trade"; type 2 opens the H5 page titled
					// "AI趋势"; any other type does nothing.
					if(item.getApply_type() == 0) {
						if (GoldApplication.getInstance().loadUserProfile().getUid()
								.equals(item.getApply_id())) {
							ActivityNavigator.openQuoteOrderSell(getActivityContext());
						} else {
							ActivityNavigator.openSuperManHome(getActivityContext(),
									item.getApply_id(), item.getName());
						}
					} else if(item.getApply_type() == 1) {
						ActivityNavigator.openCommunityQA(getActivityContext(), item.getApply_id(), "trade");
					} else if(item.getApply_type() == 2) {
						ActivityNavigator.openGameH5(getActivityContext(),
								com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.app.example/oss/html/versiontwo/index.html#/AITendency?type=2"), "AI趋势");
					}
				}
			}
		});

		expiredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MySubscriptionItem item = expiredItems.get(position);
				if (null != item) {
					// Same routing as the unexpired list except type 1, which opens the team
					// detail page instead of the Q&A.
					if(item.getApply_type() == 0) {
						if (GoldApplication.getInstance().loadUserProfile().getUid()
								.equals(item.getApply_id())) {
							ActivityNavigator.openQuoteOrderSell(getActivityContext());
						} else {
							ActivityNavigator.openSuperManHome(getActivityContext(),
									item.getApply_id(), item.getName());
						}
					} else if(item.getApply_type() == 1) {
						ActivityNavigator.openTeamDetail(getActivityContext(),item.getApply_id(), item.getName());
					} else if(item.getApply_type() == 2) {
					ActivityNavigator.openGameH5(getActivityContext(),
							com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.app.example/oss/html/versiontwo/index.html#/AITendency?type=2"), "AI趋势");
				}
				}
			}
		});

		// No request is sent here; onResume, which follows onCreate, starts the first load.
		showLoading("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the lists after returning from a screen opened
		// by a tap.
		loadSubscriptions();
	}

	/**
	 * 加载我的订阅
	 */
	private void loadSubscriptions() {
		GoldTradingQuotationApi
				.getPushSettings(new ApiResponseHandler() {

					@Override
					public void onSuccess(byte[] responseBody) {
						// The dialog and pull indicator are closed before parsing so they end
						// whatever the response contains.
						dismissLoading();
						refreshScrollView.onRefreshComplete();
						MySubscriptionBean base = JsonParser
								.getInstance().parse(responseBody,
										MySubscriptionBean.class);
						if (null != base) {
							// "0" marks success; any other code shows the server's error_info and
							// leaves the current lists unchanged.
							if (base.getError_no().equals("0")) {
								// Clearing first makes each load replace the lists instead of
								// appending a second copy.
								unexpiredItems.clear();
								expiredItems.clear();
								unexpiredItems.addAll(base
										.getUnexpired());
								expiredItems.addAll(base
										.getExpired());
								// The list area stays visible if either list has rows, e.g. 0
								// unexpired and 2 expired; only both empty shows emptyLayout.
								if (unexpiredItems.size() > 0
										|| expiredItems.size() > 0) {
									emptyLayout.setVisibility(View.GONE);
									refreshScrollView.setVisibility(View.VISIBLE);
								} else {
									emptyLayout.setVisibility(View.VISIBLE);
									refreshScrollView.setVisibility(View.GONE);
								}
								unexpiredAdapter
										.notifyDataSetChanged();
								expiredAdapter
										.notifyDataSetChanged();
							} else {
								ActivityNavigator.showToast(
										base.getError_info()
										);
							}
						} else {
							// A null parse result gets the generic failure toast.
							ActivityNavigator.showToast("请求失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						dismissLoading();
						refreshScrollView.onRefreshComplete();
						ActivityNavigator.showToast(
								"请求失败");
					}
				});
	}
}
