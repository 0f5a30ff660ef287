/*
 * Shows a paged list of news items with pull-to-refresh and load-more, and opens
 * NewsDetailActivity for a tapped row. mCurrentPage is the shared page state: refresh resets it to
 * 1, load-more increments it before the request, and a failed load-more decrements it again. Each
 * request asks for 15 rows per page. Results replace the adapter's data on refresh or are appended
 * on load-more, and the response's curPage and totalRows decide whether further pages remain.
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

@ContentView(R.layout.activity_gold_news)
public class GoldNewsActivity extends BaseActivity {

  @ViewInject(R.id.toolbar)
  private Toolbar mToolbar;
  @ViewInject(R.id.swipe_refresh_layout)
  private SwipeRefreshLayout mSwipeLayout;
  @ViewInject(R.id.lst_gold_news)
  private RecyclerView mLstGoldNews;

  private GoldNewsAdapter mGoldAdapter;
  /**
   * A 1-based number for the page most recently requested. It is read by getGoldNews when building
   * each call.
   */
  private int mCurrentPage = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    mToolbar.setTitle("黄金内参");
    mToolbar.setLeftAsBack(this);
    // 设置 RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(mManager.mContext);
    mLstGoldNews.setLayoutManager(layoutManager);
    mGoldAdapter = new GoldNewsAdapter(null);
    mLstGoldNews.setAdapter(mGoldAdapter);
  }

  private void initData() {
    initEvent();
    //获取黄金内参
    getGoldNews(true);
  }

  private void initEvent() {
    mSwipeLayout.setOnRefreshListener(() -> {
      // The page is reset before the request so a refresh always fetches the first page again.
      mCurrentPage = 1;
      // 刷新黄金内参
      getGoldNews(true);
    });

    mGoldAdapter.setOnLoadMoreListener(() -> {
      // 加载更多黄金内参
      mCurrentPage++;
      getGoldNews(false);
    }, mLstGoldNews);

    mGoldAdapter.setOnItemClickListener((adapter, view, position) -> {
      News news = mGoldAdapter.getItem(position);

      Bundle bundle = new Bundle();
      // The detail screen receives the source marker 1 and the tapped item's id.
      bundle.putInt("extra_from", 1);
      bundle.putString("extra_id", news.id);
      mManager.startActivity(NewsDetailActivity.class, bundle);
    });
  }

  /**
   * 获取黄金内参
   * @param isRefresh 是否刷新
   */
  private void getGoldNews(boolean isRefresh) {
    // The page size 15 here must match the 15 in the end-of-list check below, or that check would
    // misjudge the last page.
    Call<CommonResult<List<News>>> call = mManager.mIndexService
        .getGoldReference(mCurrentPage, 15);
    call.enqueue(new CommonResultCallback<List<News>>() {
      @Override
      public void onSuccessResponse(Call<CommonResult<List<News>>> call, CommonResult<List<News>> commonresp,
                                       List<News> response) {
        super.onSuccessResponse(call, commonresp, response);
        // The refresh spinner is stopped on success whether the call was a refresh or a load-more.
        mSwipeLayout.setRefreshing(false);
        if (isRefresh) {
          mGoldAdapter.setNewData(response);
        } else {
          mGoldAdapter.addData(response);
        }
        // This compares the rows covered so far with the total. For example, with totalRows 40,
        // curPage 3 gives 45 >= 40, so load-more ends. curPage 2 gives 30 < 40, so another page
        // can still be requested.
        if (commonresp.curPage * 15 >= commonresp.totalRows) {
          mGoldAdapter.loadMoreEnd(true);
        } else {
          mGoldAdapter.loadMoreComplete();
        }
      }

      @Override
      public void onFailResponse(Response<CommonResult<List<News>>> response, String msg) {
        super.onFailResponse(response, msg);
        mSwipeLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back, so the next load-more retries the same
        // page. A failed refresh keeps page 1 and the existing rows.
        if (!isRefresh) {
          mCurrentPage--;
          mGoldAdapter.loadMoreFail();
        }
      }

      @Override
      public void onTokenOvertime(Response<CommonResult<List<News>>> response) {
        // Token expiry is handed only to the base callback; nothing in this screen changes here.
        super.onTokenOvertime(response);
      }

      @Override
      public void onFailure(Call<CommonResult<List<News>>> call, Throwable t) {
        super.onFailure(call, t);
        mSwipeLayout.setRefreshing(false);
        // Same rollback as a server-reported failure, applied to transport errors.
        if (!isRefresh) {
          mCurrentPage--;
          mGoldAdapter.loadMoreFail();
        }
      }
    });
  }

}
