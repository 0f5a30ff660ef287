/*
 * Shows the account's pending orders in a paged list and lets the user cancel one by tapping a
 * child view in its row. onCreate builds the list, then initEvent attaches the pull-to-refresh,
 * load-more and item-child listeners before getCancelOrderList(true) fetches the first page.
 * mCurrentPage is the shared page cursor. A refresh or a successful cancel resets it to 1, a
 * load-more advances it, and a failed load-more steps it back. Each request asks for 15 rows, and
 * the reply's curPage and totalRows decide whether more pages remain.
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
import com.lorlelin.metaltrading.utils.ParamsUtils;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 委托/撤单页面
 *
 */
@ContentView(R.layout.activity_tran_cancel_order)
public class TransactionCancelOrderActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;

    private CancelOrderAdapter mCancelAdapter;
    /**
     * Page number sent with the next list request. It starts at 1 and is kept in step with the
     * pages the adapter already holds.
     */
    private int mCurrentPage = 1;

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
        // The adapter starts with no data. The first getCancelOrderList(true) call fills it
        // through setNewData.
        mCancelAdapter = new CancelOrderAdapter(null);
        mLstOrder.setAdapter(mCancelAdapter);
    }

    private void initData() {
        // initEvent must run after initView, because it registers listeners on mCancelAdapter,
        // which initView creates.
        initEvent();

        getCancelOrderList(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getCancelOrderList(true);
        });
        // Load-more increments the page before the request. The failure callbacks undo the
        // increment, so a retry asks for the same page again.
        mCancelAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getCancelOrderList(false);
        }, mLstOrder);

        // The position picks the tapped row's order. Its entrId is the only value the cancel
        // request takes from it.
        mCancelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CancelOrderInfo cancelOrderInfo = mCancelAdapter.getItem(position);
            cancelOrder(cancelOrderInfo.entrId);
        });
    }

    private void getCancelOrderList(boolean isRefresh) {
        String acctid = BaseData.getTranUserInfo().getAcctId();
        // Requests page mCurrentPage with 15 rows. The same 15 appears in the end-of-data test in
        // onSuccessResponse, so both must change together.
        Call<CommonResult<List<CancelOrderInfo>>> call = m.mTransactionService
                .getTranCancelOrderList("2", acctid, mCurrentPage, 15, "0");
        call.enqueue(new CommonResultCallback<List<CancelOrderInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<CancelOrderInfo>>> call,
                                             CommonResult<List<CancelOrderInfo>> resp, List<CancelOrderInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                // A refresh replaces the whole list, while a load-more appends the new page to it.
                if (isRefresh) {
                    mCancelAdapter.setNewData(response);
                } else {
                    mCancelAdapter.addData(response);
                }

                // With curPage 2 and totalRows 30, 30 >= 30, so loading ends. With totalRows 31,
                // 30 < 31, so another page may still load.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mCancelAdapter.loadMoreEnd(true);
                } else {
                    mCancelAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<CancelOrderInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                m.showToast(msg);
                // Only a load-more moved mCurrentPage forward, so only then is it stepped back and
                // the adapter marked failed. A failed refresh keeps page 1 and the rows already
                // shown.
                if (!isRefresh) {
                    mCurrentPage--;
                    mCancelAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<CancelOrderInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                m.showToast(t.getMessage());
                if (!isRefresh) {
                    mCurrentPage--;
                    mCancelAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 撤单
     *
     * @param entrId 委托单号
     */
    private void cancelOrder(String entrId) {
        String acctid = BaseData.getTranAcctid();
        Map<String, String> map = new HashMap<>();
        map.put("channel", "2");
        map.put("acctId", acctid);
        map.put("entrId", entrId);
        // The signature is computed over the same three values (channel, acctId, entrId) that the
        // call then sends alongside it.
        String sign = ParamsUtils.getSignString(map);

        Call<CommonResult<Object>> call = m.mTransactionService
                .tranCancelOrder("2", sign, acctid, entrId);
        call.enqueue(new CommonResultCallback<Object>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<Object>> call, CommonResult<Object> resp, Object response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("撤单成功");
                // After a cancel, the list reloads from page 1 so the rows match the server again.
                mCurrentPage = 1;
                getCancelOrderList(true);
            }

            @Override
            public void onFailResponse(Response<CommonResult<Object>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast("撤单失败，" + msg);
            }

            @Override
            public void onFailure(Call<CommonResult<Object>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast("撤单失败，" + t.getMessage());
            }
        });
    }
}
