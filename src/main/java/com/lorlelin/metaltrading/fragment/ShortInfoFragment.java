/*
 * Shows live-room short messages in a list paged 15 at a time. initView builds the adapter.
 * initEvent wires pull-to-refresh, which resets to page 1 and replaces the list, and load-more,
 * which requests the next page and appends it. getShortInfoList sends the request and applies the
 * result. A success decides from curPage and totalRows whether more pages exist; a failure stops
 * the refresh spinner and, for load-more, rolls the page back.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ShortInfoAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.ShortInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播间短讯
 */
@ContentView(R.layout.fragment_short_info)
public class ShortInfoFragment extends BaseFragment{

    @ViewInject(R.id.lst_info)
    private RecyclerView mLstInfo;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    private ShortInfoAdapter mInfoAdapter;
    /**
     * This is the current 1-based page; it is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // The adapter must exist before initData, because initEvent attaches the load-more
        // listener to it.
        initView();
        initData();
    }
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstInfo.setLayoutManager(layoutManager);
        mInfoAdapter = new ShortInfoAdapter(null);
        mLstInfo.setAdapter(mInfoAdapter);
    }

    protected void initData() {
        initEvent();
        getShortInfoList(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(()-> {
            // A refresh restarts paging so the counter lines up with the list that setNewData will
            // replace.
            mCurrentPage = 1;
            getShortInfoList(true);
        });

        mInfoAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getShortInfoList(false);
        }, mLstInfo);
    }

    private void getShortInfoList(boolean isRefresh) {
        // The request carries only the page and a page size of 15, with no filter.
        Call<CommonResult<List<ShortInfo>>> call = m.mInfoService.getShotInfoList(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<ShortInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<ShortInfo>>> call, CommonResult<List<ShortInfo>> resp, List<ShortInfo> response) {
                super.onSuccessResponse(call, resp, response);

                mSwipeLayout.setRefreshing(false);

                if (isRefresh) {
                    mInfoAdapter.setNewData(response);
                } else {
                    mInfoAdapter.addData(response);
                }

                // For example, page 3 with 40 rows gives 45 >= 40, so the end is reached; page 2
                // with 40 rows gives 30 < 40, so more can be loaded.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mInfoAdapter.loadMoreEnd(true);
                } else {
                    mInfoAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<ShortInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // Only a failed load-more rolls the page back, so the next scroll to the bottom
                // requests the same page again.
                if (!isRefresh) {
                    mCurrentPage--;
                    mInfoAdapter.loadMoreFail();
                }
                // A server-side failure shows its message; a network failure in onFailure shows
                // none.
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<ShortInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                // This uses the same rollback as onFailResponse and keeps the page counter aligned
                // with the rows the list holds.
                if (!isRefresh) {
                    mCurrentPage--;
                    mInfoAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<ShortInfo>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }
}
