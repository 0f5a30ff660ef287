/*
 * Shows a paged article list fetched through FinanceNewsPresenter.loadMoreArticles with a fixed
 * "2,3" argument and a publish-date cursor. initData shows a loading dialog and requests with a
 * null cursor. showList dismisses the dialog and stores the last article's publish date as the
 * cursor, which onLoadMore2 sends for the next page. Paging stops when there is no cursor or when
 * more than 899 articles are held, and onRefresh clears the cursor to reload from the start.
 */
package com.lorlelin.metaltrading.fragment;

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

public class InvestmentReferenceFrament extends BaseListMvpFragment implements NewsView {

    /**
     * Shared with the adapter and returned by createDataList.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private FinanceNewsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String lastPublishDate = "";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            adapter = new FinanceNewsAdapter(getContext(), R.layout.service_finance_news_item, articles, false,false);
        }
        return adapter;
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    @Override
    public void onRetry() {
        // Repeats the first request with a null cursor, but without the loading dialog.
        super.onRetry();
        ((FinanceNewsPresenter) presenter).loadMoreArticles("2,3", null);
    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载....");
        ((FinanceNewsPresenter) presenter).loadMoreArticles("2,3", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<ArticleBean> createDataList() {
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
    protected int getLayoutResId() {
        return R.layout.activity_finance_news;
    }

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    public void showList(List newData) {
        // Dismisses the dialog from initData before the base class handles the data.
        dismissLoadingDialog();
        super.showList(newData);
        // An empty result clears the cursor, so a later onLoadMore2 stops at once.
        lastPublishDate = articles.isEmpty() ? "" : "" + articles.get(articles.size() - 1).getPublish_date();
    }

    @Override
    public void appendList(List data) {
        super.appendList(data);
        // Cap on loaded items: from 900 onwards the cursor is no longer advanced and the footer is
        // hidden.
        if (articles.size() > 899) {
            hideLoading2();
            return;
        }
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        ArticleBean articleBean = articles.get(position);
        ActivityNavigator.openArticleDetail(getContext(), articleBean);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // Either condition ends paging; for example, holding 900 articles stops it even when a
        // cursor is set.
        if (TextUtils.isEmpty(lastPublishDate) || articles.size() > 899) {
            hideLoading2();
            return;
        }
        // The cursor is recomputed from the current last article before the request.
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
        ((FinanceNewsPresenter) presenter).loadMoreArticles("2,3", lastPublishDate);
    }

    @Override
    protected void onRefresh() {
        // Sends an empty cursor, the same state that showList sets after an empty result.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadMoreArticles("2,3", lastPublishDate);
    }

}
