/*
 * Shows a paged list of gold-teaching entries fetched 15 at a time from the teacher service.
 * Pull-to-refresh resets to page 1 and replaces the list, load-more appends the next page, and
 * tapping an entry opens its detail screen with that entry's tid. mCurrentPage is shared by both
 * listeners and the response callback, which rolls it back when a load-more fails.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.GoldTeacherDetailActivity;
import com.lorlelin.metaltrading.adapter.GoldTeachAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_gold_teach)
public class GoldTeachFragment extends BaseFragment {
    @ViewInject(R.id.lst_gold)
    private RecyclerView mLstGoldTe;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    private GoldTeachAdapter mGoldAdapter;

    /**
     * A 1-based page number; it is sent with each request and reset to 1 on refresh.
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
        mLstGoldTe.setLayoutManager(layoutManager);
        mGoldAdapter = new GoldTeachAdapter(null);
        mLstGoldTe.setAdapter(mGoldAdapter);
    }

    protected void initData() {
        initEvent();
        getGoldTeachData(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            // The page is reset before the request goes out, because getGoldTeachData reads
            // mCurrentPage when it builds the call.
            mCurrentPage = 1;
            getGoldTeachData(true);
        });

        mGoldAdapter.setOnLoadMoreListener(() -> {
            // The page advances before the request; a failed request rolls it back, so the next
            // load-more asks for the same page again.
            mCurrentPage++;
            getGoldTeachData(false);
        }, mLstGoldTe);

        mGoldAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoldTeachInfo info = mGoldAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail activity receives the entry's id under the key "extra_tid".
            bundle.putString("extra_tid", info.tid);
            m.startActivity(GoldTeacherDetailActivity.class, bundle);
        });
    }

    private void getGoldTeachData(boolean isRefresh) {
        // The page size of 15 also appears in the end-of-list check in onSuccessResponse, so the
        // two values must change together.
        Call<CommonResult<List<GoldTeachInfo>>> call = m.mTeacherService.getGoldTeach(mCurrentPage, 15);

        call.enqueue(new CommonResultCallback<List<GoldTeachInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<GoldTeachInfo>>> call, CommonResult<List<GoldTeachInfo>> resp, List<GoldTeachInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);

                if (isRefresh) {
                    mGoldAdapter.setNewData(response);
                } else {
                    mGoldAdapter.addData(response);
                }

                // Load-more ends once the pages fetched cover every row. With totalRows 40, page 3
                // gives 45 ≥ 40 and stops, while page 2 gives 30 < 40 and allows another load.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mGoldAdapter.loadMoreEnd(true);
                } else {
                    mGoldAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<List<GoldTeachInfo>>> call, List<GoldTeachInfo> response) {
                super.onSuccessResponse(call, response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<GoldTeachInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh leaves the page alone because refresh always asks for page 1.
                if (!isRefresh) {
                    mCurrentPage--;
                    mGoldAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<GoldTeachInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mGoldAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<GoldTeachInfo>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }
}
