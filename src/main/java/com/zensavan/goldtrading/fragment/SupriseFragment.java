/*
 * Lists teams through ExpertTeamPresenter, with header and footer delegates added to the
 * ExpertTeamAdapter. The team list reloads on the first data load, on each pull refresh and on
 * each EventSubTeamNotiBean posted to the default EventBus. The fragment registers for these
 * events in onCreate and unregisters in onDestroy. A team click in the header delegate calls
 * applyTeam with that team's warteamno. onApplyResult then either reloads the list and shows a
 * fixed notice, or shows the server's error text.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ExpertTeamAdapter;
import com.zensavan.goldtrading.adapter.TeamFooterDelegate;
import com.zensavan.goldtrading.adapter.TeamHeaderDelegate;
import com.zensavan.goldtrading.bean.EventSubTeamNotiBean;
import com.zensavan.goldtrading.bean.GoldTeamBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.mvpview.TeamApplyView;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.ExpertTeamPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * team list
 */
public class SupriseFragment extends BaseListMvpFragment
        implements TeamHeaderDelegate.OnTeamClickListener, TeamApplyView {
    /**
     * Shared between the adapter and getDataList.
     */
    List<GoldTeamBean.ResultListBean> teams = new ArrayList<>();
    private ExpertTeamAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passes team clicks to this fragment through onTeamClick.
     */
    private TeamHeaderDelegate headerDelegate;
    private TeamFooterDelegate footerDelegate;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * The greenrobot EventBus delivers onEventMainThread on the main thread. Every event reloads
     * the teams, whatever it contains.
     */
    public void onEventMainThread(EventSubTeamNotiBean event) {
        ((ExpertTeamPresenter) presenter).loadTeams();
    }


    /**
     * Left empty, so this fragment neither hides nor changes the toolbar.
     */
    @Override
    protected void initToolbar(View mContainer) {

    }

    @Override
    protected void initData() {
        super.initData();
        ((ExpertTeamPresenter) presenter).loadTeams();
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        ((ExpertTeamPresenter) presenter).loadTeams();
    }

    @Override
    protected b_2<GoldTeamBean.ResultListBean> createAdapter() {

        // The delegates are added only when the adapter is first built, so later createAdapter
        // calls don't add duplicates.
        if (adapter == null) {
            adapter = new ExpertTeamAdapter(getContext(), teams);
            headerDelegate = new TeamHeaderDelegate(getContext());
            // This fragment receives team clicks from the header rows.
            headerDelegate.setOnTeamClickListener(this);
            footerDelegate = new TeamFooterDelegate(getContext());
            adapter.addDelegate(headerDelegate);
            adapter.addDelegate(footerDelegate);
        }
        return adapter;
    }

    @Override
    public void onRefreshData(List list) {
        super.onRefreshData(list);
    }


    @Override
    protected List<GoldTeamBean.ResultListBean> getDataList() {
        return teams;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {

        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }

        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_investment_college;
    }

    public ExpertTeamPresenter newPresenter() {
        return new ExpertTeamPresenter();
    }


    @Override
    protected CharSequence getTitleText() {
        return "发现";
    }

    @Override
    public void onDestroy() {
        // Clears the delegate references and ends the EventBus subscription before the base class
        // tears down.
        headerDelegate = null;
        footerDelegate = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTeamClick(View v, GoldTeamBean.ResultListBean teamBean) {
        ((ExpertTeamPresenter) presenter).applyTeam(teamBean.getObj().getWarteamno());
    }

    @Override
    public void onApplyResult(Result res) {
        // A null result counts as a failure. On success the list reloads and a fixed alert says
        // customer service will handle the application within 24 hours.
        if (res != null && res.isOk()) {
            ((ExpertTeamPresenter) presenter).loadTeams();
            DialogUtils.showAlertDialog(getContext(), "知道了", "提示",
                    "您的专属客服会在24小时内，处理您\n的申请！");
        } else {
            // The failure alert has no title and shows the server's error text, or null when res
            // itself is null.
            DialogUtils.showAlertDialog(getContext(), "知道了", null, res != null ? res.getErrorMsg() : null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
