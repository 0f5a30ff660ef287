/*
 * Lists finance news articles with refresh and load-more paging through a FinanceNewsPresenter.
 * onCreate asks for the first page with a null cursor and the fixed argument "3". Results come
 * back through showList and appendList, which fill the shared articles list. After each page the
 * publish date of the last article becomes the cursor for the next request. Refresh clears the
 * cursor, and load-more does nothing but hide its indicator while the cursor is empty. Tapping a
 * row opens that article's detail.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FinanceNewsAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 财经要闻
 */
public class FinanceNewsActivity extends BaseListMvpActivity implements NewsView {

    /**
     * The same list is returned by createDataList and handed to the adapter. After the superclass
     * call, showList and appendList read its last element from here.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private FinanceNewsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Paging cursor: the publish date of the last loaded article; empty until a page is loaded.
     */
    private String lastPublishDate = "";

    /**
     * Despite its name, this only builds the presenter; createPresenter delegates to it and no
     * listeners are registered.
     */
    public FinanceNewsPresenter initListeners() {
        return new FinanceNewsPresenter();

    }

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("财经要闻");
        // The empty-state text and image are set up before the first request, so an empty result
        // already has something to show.
        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
        ((FinanceNewsPresenter) presenter).loadArticles(null, "3");
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        // The cursor is the last article's publish date turned into a string by concatenation.
        // appendList updates it the same way, so each load-more continues from the newest tail of
        // the list.
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The layout manager and adapter are created once and then reused, so repeated calls by
        // the base class return the same instances.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            adapter = new FinanceNewsAdapter(this, R.layout.service_finance_news_item, articles, false, false);
        }
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // position indexes into articles, the same list the adapter displays.
        ActivityNavigator.openArticleDetail(this, articles.get(position));
    }

    @Override
    protected void onRefresh() {
        // The request goes out with the cleared cursor. Until showList sets it again, onLoadMore
        // finds it empty and only calls hideLoading2.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "3");
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // An empty cursor means no page has been loaded since start or refresh, so there is
        // nothing to continue from.
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
        } else {
            ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "3");
        }
    }
}
