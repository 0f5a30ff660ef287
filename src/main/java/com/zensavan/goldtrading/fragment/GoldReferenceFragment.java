/*
 * Shows gold reference articles in the paged list supplied by BaseListMvpFragment, loading them
 * through FinanceNewsPresenter with category "1". Paging is keyed on the publish date of the last
 * article. Refresh and load-more results record it, load-more sends it back, and an empty value
 * ends paging.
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
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.FinanceNewsPresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.view.NewsView;
import com.zensavan.goldtrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄金参考
 */
public class GoldReferenceFragment extends BaseListMvpFragment implements NewsView {

    private ArticleAdapter adapter;

    List<ArticleBean> articles = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Empty before the first result and right after a refresh request; loadMore treats empty as no
     * more data.
     */
    private String lastPublishDate = "";

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View oldView) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(),
                0,
                1,
                R.color.divider));
    }

    /**
     * The first load passes null as the date, while onRefresh2 passes an empty string.
     */
    @Override
    protected void initData() {
        ((FinanceNewsPresenter)presenter).loadArticles(null,"1");
    }

    @Override
    protected b_2<ArticleBean> createAdapter() {
        // Created once and reused, so a repeated call keeps the same adapter bound to the articles
        // list.
        if (adapter == null) {
            adapter = new ArticleAdapter(getContext(), R.layout.service_finance_news_item, articles,true,true);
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

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    public void onRefreshData(List data) {
        super.onRefreshData(data);
        // Read after super.onRefreshData has updated articles, so it belongs to the last row now
        // shown.
        lastPublishDate = ""+articles.get(articles.size()-1).getPublish_date();
    }

    @Override
    public void onLoadMoreData(List data) {
        super.onLoadMoreData(data);
        // The same read after a page is appended, moving the paging key to the end of the new
        // page.
        lastPublishDate = ""+articles.get(articles.size()-1).getPublish_date();
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        ArticleBean articleBean = articles.get(position);
        // Only articles with a non-empty getFaceSectionArticleId are opened.
        if(articleBean != null && !TextUtils.isEmpty(articleBean.getFaceSectionArticleId())) {
            DialogUtils.openArticle(getContext(),articleBean);
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // No date recorded means no page has arrived since the last reset, so the end is reported
        // and no request is sent.
        if (TextUtils.isEmpty(lastPublishDate)) {
            onNoMoreData();
        } else {
            lastPublishDate = ""+articles.get(articles.size() - 1).getPublish_date();
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"1");
        }
    }

    @Override
    protected void onRefresh2() {
        // Clearing the key first means a loadMore made before the refresh result arrives ends
        // paging.
        lastPublishDate = "";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"1");
    }
}
