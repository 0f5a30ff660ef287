/*
 * Lists articles in a RecyclerView built on BaseListMvpActivity and ArticleListPresenter, paging
 * by a position-string cursor. The first load and a refresh ask the presenter for "0". Loading
 * more asks for the positionStr of the last article held. The articles list is both the adapter's
 * data and the list returned by createDataList. The setData and appendData overrides therefore
 * read the last article after the base class has handled the new data. Tapping a row opens that
 * article through DialogUtils.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.recycler.adapter.base.BaseItemAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ArticleAdapter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.view.ArticleListView;
import com.zensavan.goldtrading.presenter.ArticleListPresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class TransactionRequiredActivity extends BaseListMvpActivity implements ArticleListView {

    List<ArticleBean> articles = new ArrayList<>();

    private ArticleAdapter adapter10;
    private LinearLayoutManager layoutManager;

    /**
     * The cursor for the next load-more request; "0" means start from the first page.
     */
    private String lastPositionStr = "0";

    @Override
    public BasePresenter2 getPresenter() {
        // A new ArticleListPresenter is built on every call.
        return createPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty placeholder is set up before the first request is sent.
        initEmptyView();
        loadFirstPage();
    }
    private void initEmptyView() {
        showEmptyData(R.string.no_data, R.mipmap.article_empty_data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getString(R.string.transactions_required));
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        ((ArticleListPresenter) presenter).loadArticles("0");
    }

    public ArticleListPresenter createPresenter() {
        return new ArticleListPresenter();
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        recyclerView.setVisibility(View.VISIBLE);
        // An empty list resets the cursor to "0", so the next load-more starts again from the
        // first page.
        lastPositionStr = articles.isEmpty() ? "0" : articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    public void appendData(List data) {
        super.appendData(data);
        // This reads the last article without an empty check, and it runs only after
        // super.appendData.
        lastPositionStr = articles.get(articles.size() - 1).getPositionStr();
    }

    @Override
    protected BaseItemAdapter<ArticleBean> createAdapter() {
        // The adapter is created once and bound to articles, so repeated calls return the same
        // instance.
        if (adapter10 == null) {
            adapter10 = new ArticleAdapter(this, R.layout.transaction_required_item, articles);
        }
        return adapter10;
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Created once, so every call returns the same layout manager.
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
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);
        // The position is used directly as an index into articles.
        DialogUtils.openArticle(this, articles.get(position));
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // An empty or null cursor, such as a last article without a positionStr, makes load-more
        // restart from the beginning instead of sending a request.
        if (TextUtils.isEmpty(lastPositionStr)) {
            refreshFromStart();
        } else {
            ((ArticleListPresenter) presenter).loadArticles(lastPositionStr);
        }
    }
}
