/*
 * Shows a paged news list with pull-to-refresh and load-more. A refresh resets the page to 1 and
 * replaces the adapter data. A load-more first raises mCurrentPage and then appends the page it
 * gets back. Each request asks for 15 rows, and the response's curPage and totalRows decide
 * whether load-more is ended or left open. A failed load-more undoes the page increase so the same
 * page is asked for again; tapping a row opens InfoDetailActivity with that item's id.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.InfoDetailActivity;
import com.lorlelin.metaltrading.adapter.InfoAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Information;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_info)
public class InfoFragment extends BaseFragment {

    @ViewInject(R.id.lst_info)
    private RecyclerView mLstInfo;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    private InfoAdapter mInfoAdapter;

    /**
     * This is a 1-based page number. It is raised before a load-more request and lowered again if
     * that request fails, so it always names the last page loaded.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstInfo.setLayoutManager(layoutManager);
        mInfoAdapter = new InfoAdapter(null);
        mLstInfo.setAdapter(mInfoAdapter);
    }

    protected void initData() {
        initEvent();
        // The first load counts as a refresh, so it replaces whatever the adapter holds.
        getInfoList(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getInfoList(true);
        });

        mInfoAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getInfoList(false);
        }, mLstInfo);

        mInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Information info = mInfoAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extra_info_id", info.id);
            m.startActivity(InfoDetailActivity.class, bundle);
        });
    }

    private void getInfoList(final boolean isRefresh) {
        // The page size of 15 here must match the 15 in the end-of-list check below, or pages will
        // be skipped or fetched twice.
        Call<CommonResult<List<Information>>> call = m.mInfoService.getInfoList(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<Information>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Information>>> call, CommonResult<List<Information>> resp, List<Information> response) {
                super.onSuccessResponse(call, resp, response);
                // The refresh spinner is stopped on success and on both failure paths, whichever
                // request started it.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mInfoAdapter.setNewData(response);
                } else {
                    mInfoAdapter.addData(response);
                }

                // For example, curPage 3 gives 3*15 = 45: with totalRows 40 the list is marked
                // ended, while with totalRows 50 more pages stay available.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mInfoAdapter.loadMoreEnd(true);
                } else {
                    mInfoAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Information>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // Only load-more rolls the page back; a failed refresh keeps page 1.
                if (!isRefresh) {
                    mCurrentPage--;
                    mInfoAdapter.loadMoreFail();
                }
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<Information>>> call, Throwable t) {
                // On a transport failure the toast shown in onFailResponse is not shown; only the
                // spinner and load-more state are reset.
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mInfoAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<Information>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }
}
