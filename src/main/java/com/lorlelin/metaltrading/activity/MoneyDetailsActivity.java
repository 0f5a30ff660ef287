/*
 * Shows the logged-in account's recharge history in a vertical list. The adapter starts with no
 * data, and one request keyed by the account id replaces its contents on success. A failed reply
 * is shown as a toast with the server's message after the shared callback's own handling.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.MoneyDetailsAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.MoneyDetail;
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

@ContentView(R.layout.activity_money_details)
public class MoneyDetailsActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_money_details)
    private RecyclerView mLstMoney;
    private MoneyDetailsAdapter mMoneyDetailsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        mToolbar.setTitle("充值明细");
        mToolbar.setLeftAsBack(this);
        // The adapter starts with null data and is filled later through setNewData.
        mMoneyDetailsAdapter = new MoneyDetailsAdapter(null);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(m.mContext);
        mLstMoney.setLayoutManager(linearlayoutmanager);
        mLstMoney.setAdapter(mMoneyDetailsAdapter);
    }

    private void initData() {
        getMoneyData();
    }

    private void getMoneyData() {
        Map<String, String> params = new HashMap<>();
        // The body is one JSON object string holding only acctId from BaseData.
        params.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<MoneyDetail>>> call = m.mTradeService.getMoneyDetails(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<List<MoneyDetail>>() {
            @Override
            public void onFailure(Call<CommonResult<List<MoneyDetail>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<MoneyDetail>>> response, String msg) {
                super.onFailResponse(response, msg);
                // The server's message is shown as a toast after the base class handles the failed
                // reply.
                m.showToast(msg);
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<List<MoneyDetail>>> call,
                CommonResult<List<MoneyDetail>> resp, List<MoneyDetail> response) {
                super.onSuccessResponse(call, resp, response);
                // Replaces the whole list with the reply, so each load shows only the latest data.
                mMoneyDetailsAdapter.setNewData(response);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<MoneyDetail>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }
}
