/*
 * Shows a paged list of articles under the transactions-required title. The first page loads with
 * cursor "0" on create and again on pull-to-refresh. The base list class gets its data list,
 * adapter and layout manager from the create hooks. After each page, the last article's position
 * string is kept as the cursor for the next load-more, and an empty cursor ends paging. Tapping a
 * row opens that article's detail screen.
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
import com.lorlelin.metaltrading.adapter.TransactionRequiredAdapter;
import com.lorlelin.metaltrading.presenter.ArticleListPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.views.ArticleCollectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 必读交易
 */

public class TransactionRequiredActivity extends BaseListMvpActivity implements ArticleCollectView {
    /**
     * Single backing list shared by the adapter, createDataList and the click and cursor lookups,
     * so a row position indexes straight into it.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TransactionRequiredAdapter transactionRequiredAdapter;
    /**
     * Paging cursor: "0" asks for the first page, later it holds the last loaded article's
     * position string, and an empty value stops load-more.
     */
    private String lastPosition = "0";

    /**
     * Builds a new ArticleListPresenter through createPresenter on each call.
     */
    public BasePresenter initListeners() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEmptyView();
        loadInitialPage();
    }

    private void initEmptyView() {
        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
    }

    private void loadInitialPage() {
        ((ArticleListPresenter) presenter).loadArticles("0");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getString(R.string.transactions_required));
    }

    public ArticleListPresenter createPresenter() {
        return new ArticleListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }


    @Override
    public void showList(List list) {
        super.showList(list);
        recyclerView.setVisibility(View.VISIBLE);
        // Reads the last element of articles, so it expects the base call to have put the page
        // into that shared list; that article's position string becomes the next load-more
        // request.
        lastPosition = articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        lastPosition = articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        // Created once and reused, so repeated calls from the base class hand back the same
        // adapter bound to articles.
        if (transactionRequiredAdapter == null) {
            transactionRequiredAdapter = new TransactionRequiredAdapter(this, R.layout.transaction_required_item, articles);
        }
        return transactionRequiredAdapter;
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
        ((ArticleListPresenter) presenter).loadArticles("0");
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // position indexes articles directly, which holds because the adapter was built over that
        // same list.
        ActivityNavigator.openArticleDetail(this, articles.get(position));
    }


    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // An empty cursor means there is no further page to request, so only the loading indicator
        // is dismissed.
        if (TextUtils.isEmpty(lastPosition)) {
            hideLoading2();
        } else {
            ((ArticleListPresenter) presenter).loadArticles(lastPosition);
        }
    }
}
