/*
 * Shows a paged list of real-time news flashes through the list base class. RealTimePresenter
 * fetches pages and calls back showList and appendList. The first page and refreshes are requested
 * with an empty cursor; after each page, categoryId is set to the occur_time of the last item in
 * the list and used as the cursor for load-more. Until a first page arrives the cursor is empty,
 * and load-more stops at once.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.NewsFlashAdapter;
import com.lorlelin.metaltrading.bean.RealTimeBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.RealTimePresenter;
import com.lorlelin.metaltrading.views.RealTimeListView;

import java.util.ArrayList;
import java.util.List;

public class RealTimeActivity extends BaseListMvpActivity implements RealTimeListView {
    private LinearLayoutManager layoutManager;
    List<RealTimeBean> items = new ArrayList<>();
    /**
     * This is the paging cursor: empty until a page is shown, then the last item's occur_time as
     * text. For example, an occur_time of 12345 makes the next load-more request send "12345".
     */
    private String categoryId = "";
    /**
     * This is sent with every request as it is; no code in this class changes it.
     */
    private int pageIndex = 0;
    private MultiItemTypeAdapter<RealTimeBean> adapter;

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmptyState();
        fetchFirstPage();
    }

    @Override
    protected MultiItemTypeAdapter<RealTimeBean> createAdapter() {
        // The adapter is created once and reused, so repeated calls give the base class the same
        // adapter over items.
        if (adapter == null) {
            adapter = new NewsFlashAdapter(this, R.layout.real_time_item, items);
        }
        return adapter;
    }

    @Override
    protected List<RealTimeBean> createDataList() {
        // This is the same list the adapter wraps; showList and appendList read its last element
        // afterwards to set the cursor.
        return items;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_time;
    }

    public RealTimePresenter initListeners() {
        return new RealTimePresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate has finished, including the base class's setup, so the
        // title is set here.
        titleView.setText(getString(R.string.realtime_alerts));
    }

    private void showEmptyState() {
        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
    }

    private void fetchFirstPage() {
        ((RealTimePresenter) presenter).loadRealTimeList("", pageIndex);
    }


    /**
     * Refresh always requests the first page at the current page index, the same call as the first
     * load.
     */
    @Override
    protected void onRefresh() {
        ((RealTimePresenter) presenter).loadRealTimeList("", pageIndex);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // An empty cursor means no page has loaded yet, so the load-more indicator is stopped and
        // no request is made.
        if (TextUtils.isEmpty(categoryId)) {
            hideLoading2();
            return;
        }
        ((RealTimePresenter) presenter).loadRealTimeList(categoryId, pageIndex);
    }

    @Override
    public void showList(List berturedModels) {
        super.showList(berturedModels);
        recyclerView.setVisibility(View.VISIBLE);
        // This reads the last element of items after super.showList, so the cursor matches the
        // newly shown page.
        categoryId = String.valueOf(items.get(items.size() - 1).getOccur_time());
    }

    @Override
    public void appendList(List berturedModels) {
        super.appendList(berturedModels);
        // This moves the cursor to the last item after the appended page, so the next load-more
        // continues from there.
        categoryId = String.valueOf(items.get(items.size() - 1).getOccur_time());
    }
}
