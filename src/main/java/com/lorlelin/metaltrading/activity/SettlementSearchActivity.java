/*
 * Settlement price query screen. It sets up a vertical list with an initially empty adapter, then
 * makes a single request for the settlement list; a successful response replaces the adapter's
 * data, while a server-side failure shows its message as a toast. No paging or refresh is
 * triggered here.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SettlementSearchAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.SettlementInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 结算价查询Activity
 */
@ContentView(R.layout.activity_settlement_search)
public class SettlementSearchActivity extends BaseActivity {

    @ViewInject(R.id.lst_settlement)
    private RecyclerView mLstSettlement;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    /**
     * Starts at page 1.
     */
    private int mCurrentPage = 1;
    private SettlementSearchAdapter mSettlementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("结算价查询");
        mToolbar.setLeftAsBack(this);

        // A linear layout manager gives a single vertical column of rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstSettlement.setLayoutManager(layoutManager);

        // The adapter starts with no data and is attached before the request, so the response only
        // has to replace its contents.
        mSettlementAdapter = new SettlementSearchAdapter(null);
        mLstSettlement.setAdapter(mSettlementAdapter);
    }

    private void initData() {
        initEvent();
        // Runs after initView because the callback writes into mSettlementAdapter, which initView
        // creates.
        getSettlementList();
    }

    private void initEvent() {

    }

    private void getSettlementList() {
        Call<CommonResult<List<SettlementInfo>>> call = m.mTradeService.getSettlementList();
        call.enqueue(new CommonResultCallback<List<SettlementInfo>>() {
                         @Override
                         public void onSuccessResponse(Call<CommonResult<List<SettlementInfo>>> call, CommonResult<List<SettlementInfo>> resp, List<SettlementInfo> response) {
                             super.onSuccessResponse(call, resp, response);
                             // Replaces the whole list with the response rather than appending to
                             // it.
                             mSettlementAdapter.setNewData(response);
                         }

                         @Override
                         public void onFailResponse(Response<CommonResult<List<SettlementInfo>>> response, String msg) {
                             super.onFailResponse(response, msg);
                             // Server-side failures show their message; transport failures fall
                             // through to the base handler with no toast.
                             m.showToast(msg);
                         }

                         @Override
                         public void onFailure(Call<CommonResult<List<SettlementInfo>>> call, Throwable t) {
                             super.onFailure(call, t);
                         }

                         @Override
                         public void onTokenOvertime(Response<CommonResult<List<SettlementInfo>>> response) {
                             // Delegates token expiry handling entirely to the base callback.
                             super.onTokenOvertime(response);
                         }
                     }

        );
    }


}
