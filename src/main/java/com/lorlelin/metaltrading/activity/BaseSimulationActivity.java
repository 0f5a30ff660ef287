/*
 * Shows an account's fund summary plus spot and futures lists for the account id from BaseData,
 * and opens order screens from four shortcut views. onCreate registers with EventBus and wires
 * both lists with empty adapters. onResume then fires three independent asynchronous requests
 * whose callbacks fill the fund fields and replace each adapter's data. Because loading runs on
 * every resume, returning from an order screen redraws all three sections. The EventBus
 * registration made in onCreate is released in onDestroy, so the two must stay paired.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FuturesAdapter;
import com.lorlelin.metaltrading.adapter.SpotAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class BaseSimulationActivity extends BaseActivity {

    @ViewInject(R.id.tv_profit)
    private TextView mTvProfit;
    @ViewInject(R.id.lst_spot)
    private RecyclerView mLstSpot;
    @ViewInject(R.id.lst_futures)
    private RecyclerView mLstFutures;

    /**
     * Created in initView with no data and refilled by each successful list request; onCreate runs
     * before onResume, so both exist before any callback uses them.
     */
    private SpotAdapter mSpotAdapter;
    private FuturesAdapter mFuturesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView; nested scrolling is turned off so the list moves with its parent
        // container instead of scrolling inside itself.
        LinearLayoutManager spotLayoutManager = new LinearLayoutManager(m.mContext);
        mLstSpot.setLayoutManager(spotLayoutManager);
        // Passing null starts the adapter with no data; getSpotList later swaps in the server list
        // through setNewData.
        mSpotAdapter = new SpotAdapter(null);
        mLstSpot.setAdapter(mSpotAdapter);
        mLstSpot.setNestedScrollingEnabled(false);
        mLstSpot.setFocusableInTouchMode(false);

        LinearLayoutManager futuresLayoutManager = new LinearLayoutManager(m.mContext);
        mLstFutures.setLayoutManager(futuresLayoutManager);
        mFuturesAdapter = new FuturesAdapter(null);
        mLstFutures.setAdapter(mFuturesAdapter);
        mLstFutures.setNestedScrollingEnabled(false);
        mLstFutures.setFocusableInTouchMode(false);
    }

    private void initData() {
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests run in parallel and may finish in any order; each callback touches
        // only its own views, so no ordering between them is needed.
        getFund();
        getSpotList();
        getFutureList();
    }

    private void initEvent() {

    }

    /**
     * xUtils binds this private method as the click handler for the four listed view ids; an id
     * missing from the annotation never reaches the switch.
     */
    @Event({R.id.ll_place_order, R.id.ll_cancel_order, R.id.ll_deal, R.id.ll_more})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_place_order:
                m.startActivity(PlaceOrderActivity.class);
                break;
            case R.id.ll_cancel_order:
                m.startActivity(CancelOrderActivity.class);
                break;
            case R.id.ll_deal:
                m.startActivity(TodayDealActivity.class);
                break;
            case R.id.ll_more:
                m.startActivity(FirmMoreActivity.class);
                break;
        }
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {

    }

    /**
     * Sends the account id as a one-key JSON string, {"acctId": <id>}; a server-side failure shows
     * the returned message as a toast, while a transport failure only runs the base handler.
     */
    protected void getFund() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<Fund>> call = m.mTradeService.getFund(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<Fund>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<Fund>> call, CommonResult<Fund> resp, Fund response) {
                super.onSuccessResponse(call, resp, response);
                setupFund(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<Fund>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<Fund>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Only profit is formatted here: DecimalFormat("0.00") always gives two decimals, so 1234.5
     * becomes "1234.50" and 3 becomes "3.00"; the other five values go to setText unchanged. The
     * profit view's colour is then chosen from the same numeric profit, after its text is set.
     */
    private void setupFund(Fund fund) {
        setText(R.id.tv_user_bal, fund.useBal);
        setText(R.id.tv_spot_market, fund.spotMarket);
        DecimalFormat df = new DecimalFormat("0.00");
        mTvProfit.setText(df.format(fund.profit));
        setText(R.id.tv_take_bal, fund.takBal);
        setText(R.id.tv_defer_margin, fund.deferMargin);
        setText(R.id.tv_current_bal, fund.currBal);
        ProfitTextUtil.setTextColor(m.mContext, mTvProfit, fund.profit);
    }

    private void getSpotList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<SpotInfo>>> call = m.mTradeService.getSpot(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<SpotInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<SpotInfo>>> call, CommonResult<List<SpotInfo>> resp, List<SpotInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // setNewData replaces the whole list rather than appending, so repeated resumes do
                // not duplicate rows.
                mSpotAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<SpotInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<SpotInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getFutureList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<FutureInfo>>> call = m.mTradeService.getFutures(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<FutureInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<FutureInfo>>> call, CommonResult<List<FutureInfo>> resp, List<FutureInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mFuturesAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<FutureInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<FutureInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus keeps a reference to the finished activity and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
