/*
 * Shows the current day's deals for the account id taken from BaseData in a single list. onCreate
 * sets up the toolbar and an empty adapter first, then getData sends the request asynchronously.
 * The callback either fills the adapter with the returned rows or passes the failure message to
 * showToast. There is no paging or refresh, so the list loads once each time the activity is
 * created.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TodayDealAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.TodayDealInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_today_deal)
public class TodayDealActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_today_deal)
    private RecyclerView mLstToday;

    private TodayDealAdapter mTodayDealAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("今日成交明细");
        mToolbar.setLeftAsBack(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                m.mContext);
        mLstToday.setLayoutManager(layoutManager);
        // The adapter starts with no data so the list can be attached before the request returns;
        // the success callback supplies the rows later.
        mTodayDealAdapter = new TodayDealAdapter(null);
        mLstToday.setAdapter(mTodayDealAdapter);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // The parameters are serialised by Gson into one JSON string of the form {"acctId": <id>},
        // which is the single argument getTodayDealList takes.
        Map<String, String> params = new HashMap<>();
        params.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<TodayDealInfo>>> call = m.mTradeService.getTodayDealList(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<List<TodayDealInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TodayDealInfo>>> call,
                                          CommonResult<List<TodayDealInfo>> resp, List<TodayDealInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // Each success hands the day's full result to setNewData; nothing is appended,
                // because this screen makes only one request.
                mTodayDealAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TodayDealInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

        });
    }
}
