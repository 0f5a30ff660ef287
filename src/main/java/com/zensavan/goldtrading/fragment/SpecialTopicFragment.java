/*
 * Shows a paged article list through BaseListMvpFragment, with items loaded by
 * FinanceNewsPresenter using the fixed second argument "6". lastPublishDate acts as the paging
 * cursor. The first load sends null, a pull refresh sends an empty string, and loading more sends
 * the publish date of the last article held. Tapping an article opens it through
 * DialogUtils.openArticle.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ArticleAdapter2;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.mvpview.NewsView;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.FinanceNewsPresenter;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicFragment extends BaseListMvpFragment
        implements NewsView {
    /**
     * Returned by getDataList and given to the adapter, so the cursor logic below reads the same
     * list the adapter shows.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private ArticleAdapter2 newsAdapter;
    private LinearLayoutManager layoutManager;
/**
 * Holds the publish date of the last loaded article as a string. It is empty before any page has
 * set it and after a pull refresh, and loadMore treats empty as meaning there is no more data.
 */
private String lastPublishDate="";
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View mContainer) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    /**
     * The first load passes null as the cursor, while onPullRefresh passes an empty string.
     */
    @Override
    protected void initData() {

        ((FinanceNewsPresenter) presenter).loadArticles(null, "6");
    }
    @Override
    protected b_2<ArticleBean> createAdapter() {

        // Built lazily so that repeated createAdapter calls return one adapter bound to articles.
        if (newsAdapter == null) {
            newsAdapter = new ArticleAdapter2(getContext(), R.layout.adapter_icongrapht_item, articles);
        }

        return newsAdapter;
    }

    @Override
    protected List<ArticleBean> getDataList() {
        return articles;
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


    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    public void onRefreshData(List list) {
        super.onRefreshData(list);
        // This guard matters after a pull refresh that returns nothing: lastPublishDate stays
        // empty, and the next loadMore ends with onNoMoreData.
        if (!articles.isEmpty()) {
            // Appending "" turns the publish date into a String, whatever type getPublish_date
            // returns.
            lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
        }
    }

    @Override
    public void onLoadMoreData(List list) {
        super.onLoadMoreData(list);
        // This reads the last element without a guard, so articles must be non-empty when it runs.
        lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The position indexes straight into articles, the list the adapter displays.
        ArticleBean item = articles.get(position);
        DialogUtils.openArticle(getContext(), item);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // An empty cursor means no page has set one, so no request is sent.
        if (TextUtils.isEmpty(lastPublishDate)) {
            onNoMoreData();
            return;
        }
        // The cursor is re-read from the current last article, then sent as the starting point for
        // the next page.
        lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "6");
    }

    @Override
    protected void onPullRefresh() {
        // Clearing the cursor first lets onRefreshData set it again from the fresh results.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "6");
    }
}
