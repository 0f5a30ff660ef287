/*
 * Lists articles with cursor paging through an ArticlePresenter: the first request and each
 * refresh ask from "0", and every shown or appended page stores the position string of the last
 * article in lastPosition for the next load-more request. An empty cursor ends paging, and tapping
 * a row opens that article's detail.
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
import com.lorlelin.metaltrading.presenter.ArticlePresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.views.ArticleListView;

import java.util.ArrayList;
import java.util.List;

public class NewCollegeActivity extends BaseListMvpActivity implements ArticleListView {

    List<ArticleBean> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Paging cursor: "0" means from the start; otherwise the position string of the last loaded
     * article.
     */
    private String lastPosition = "0";

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-data text and image are given to the base class before the first request goes
        // out.
        showEmptyState();
        loadInitialPage();
    }

    private void showEmptyState() {
        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
    }

    private void loadInitialPage() {
        ((ArticlePresenter) presenter).loadArticles("0");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getString(R.string.new_school));
    }

    public ArticlePresenter initListeners() {
        return new ArticlePresenter();
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        recyclerView.setVisibility(View.VISIBLE);
        // articles is the list returned by createDataList, so after the base class shows the page
        // its last element gives the next cursor, e.g. a page ending with position "57" makes the
        // next load-more request "57".
        lastPosition = articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        lastPosition = articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            adapter = new ArticleAdapter(this, R.layout.new_college_item, articles);
        }
        return adapter;
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onRefresh() {
        ((ArticlePresenter) presenter).loadArticles("0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // position indexes articles, the list the adapter displays.
        ActivityNavigator.openArticleDetail(this, articles.get(position));
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // An empty position string on the last loaded article ends paging: the list is told there
        // is no more, and no request is sent.
        if (TextUtils.isEmpty(lastPosition)) {
            recyclerView.noMoreLoading();
            return;
        } else {
            ((ArticlePresenter) presenter).loadArticles(lastPosition);
        }
    }
}
