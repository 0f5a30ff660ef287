/*
 * Shows a paged list of trades for the lecturer and team named in the launching intent, drawn by
 * one adapter with a subscribe row delegate and a header delegate. onCreate reads the lecturer_no
 * and team_no extras, builds the list and asks the presenter for page 1. The TradeListView
 * callbacks fill the shared tradeList and advance pageNo. A local broadcast receiver and a
 * successful subscription result both reset pageNo to 1 and reload.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeamHeadTeacherTradeDelegate;
import com.lorlelin.metaltrading.adapter.TeamTeacherTradeDelegate;
import com.lorlelin.metaltrading.adapter.TradeDetailAdapter;
import com.lorlelin.metaltrading.presenter.TeamTransactionPresenter;
import com.lorlelin.metaltrading.bean.EventSubTeamNotiBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.TradeListView;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeamTeacherDetialAcitvity extends BaseMvpActivity<TradeListView, TeamTransactionPresenter> implements TeamHeadTeacherTradeDelegate.OnSubscribeListener,TradeListView{
	private String lecturerNo;
	private String teamNo;
	/**
	 * Backing list shared with tradeAdapter; it is changed in place and then notified, so the
	 * adapter must keep this same instance.
	 */
	private List<TradeDetialBean> tradeList = new ArrayList<TradeDetialBean>();
	private TradeDetailAdapter tradeAdapter;
	private TeamTeacherTradeDelegate headerAdapter;
	private LoadMoreRecyclerView recycleView;
	/**
	 * Next page to request; it starts at 1 and goes up after each delivered batch, so after the
	 * first batch a load-more asks for page 2.
	 */
	private int pageNo = 1;
	private TeamHeadTeacherTradeDelegate teamSubscribeAdapter;

	@Override
	public TeamTransactionPresenter createPresenter() {
		return newPresenter();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamteacher_detial);
		IntentFilter filter=new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
		filter.addAction("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE");
		// Registered before the first load so that a user change or subscription change broadcast
		// still triggers a reload; onDestroy removes it.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
		Intent intent = getIntent();
		lecturerNo = intent.getStringExtra("lecturer_no");
		teamNo = intent.getStringExtra("team_no");

		initViews();
		presenter.loadTeamTransactions(lecturerNo,pageNo);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	private void initViews(){
		ViewUtils2.findView(this, R.id.tv_sub_team).setVisibility(View.GONE);
		recycleView = (LoadMoreRecyclerView) ViewUtils2.findView(this, R.id.recycle_view);
		recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
		recycleView.setLoadingMoreEnabled(true);
		recycleView.reset();
		recycleView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
			
			@Override
			public void onLoadMore() {
				// The request waits 2000 ms and uses pageNo as it stands when the runnable runs,
				// not when the scroll fired.
				recycleView.postDelayed(new Runnable() {
					@Override
					public void run() {
						presenter.loadTeamTransactions(lecturerNo,pageNo);
					}
				}, 2000);
			}
		});
		tradeAdapter = new TradeDetailAdapter(getContext(), tradeList);
		headerAdapter = new TeamTeacherTradeDelegate(this);
		teamSubscribeAdapter = new TeamHeadTeacherTradeDelegate(this);
		// Subscribe clicks in this delegate arrive at onSubscribe below.
		teamSubscribeAdapter.setListener(this);
		tradeAdapter.addItemViewDelegate(teamSubscribeAdapter);
		tradeAdapter.addItemViewDelegate(headerAdapter);
		recycleView.setAdapter(tradeAdapter);
	}

	public TeamTransactionPresenter newPresenter() {
		return new TeamTransactionPresenter();
	}
	
	@Override
	public void showTrades(List<TradeDetialBean> trades) {
		// Replaces the whole list, moves pageNo past the page just shown and resets the load-more
		// footer.
		tradeList.clear();
		tradeList.addAll(trades);
		tradeAdapter.notifyDataSetChanged();
		pageNo++;
		recycleView.reset();
	}
	
	@Override
	public void appendTrades(List<TradeDetialBean> trades) {
		// pageNo only rises when a batch arrives, so an empty result leaves it as is and the next
		// scroll asks for the same page again.
		tradeList.addAll(trades);
		tradeAdapter.notifyDataSetChanged();
		pageNo++;
		recycleView.loadMoreComplete();
	}
	
	@Override
	public void showTradesEmpty() {
		// Only ends the load-more spinner; the list and pageNo stay unchanged.
		recycleView.loadMoreComplete();
	}

	@Override
	protected CharSequence getTitleText() {
		return super.getTitleText();
	}

	@Override
	public void onSubscribe() {
		// Guests go to registration; logged-in users open the subscription service for teamNo with
		// type 1.
		if(!GoldApplication.getInstance().isLoggedIn()){
			ActivityNavigator.openRegister(this);
		}else{
			ActivityNavigator.openSubscriptionService(getContext(), 1, teamNo, "我要订阅");
		}
	}
	@Override
	public void showTradeState(Result result) {
		// An ok result reloads from page 1, shows the acceptance dialog and posts
		// EventSubTeamNotiBean on the default EventBus; a non-ok result shows its error message;
		// null does nothing.
		if(result!=null && result.isOk()){
			pageNo = 1;
			presenter.loadTeamTransactions(lecturerNo,pageNo);
			String title = "确定";
			String msg = "提示";
			String desc = "您的申请已经被受理，客服将会在\n48小时内联系您(以工作日为准)";
			String desc2 = "注：每次只可订阅一个战队";
			ActivityNavigator.showAlertDialogWithDesc(getContext(), title, msg, desc, desc2);
			EventBus.getDefault().post(new EventSubTeamNotiBean());
		}else if(result!=null){
			ActivityNavigator.showAlertDialogWithButton(getContext(), "知道了", null,result.getErrorMsg());
		}
	}
	
	
	
	/**
	 * Both actions are handled alike (restart at page 1 and reload); other actions are ignored.
	 */
	private final BroadcastReceiver refreshReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")){
				pageNo = 1;
				presenter.loadTeamTransactions(lecturerNo,pageNo);
			}else if(action.equals("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE")){
				pageNo = 1;
				presenter.loadTeamTransactions(lecturerNo,pageNo);
			}
		}
	};
}
