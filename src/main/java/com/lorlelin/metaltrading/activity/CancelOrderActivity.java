/*
 * Lists the account's open orders that can be cancelled, and cancels one by its entrId when a
 * child view in its row is clicked. The list loads once on create and again on pull-to-refresh. A
 * successful cancellation triggers another load, so the list is reloaded from the server after
 * each cancel.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CancelOrderAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CancelOrderInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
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

@ContentView(R.layout.activity_cancel_order)
public class CancelOrderActivity extends BaseActivity{

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts with no data in initView and is filled only by setNewData in getCancelOrderList;
     * initView must run before initData because initEvent attaches a listener to it.
     */
    private CancelOrderAdapter mCancelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("委托/撤单");

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstOrder.setLayoutManager(layoutManager);
        mCancelAdapter = new CancelOrderAdapter(null);
        mLstOrder.setAdapter(mCancelAdapter);
    }

    private void initData() {
        initEvent();
        getCancelOrderList();
    }

    private void initEvent() {
        // Pull-to-refresh reuses the same loader, which clears the spinner on both a success and a
        // server failure response.
        mSwipeLayout.setOnRefreshListener(this::getCancelOrderList);
        // The position comes from the adapter, so getItem returns the order shown in the clicked
        // row; its entrId is the only order field sent.
        mCancelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CancelOrderInfo cancelOrderInfo = mCancelAdapter.getItem(position);
            cancelOrder(cancelOrderInfo.entrId);
        });
    }

    private void getCancelOrderList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<CancelOrderInfo>>> call = m.mTradeService.getCancelOrderList(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<CancelOrderInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<CancelOrderInfo>>> call, CommonResult<List<CancelOrderInfo>> resp, List<CancelOrderInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                // setNewData replaces all rows, so a cancelled order disappears on the reload that
                // follows the cancellation.
                mCancelAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<CancelOrderInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                m.showToast(msg);
            }
        });
    }

    /**
     * Sends acctId and entrId as one JSON object. On success it shows a toast and requests the
     * list again rather than removing the row locally, so the rows shown always come from the
     * server.
     */
    private void cancelOrder(String entrId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        paramsMap.put("entrId", entrId);
        Call<CommonResult<String>> call = m.mTradeService.cancelOrder(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("撤单成功");
                getCancelOrderList();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
