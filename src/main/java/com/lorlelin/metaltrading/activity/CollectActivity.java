/*
 * Shows the user's collected items in a paged, swipe-refreshable list and lets each one be opened
 * or removed. onCreate registers with EventBus, binds the list to its adapter, then wires the
 * listeners and loads page 1. Every reload resets mCurrentPage to 1 and replaces the list: a
 * swipe, a successful removal or a matching event. Load-more advances the page and appends.
 * mCurrentPage is shared by all of these paths, and a failed load-more moves it back so the next
 * attempt asks for the same page.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CollectAdapter;
import com.lorlelin.metaltrading.entity.Collect;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_collect)
public class CollectActivity extends BaseActivity {
    /**
     * Request code that, together with this class, EventWrapper.isMatch checks in onGetEvent
     * before triggering a full reload.
     */
    public static final int REQUEST_COLLECT_ALL = 10086;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_collect)
    private RecyclerView mLstCollect;

    /**
     * One-based number of the last requested page; every refresh path sets it back to 1 before
     * calling getCollects(true).
     */
    private int mCurrentPage = 1;

    private CollectAdapter mCollectAdapter;
    /**
     * Row chosen by its delete button; cancelCollect reads its id, so it has to be assigned before
     * that call.
     */
    private Collect mCurrentCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("收藏");

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstCollect.setLayoutManager(layoutManager);
        // Starts with no data; getCollects fills the adapter once the first response arrives.
        mCollectAdapter = new CollectAdapter(null);
        mLstCollect.setAdapter(mCollectAdapter);
    }

    private void initData() {
        initEvent();

        getCollects(true);
    }

    private void initEvent() {
        // Pull-to-refresh goes back to page 1 and replaces the list instead of appending to it.
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getCollects(true);
        });

        // The page counter is advanced before the request is sent; the failure callbacks in
        // getCollects move it back.
        mCollectAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getCollects(false);
        }, mLstCollect);

        mCollectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_content:
                    Collect collect = mCollectAdapter.getItem(position);

                    Bundle bundle = new Bundle();
                    // Type 3 items carry a URL in content and open in WebActivity with a fixed
                    // title. Every other type opens NewsDetailActivity, where extra_from is 1 only
                    // for type 1, so type 2, for example, passes 0.
                    if (collect.type == 3) {
                        bundle.putString("extra_url", collect.content);
                        bundle.putString("extra_title", "文章详情");
                        bundle.putString("ad_extra_id", collect.id);

                        m.startActivity(WebActivity.class, bundle);
                    } else {//其它都是新闻
                        if (collect.type == 1) {
                            bundle.putInt("extra_from", 1);
                        } else {
                            bundle.putInt("extra_from", 0);
                        }

                        bundle.putString("extra_id", collect.id);
                        m.startActivity(NewsDetailActivity.class, bundle);
                    }
                    break;
                case R.id.tv_delete:
                    // Remembers the row so the asynchronous cancel request knows which item id to
                    // send.
                    mCurrentCollect = mCollectAdapter.getItem(position);
                    cancelCollect();
                    break;
            }
        });
    }


    private void getCollects(boolean isRefresh) {
        // Page size is fixed at 15 and must match the 15 used in the end-of-data check below.
        Call<CommonResult<List<Collect>>> call = m.mMeService.getMyCollect(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<Collect>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Collect>>> call, CommonResult<List<Collect>> resp, List<Collect> response) {
                super.onSuccessResponse(call, resp, response);
                // The spinner is cleared in the success callback and in both failure callbacks, so
                // it does not stay visible after a request ends.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mCollectAdapter.setNewData(response);
                } else {
                    mCollectAdapter.addData(response);
                }

                // The last page is reached once curPage times 15 covers totalRows. With totalRows
                // 32, page 2 gives 30 < 32, so loading continues; page 3 gives 45 >= 32, so
                // further loading stops.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mCollectAdapter.loadMoreEnd(true);
                } else {
                    mCollectAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Collect>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh keeps the old list and page number; only a failed load-more
                // rolls the page back so the same page is retried.
                if (!isRefresh) {
                    mCurrentPage--;
                    mCollectAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<Collect>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mCollectAdapter.loadMoreFail();
                }
            }


            @Override
            public void onTokenOvertime(Response<CommonResult<List<Collect>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void cancelCollect() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("infoId", mCurrentCollect.id);
        paramsMap.put("type", 1);
        paramsMap.put("iscollect", 0);//是否收藏（1：收藏/0：取消）
        // The map is serialized to one JSON string with the shared Gson instance and passed as the
        // request body.
        Call<CommonResult<String>> call = m.mInfoService.collectNews(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("取消收藏成功");
                // After a removal the whole list is reloaded from page 1 rather than the row being
                // dropped locally, so paging restarts from a consistent state.
                CollectActivity.this.mCurrentPage = 1;
                getCollects(true);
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

            @Override
            public void onTokenOvertime(Response<CommonResult<String>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // Reloads from page 1 only when EventWrapper.isMatch accepts the event for this class and
        // REQUEST_COLLECT_ALL; other events on the bus are ignored.
        if (EventWrapper.isMatch(event, getClass(), REQUEST_COLLECT_ALL)) {
            mCurrentPage = 1;
            getCollects(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
