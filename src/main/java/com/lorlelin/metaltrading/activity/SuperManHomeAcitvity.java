/*
 * Shows one lecturer's trade records in a scrolling list, with a header and a subscribe or renew
 * button. A TeamDetailPresenter loads pages for lecturerNo and calls back into the view methods
 * here. pageNo is shared state: it is set to 1 before every full reload (first load, retry,
 * successful subscription, local broadcasts) and goes up by one after each delivered page. The
 * first record of a full page supplies the TeamTeacherDetialBean, which sets the button label and
 * whether a click opens a new subscription or a renewal.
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
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherTradeHeaderDelegate;
import com.lorlelin.metaltrading.adapter.TeamTeacherTradeAdapter;
import com.lorlelin.metaltrading.adapter.TradeDetailAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TeamDetailPresenter;
import com.lorlelin.metaltrading.bean.EventSubTeamNotiBean;
import com.lorlelin.metaltrading.bean.GameItemList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamTeacherDetialBean;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.TradeDetailView;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the header delegate's listener in initViews, so header events end in onTabSelected
 * like the subscribe button does.
 */
public class SuperManHomeAcitvity extends BaseMvpActivity implements TeacherTradeHeaderDelegate.TeacherTradeListener, TradeDetailView {

    private LoadMoreRecyclerView recyclerView;
    private TradeDetailAdapter mAdapter;
    private TeamTeacherTradeAdapter teamAdapter;
    private TeacherTradeHeaderDelegate gameItemAdapter;

    /**
     * The one list instance handed to TradeDetailAdapter; it is only refilled in place with clear
     * and addAll, so the adapter keeps reading the current data.
     */
    private List<TradeDetialBean> tradeList = new ArrayList<TradeDetialBean>();

    private String lecturerNo;
    private TextView subTeamView;

    private View contentLayout;
    private View netErrorView;

    @Override
    public BasePresenter createPresenter() {
        return createSuperManPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamteacher_detial);

        // Both actions go to the same receiver and cause a reload from page 1; it is registered
        // here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        filter.addAction("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver, filter);

        lecturerNo = getIntent().getStringExtra("lecturer_no");
        initViews();
        // The spinner stays until the presenter calls hideTradeList or showTradeError, which both
        // call hideLoading.
        showLoading("");
        ((TeamDetailPresenter) presenter).loadTeamDetail(lecturerNo, pageNo);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
        super.onDestroy();
    }

    private void initViews() {

        netErrorView = findViewById(R.id.net_error_view2);
        // Retry inside the error view starts again from page 1, so a fresh first page replaces the
        // list instead of being appended.
        View InfoReload = netErrorView.findViewById(R.id.iv_resetnet);
        InfoReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                pageNo = 1;
                ((TeamDetailPresenter) presenter).loadTeamDetail(lecturerNo, pageNo);
            }
        });
        contentLayout = ViewUtils2.findView(this, R.id.layout1);


        recyclerView = ViewUtils2.findView(this, R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more starts switched off here, and the listener below only fires for a load-more.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.reset();
        recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Waits 2000 ms, then asks for pageNo, which already names the next page because
                // each delivered page increments it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TeamDetailPresenter) presenter).loadTeamDetail(lecturerNo, pageNo);
                    }
                }, 2000);
            }
        });
        mAdapter = new TradeDetailAdapter(getContext(), tradeList);
        teamAdapter = new TeamTeacherTradeAdapter(this);
        gameItemAdapter = new TeacherTradeHeaderDelegate(this);
        gameItemAdapter.setListener(this);
        // The header delegate is added before the team delegate, and both sit in the same adapter
        // over tradeList.
        mAdapter.addItemViewDelegate(gameItemAdapter);
        mAdapter.addItemViewDelegate(teamAdapter);
        recyclerView.setAdapter(mAdapter);

        subTeamView = ViewUtils2.findView(this, R.id.tv_sub_team);
        subTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relate_status "1" opens renewal (state 2); any other value, or no header yet
                // (before a non-empty showTradeDetails), opens a new subscription (state 1).
                if (teamTeacherDetial != null && "1".equals(teamTeacherDetial.getRelate_status())) {
                    onTabSelected(2);
                    AnalyticsTracker.onEventWithName(SuperManHomeAcitvity.this, TrackingEvents.homePageCelebrityPersonalRenewSubscribe);
                } else {
                    AnalyticsTracker.onEventWithName(SuperManHomeAcitvity.this, TrackingEvents.homePageCelebrityPersonalSubscribe);
                    onTabSelected(1);
                }
            }
        });
    }

    public TeamDetailPresenter createSuperManPresenter() {
        return new TeamDetailPresenter();
    }

    @Override
    public void showTradeDetails(List<TradeDetialBean> tradeList) {
        if(tradeList != null && tradeList.size() > 0){
            // The header data comes only from the first record; the label and the later click
            // choice both use this bean.
            final TeamTeacherDetialBean teamTeacherDetialBean = tradeList.get(0).getTeamTeacherDetialBean();
            teamTeacherDetial = teamTeacherDetialBean;

            if ("1".equals(teamTeacherDetialBean.getRelate_status())) {
                // Relate_status "1" gives an expiry text plus a renew label; any other value gives
                // the subscribe label, and both branches use the same background.
                subTeamView.setText(teamTeacherDetialBean.getExpire_time() + "到期，续订");
                subTeamView.setBackgroundResource(R.drawable.solid_gradientblue_white_btn_bg);
            } else {
                subTeamView.setText("我要订阅");
                subTeamView.setBackgroundResource(R.drawable.solid_gradientblue_white_btn_bg);
            }
        }
        // Runs even for an empty page: the list is emptied, but the button and teamTeacherDetial
        // keep their previous values.
        this.tradeList.clear();
        this.tradeList.addAll(tradeList);
        mAdapter.notifyDataSetChanged();
        // After page 1 arrives pageNo becomes 2, so the next load-more asks for page 2.
        pageNo++;
        recyclerView.reset();

    }

    @Override
    public void appendTradeDetails(List<TradeDetialBean> tradeList) {
        this.tradeList.addAll(tradeList);
        mAdapter.notifyDataSetChanged();
        // Appended pages also advance pageNo, e.g. from 2 to 3 after page 2 arrives.
        pageNo++;
        recyclerView.loadMoreComplete();
    }


    @Override
    public void showTradeEmpty() {
        // Only ends the load-more state; pageNo does not change, so the next load-more asks for
        // the same page again.
        recyclerView.loadMoreComplete();
    }

    @Override
    protected CharSequence getTitleText() {
        return super.getTitleText();
    }

    @Override
    public void onTabSelected(int state) {
        // A user who is not logged in is sent to registration and no subscription screen opens;
        // state 1 opens it as a new subscription, any other state as a renewal.
        if (GoldApplication.getInstance().isLoggedIn()) {
            if (state == 1) {
                ActivityNavigator.openSubscriptionService(getContext(), 0, lecturerNo, "我要订阅");
            } else {
                ActivityNavigator.openSubscriptionService(getContext(), 0, lecturerNo, "续订");
            }
        } else {
            ActivityNavigator.openRegister((Context) this);
        }

    }

    @Override
    public void showTradeResult(Result result) {
        // On success the whole list reloads from page 1 to show the new subscription, a notice
        // dialog opens and EventSubTeamNotiBean goes out on the EventBus; otherwise a dialog shows
        // the error message, or none when result is null.
        if (result != null && result.isOk()) {
            pageNo = 1;
            ((TeamDetailPresenter) presenter).loadTeamDetail(lecturerNo, pageNo);

            ActivityNavigator.showAlertDialogWithDesc(getContext(), "确定", "提示", "您的申请已经被受理，客服将会在\n48小时内联系您(以工作日为准)", "注：每次只可订阅一个战队");
            EventBus.getDefault().post(new EventSubTeamNotiBean());
        } else {
            ActivityNavigator.showAlertDialogWithButton(getContext(), "知道了", null, result == null ? null : result.getErrorMsg());
        }
    }

    @Override
    public void showGameItems(GameItemList gameList) {
        // The game items live in the header delegate, so the whole adapter is refreshed to show
        // them.
        gameItemAdapter.setGameItems(gameList.getResultList());
        mAdapter.notifyDataSetChanged();
    }
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE") ||
                    action.equals("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE")) {
                pageNo = 1;
                ((TeamDetailPresenter) presenter).loadTeamDetail(lecturerNo, pageNo);
            }
        }
    };

    /**
     * Field initializers run when the instance is built, so pageNo is already 1 by the time
     * onCreate reads it.
     */
    private int pageNo = 1;
    /**
     * Stays null until the first non-empty showTradeDetails; the subscribe click treats null as
     * "not subscribed".
     */
    TeamTeacherDetialBean teamTeacherDetial;

    @Override
    public void hideTradeList() {
        hideLoading();
        // Ends loading and shows the content layout in place of the error view.
        contentLayout.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showTradeError(String msg) {
        hideLoading();
        // Hides the content and shows the error view, whose retry button reloads page 1.
        contentLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }
}
