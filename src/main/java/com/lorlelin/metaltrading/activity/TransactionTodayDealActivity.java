/*
 * Lists the account's deal records in a paged list and loads page 1 as soon as the screen is
 * created. A swipe refresh resets mCurrentPage to 1 and replaces the rows, while scrolling to the
 * end raises the page and appends the next 15 rows; both go through getData. There is no date
 * filter and no empty hint, and no failure path clears rows already shown.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TodayDealAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.TodayDealInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_tran_today_deal)
public class TransactionTodayDealActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_today_deal)
    private RecyclerView mLstToday;

    private TodayDealAdapter mTodayDealAdapter;

    /**
     * One-based page number sent with each request. It is set to 1 on refresh, raised before a
     * load-more and lowered again if that load-more fails.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("当日成交");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstToday.setLayoutManager(layoutManager);

        mTodayDealAdapter = new TodayDealAdapter(null);

        mLstToday.setAdapter(mTodayDealAdapter);
    }

    private void initData() {
        initEvent();
        // The first page is requested right away, with mCurrentPage still at its initial 1.
        getData(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getData(true);
        });
        mTodayDealAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the call because getData reads mCurrentPage when it builds
            // the request.
            mCurrentPage++;
            getData(false);
        }, mLstToday);
    }

    private void getData(boolean isRefresh) {
        String acctid = BaseData.getTranUserInfo().getAcctId();
        // Asks for 15 rows of page mCurrentPage; the other literal arguments are the same on every
        // call.
        Call<CommonResult<List<TodayDealInfo>>> call = m.mTransactionService.getTranTodayDealList("2", acctid, mCurrentPage, 15, "0", "", "");

        call.enqueue(new CommonResultCallback<List<TodayDealInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TodayDealInfo>>> call, CommonResult<List<TodayDealInfo>> resp, List<TodayDealInfo> response) {
                super.onSuccessResponse(call, resp, response);

                mSwipeLayout.setRefreshing(false);

                // A refresh replaces all rows with this page, and a load-more appends it.
                if (isRefresh) {
                    mTodayDealAdapter.setNewData(response);
                } else {
                    mTodayDealAdapter.addData(response);
                }

                // More pages remain while curPage times 15 is below totalRows: curPage 3 with
                // totalRows 40 gives 45 >= 40 and ends load-more, while curPage 2 gives 30 and
                // keeps it on.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mTodayDealAdapter.loadMoreEnd(true);
                } else {
                    mTodayDealAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TodayDealInfo>>> response, String msg) {
                super.onFailResponse(response, msg);

                // On failure the list keeps the rows it already shows, the refresh spinner
                // stops, and a failed load-more rolls back its page and marks the footer failed.
                m.showToast(msg);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Undoes the listener's increment so that a retry requests the page that
                    // failed.
                    mCurrentPage--;
                    mTodayDealAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<TodayDealInfo>>> call, Throwable t) {
                super.onFailure(call, t);

                // Shows the throwable's message, then applies the same spinner stop and rollback
                // as a failed response.
                m.showToast(t.getMessage());
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mTodayDealAdapter.loadMoreFail();
                }
            }
        });
    }
}
