package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.adapter.recycler.base.CommonRecyclerAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ArticleAdapter2;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.FinanceNewsPresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.contract.NewsView;

import java.util.ArrayList;
import java.util.List;

public class IconographyFragment extends BaseListMvpFragment implements NewsView {
    List<ArticleBean> items = new ArrayList<ArticleBean>();
    private ArticleAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    private String lastPublishDate = "";

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    @Override
    protected void initData() {
        ((FinanceNewsPresenter) presenter).loadNews(null, "5");
    }

    @Override
    protected CommonRecyclerAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            adapter = new ArticleAdapter2(getContext(), R.layout.adapter_icongrapht_item, items);
        }
        return adapter;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        ArticleBean article = items.get(position);
        DialogUtils.openArticle(getContext(), article);

    }

    @Override
    public void onRefreshData(List list) {
        super.onRefreshData(list);
        lastPublishDate = items.isEmpty() ? "" : "" + items.get(items.size() - 1).getPublish_date();
    }

    @Override
    public void onLoadMoreData(List list) {
        super.onLoadMoreData(list);
        lastPublishDate = "" + items.get(items.size() - 1).getPublish_date();

    }

    @Override
    protected void loadMore() {
        super.loadMore();
        if (TextUtils.isEmpty(lastPublishDate)) {
            onNoMoreData();
        } else {
            lastPublishDate = "" + items.get(items.size() - 1).getPublish_date();
            ((FinanceNewsPresenter) presenter).loadNews(lastPublishDate, "5");

        }
    }

    @Override
    protected List<ArticleBean> getDataList() {
        return items;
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
        return R.layout.activity_finance_news;
    }

    @Override
    protected void onRefresh2() {
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadNews(lastPublishDate, "5");

    }

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();

    }
}
