/*
 * Shows a paged list of articles for category "4" from FinanceNewsPresenter, paging by the publish
 * date of the last loaded article. initData loads the first page with a null cursor. onRefreshData
 * and onLoadMoreData save the last article's date, and loadMore passes it back to the presenter.
 * onRefresh2 empties the cursor before reloading. A tap opens an article only when its
 * getFaceSectionArticleId value is non-empty.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ArticleAdapter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.FinanceNewsPresenter;
import com.zensavan.goldtrading.view.NewsView;
import com.zensavan.goldtrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class PandaColumnFragment extends BaseListMvpFragment implements NewsView {

    /**
     * The adapter is bound to this list and getDataList returns it; the paging cursor is read from
     * its last element.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    /**
     * Empty means no cursor is known yet, and loadMore then reports the end of the list instead of
     * requesting.
     */
    private String lastPublishDate = "";
    private LinearLayoutManager layoutManager;

    @Override
    protected void initToolbar(View parentView) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);

        RecyclerView.ItemDecoration itemDecoration = new ItemDivider(getContext().getApplicationContext(), 0, 1, R.color.divider);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    protected void initData() {
        ((FinanceNewsPresenter) presenter).loadArticles(null, "4");
    }

    @Override
    protected b_2<ArticleBean> createAdapter() {
        // Created only once, so the base class always gets the same adapter over articles.
        if (adapter == null) {
            adapter = new ArticleAdapter(getContext(), R.layout.service_finance_news_item, articles);
        }
        return adapter;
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

    @Override
    public void onRefreshData(List data) {
        super.onRefreshData(data);
        // Runs after super has handled the page, so it reads the updated list. articles must be
        // non-empty here because its last element is read.
        lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
    }

    @Override
    public void onLoadMoreData(List data) {
        super.onLoadMoreData(data);
        lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        ArticleBean articleBean = articles.get(position);
        // Items with a null or empty getFaceSectionArticleId do nothing when tapped.
        if (articleBean != null && !TextUtils.isEmpty(articleBean.getFaceSectionArticleId())) {
            DialogUtils.openArticle(getContext(), articleBean);
        }

    }

    @Override
    protected void loadMore() {
        super.loadMore();
        if (TextUtils.isEmpty(lastPublishDate)) {
            onNoMoreData();
        } else {
            // Refreshed from the list's current last item right before the request, so the cursor
            // cannot lag behind the list.
            lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
            ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "4");
        }
    }

    @Override
    protected void onRefresh2() {
        // Until the next onRefreshData sets it again, any loadMore sees an empty cursor and calls
        // onNoMoreData.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "4");
    }
}
