/*
 * Lists industry news in pages of 15 with pull-to-refresh and load-more, and opens a detail screen
 * for a tapped item. mCurrentPage is the shared cursor: refresh resets it to 1, load-more
 * increments it before requesting, and a failed load-more decrements it again so the next attempt
 * asks for the same page. The isRefresh flag of getTradeData chooses between replacing and
 * appending the adapter data. The server's curPage and totalRows decide whether more pages remain.
 * initView must run before initEvent because the listeners are registered on the adapter it
 * creates.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GoldNewsAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.News;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Desc  : 行业新闻
 */
@ContentView(R.layout.activity_trade_news)
public class TradeNewsActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_trade)
    private RecyclerView mLstTrade;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    private GoldNewsAdapter mIntroAdapter;

    /**
     * Pages are numbered from 1, and the first request made from initData uses this starting
     * value.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("行业新闻");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                m.mContext);
        mLstTrade.setLayoutManager(layoutManager);
        mIntroAdapter = new GoldNewsAdapter(null);
        mLstTrade.setAdapter(mIntroAdapter);
    }

    private void initData() {
        initEvent();
        getTradeData(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getTradeData(true);
        });

        mIntroAdapter.setOnLoadMoreListener(() -> {
            // The page number is advanced before the request is sent; both failure callbacks undo
            // the increment, so a failed page is requested again rather than skipped.
            mCurrentPage++;
            getTradeData(false);
        }, mLstTrade);
        // Passes extra_from as 0 and the tapped item's id as extra_id; position indexes the
        // adapter's current data, which includes every page appended so far.
        mIntroAdapter.setOnItemClickListener((adapter, view, position) -> {
            News news = mIntroAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("extra_from", 0);
            bundle.putString("extra_id", news.id);
            m.startActivity(NewsDetailActivity.class, bundle);
        });
    }


    private void getTradeData(boolean isRefresh) {
        // The page size of 15 here must match the 15 used in the end-of-list check in the success
        // callback, or paging would stop too early or too late.
        Call<CommonResult<List<News>>> call = m.mInfoService.getNewsList(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<News>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<News>>> call,
                                          CommonResult<List<News>> resp, List<News> response) {
                super.onSuccessResponse(call, resp, response);
                // The refresh spinner is cleared on every outcome, including load-more requests
                // that never started it.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mIntroAdapter.setNewData(response);
                } else {
                    mIntroAdapter.addData(response);
                }
                // Example: with totalRows 40, pages 1 and 2 give 15 and 30, both below 40, so
                // loading continues; page 3 gives 45, which is at least 40, so loading ends.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mIntroAdapter.loadMoreEnd(true);
                } else {
                    mIntroAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<News>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh leaves the page at 1 and keeps the old rows; only a load-more
                // rolls the counter back and marks the load as failed.
                if (!isRefresh) {
                    mCurrentPage--;
                    mIntroAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<News>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mIntroAdapter.loadMoreFail();
                }
            }
        });
    }
}
