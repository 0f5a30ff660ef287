/*
 * Shows the simulated-trading summary: account funds, the spot holdings list and the futures
 * positions list, plus shortcuts to the deal, order, cancel and more screens. getData sends three
 * independent asynchronous requests, and each success callback fills its own part of the screen:
 * fund text views, the spot adapter, or the futures adapter plus the summed position profit.
 * getData runs when the view is created, on every resume, when the fragment becomes visible or
 * un-hidden, and on pull-to-refresh, so the data is reloaded each time the screen comes back into
 * view. The fragment registers with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TranPlaceOrderActivity;
import com.lorlelin.metaltrading.activity.TransactionCancelOrderActivity;
import com.lorlelin.metaltrading.activity.TransactionFirmMoreActivity;
import com.lorlelin.metaltrading.activity.TransactionTodayDealActivity;
import com.lorlelin.metaltrading.adapter.TranFuturesAdapter;
import com.lorlelin.metaltrading.adapter.TranSpotAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_transaction_simulation)
public class TranSimulationFragment extends BaseFragment {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.ll_fund_data)
    private LinearLayout mLlFundData;
    @ViewInject(R.id.tv_profit)
    private TextView mTvProfit;
    @ViewInject(R.id.lst_spot)
    private RecyclerView mLstSpot;
    private TranSpotAdapter mSpotAdapter;
    @ViewInject(R.id.lst_futures)
    private RecyclerView mLstFutures;
    private TranFuturesAdapter mFuturesAdapter;
    @ViewInject(R.id.tv_kcyk)
    private TextView mTvKcProfit;
    @Override
    protected void onCreateView() {
        super.onCreateView();
        EventBus.getDefault().register(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mToolbar.setTitle("交易");
        mLlFundData.setBackgroundResource(R.drawable.bg_simulation_firm_top);
        LinearLayoutManager spotLayoutManager = new LinearLayoutManager(m.mContext);
        mLstSpot.setLayoutManager(spotLayoutManager);
        // The adapter starts with no data and gets its rows later through setNewData in the
        // getSpotList callback. The futures adapter below works the same way with getFutureList.
        mSpotAdapter = new TranSpotAdapter(null);
        mLstSpot.setAdapter(mSpotAdapter);
        // Both lists have nested scrolling and touch focus turned off, so they don't claim scroll
        // or focus from the layout around them.
        mLstSpot.setNestedScrollingEnabled(false);
        mLstSpot.setFocusableInTouchMode(false);

        LinearLayoutManager futuresLayoutManager = new LinearLayoutManager(m.mContext);
        mLstFutures.setLayoutManager(futuresLayoutManager);
        mFuturesAdapter = new TranFuturesAdapter(null);
        mLstFutures.setAdapter(mFuturesAdapter);
        mLstFutures.setNestedScrollingEnabled(false);
        mLstFutures.setFocusableInTouchMode(false);
    }

    protected void initData() {
getData();
    }

    private void initEvent() {
        // The spinner is stopped by a fixed 1500 ms timer, not by the callbacks, because getData's
        // three requests don't report completion back here. A slow response can therefore land
        // after the spinner is gone.
        mSwipeLayout.setOnRefreshListener(() -> {
            getData();
            mSwipeLayout.postDelayed(() -> mSwipeLayout.setRefreshing(false), 1500);
        });
    }

    @Event({R.id.ll_deal, R.id.ll_place_order, R.id.ll_cancel_order, R.id.ll_more})
    private void onClick(View view) {
        // Each tile only opens its screen and passes no data, so the target activities load what
        // they need on their own.
        switch (view.getId()) {
            case R.id.ll_deal:
                m.startActivity(TransactionTodayDealActivity.class);
                break;
            case R.id.ll_place_order:
                m.startActivity(TranPlaceOrderActivity.class);
                break;
            case R.id.ll_cancel_order:
                m.startActivity(TransactionCancelOrderActivity.class);

                break;
            case R.id.ll_more:
                m.startActivity(TransactionFirmMoreActivity.class);
                break;
        }
    }

    /**
     * Fills the fund text views straight from the Fund fields. The profit value is turned into
     * text by string concatenation and then colored by ProfitTextUtil according to its value.
     */
    private void setupFund(Fund fund) {
        setText(R.id.tv_tran_useBal, fund.allowTransAmount);
        setText(R.id.tv_tran_takBal, fund.takBal);
        setText(R.id.tv_currbal, fund.currBal);
        setText(R.id.tv_defer_margin, fund.deferMargin);
        setText(R.id.tv_profit, "" + fund.profit);
        mTvProfit.setText("" + fund.profit);
        ProfitTextUtil.setTranTextColor(m.mContext, mTvProfit, fund.profit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper wrapper) {
    }

    /**
     * The "2" literal is the channel value that every request in this screen sends. Failures only
     * go to the base callback, so the fund views keep their previous values.
     */
    private void getFund() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<Fund>> call = m.mTransactionService.getTranFund("2", acctid);
        call.enqueue(new CommonResultCallback<Fund>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> result, Fund fund) {
                super.onSuccessResponse(call, result, fund);
                setupFund(fund);
            }

            @Override
            public void onFailResponse(Response<CommonResult<Fund>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<Fund>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getSpotList() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<List<SpotInfo>>> call = m.mTransactionService.getTranSpot("2",
                acctid);
        call.enqueue(new CommonResultCallback<List<SpotInfo>>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<List<SpotInfo>>> call,
                                             CommonResult<List<SpotInfo>> result, List<SpotInfo> spots) {
                super.onSuccessResponse(call, result, spots);
                mSpotAdapter.setNewData(spots);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<SpotInfo>>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<SpotInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

    private void getFutureList() {
        String acctid = BaseData.getTranAcctid();
        Call<CommonResult<List<FutureInfo>>> call = m.mTransactionService.getTranFutures("2",
                acctid);
        call.enqueue(new CommonResultCallback<List<FutureInfo>>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<List<FutureInfo>>> call,
                                             CommonResult<List<FutureInfo>> result, List<FutureInfo> futures) {
                super.onSuccessResponse(call, result, futures);
                // The adapter gets the new list first, and then sumProfit adds up the same list
                // for the position profit total.
                mFuturesAdapter.setNewData(futures);
                // 计算持仓盈亏
                sumProfit(futures);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<FutureInfo>>> response, String errorMsg) {
                super.onFailResponse(response, errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<FutureInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Adds up each position's profit as a float and shows it through string concatenation. For
     * example, profits of 12.5 and -3 give "9.5", and an empty list gives "0.0". The color is set
     * on mTvKcProfit, which is bound to the same tv_kcyk view that setText writes.
     */
    private void sumProfit(List<FutureInfo> futures) {
        float profit = 0;
        for (FutureInfo futureInfo : futures) {
            profit += futureInfo.profit;
        }
        setText(R.id.tv_kcyk, "" + profit);
        ProfitTextUtil.setTranTextColor(m.mContext, mTvKcProfit, profit);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            getData();
        }
    }

    /**
     * The three calls run in parallel with no ordering between their responses. Each callback
     * touches only its own views, so they can finish in any order.
     */
    private void getData() {
        getFund();
        getSpotList();
        getFutureList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getData();
        }
        super.onHiddenChanged(hidden);
    }


}
