/*
 * Paged list of deferred directions that pages with a cursor instead of a page number. The first
 * request and every pull-down pass null, and each later load-more passes the init date of the last
 * item held. After the base class applies a refresh or a load-more page, the cursor is recomputed
 * from the end of deferredList. Empty results show the article-empty image with the no-data text.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.DeferredDirectionAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.DeferredPresenter;
import com.zensavan.goldtrading.bean.DeferredDirectionBean;
import com.zensavan.goldtrading.view.DeferredView;

import java.util.ArrayList;
import java.util.List;

public class DeferredDirectionFragment extends BaseListMvpFragment implements DeferredView {

    private LinearLayoutManager layoutManager;
    private DeferredDirectionAdapter adapter13;
    List<DeferredDirectionBean> deferredList = new ArrayList<>();
    /**
     * Cursor for the next request, built from the last item's getInit_date concatenated with an
     * empty string. null asks for the first page.
     */
    private String lastInitDate;

    @Override
    public BasePresenter2 createPresenter() {
        return createDeferredPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    @Override
    protected void initData() {
        super.initData();
        ((DeferredPresenter) presenter).loadDirections((String) null);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        ((DeferredPresenter) presenter).loadDirections(lastInitDate);
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        // Cleared before the request so the reload starts from the beginning.
        lastInitDate = null;
        ((DeferredPresenter) presenter).loadDirections(lastInitDate);
    }

    @Override
    public void onLoadMoreData(List data) {
        // super runs first, so the new page is already appended. An empty page changes nothing, so
        // the cursor stays on the same last item.
        super.onLoadMoreData(data);
        if (!deferredList.isEmpty()) {
            lastInitDate = deferredList.get(deferredList.size() - 1).getInit_date() + "";
        }
    }

    @Override
    protected b_2<DeferredDirectionBean> createAdapter() {
        if (adapter13 == null) {
            adapter13 = new DeferredDirectionAdapter(getContext(), R.layout.adapter_defe_firection_item, deferredList);
        }
        return adapter13;
    }

    @Override
    public void onRefreshData(List data) {
        // A refresh with no data leaves the old list, so the cursor keeps pointing at its last
        // item. If deferredList is empty, the cursor is left as it was.
        super.onRefreshData(data);
        if (!deferredList.isEmpty()) {
            lastInitDate = deferredList.get(deferredList.size() - 1).getInit_date() + "";
        }
    }

    @Override
    protected List<DeferredDirectionBean> getDataList() {
        return deferredList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_defe_direction;
    }

    public DeferredPresenter createDeferredPresenter() {
        return new DeferredPresenter();
    }

}
