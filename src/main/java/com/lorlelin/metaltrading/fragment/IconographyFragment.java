/*
 * Shows a paged article list in a RecyclerView, fetched through FinanceNewsPresenter.loadArticles
 * with a fixed "5" argument and a publish-date cursor. Results arrive through showList and
 * appendList, which then read the shared articles list and store the last article's publish date
 * as the cursor. onLoadMore2 sends that cursor for the next page, and onRefresh clears it to start
 * over. The adapter and layout manager are built once and reused, and a tap opens the tapped
 * article's detail screen.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ArticleAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.NewsView;

import java.util.ArrayList;
import java.util.List;

public class IconographyFragment extends BaseListMvpFragment implements NewsView {

    /**
     * The same instance is handed to the adapter and returned by createDataList, so reassigning
     * this field would cut the adapter off from the data.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Paging cursor; an empty value means there is no cursor, which makes onLoadMore2 stop without
     * sending a request.
     */
    private String lastPublishDate = "";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View root) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    /**
     * The first load sends a null cursor, while onRefresh sends an empty string.
     */
    @Override
    protected void initData() {
        ((FinanceNewsPresenter) presenter).loadArticles(null, "5");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until createAdapter has run, so a resume before that skips the
        // rebind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            adapter = new ArticleAdapter(getContext(), R.layout.adapter_icongrapht_item, articles);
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
        super.showList(newData);
        // An empty result leaves the cursor unchanged, and the "" + prefix turns the publish date
        // into a String.
        if (!articles.isEmpty()) {
            lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
        }
    }

    @Override
    public void appendList(List data) {
        super.appendList(data);
        // Requires the list to be non-empty after appending, since it reads the last index.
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
        // With no cursor yet, this only hides the load-more footer.
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
            return;
        }
        // The cursor is recomputed from the current last article just before the request.
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "5");
    }

    @Override
    protected void onRefresh() {
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "5");
    }

}
