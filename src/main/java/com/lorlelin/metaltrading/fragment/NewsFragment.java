/*
 * Paged list of finance news articles built on BaseListMvpFragment, with pages supplied by a
 * FinanceNewsPresenter. The first load sends a null cursor and a refresh sends an empty one. Each
 * later page is requested with the publish date of the last article in articleList. showList and
 * appendList record that date in lastPublishDate after the base class has updated the list.
 * Tapping a row opens its article detail, and the adapter redraws on every resume.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FinanceNewsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.views.NewsView;
import com.lorlelin.metaltrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseListMvpFragment implements NewsView {
    /**
     * This one list object is given to the base class by createDataList and to the adapter, so the
     * cursor reads and the click lookups see the same rows the adapter draws.
     */
    List<ArticleBean> articleList = new ArrayList<>();
    private FinanceNewsAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    private String lastPublishDate = "";

    @Override
    public BasePresenter createPresenter() {
        return createArticlePresenter();
    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.divider));
    }

    @Override
    protected void initData() {
        //获取文章列表
        ((FinanceNewsPresenter) presenter).loadArticles(null, "3");
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (newsAdapter == null) {
            newsAdapter = new FinanceNewsAdapter(getContext(), R.layout.service_finance_news_item, articleList, false, false);
        }
        return newsAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the base class has asked for it, so the null check covers
        // a resume before that point.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articleList;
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


    public FinanceNewsPresenter createArticlePresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        // Reads the last element after super.showList has updated articleList; at least one
        // article must be present. Concatenating with "" turns the date value into its text form.
        lastPublishDate = "" + articleList.get(articleList.size() - 1).getPublish_date();
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        lastPublishDate = "" + articleList.get(articleList.size() - 1).getPublish_date();
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
        super.onItemClick(view, itemHolder, position);
        ArticleBean articleBean = articleList.get(position);
        ActivityNavigator.openArticleDetail(getContext(), articleBean);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();

        // An empty cursor means no page has been recorded yet, or a refresh has just cleared it.
        // Load-more then only hides the loading indicator and sends no request.
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
            return;
        }

        // The cursor is reread from the current last article right before the request, so it
        // tracks whatever list the base class holds now.
        lastPublishDate = String.valueOf("" + articleList.get(articleList.size() - 1).getPublish_date());
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "3");
    }

    @Override
    protected void onRefresh() {
        // Clearing the cursor first means the refresh request carries an empty cursor. Until
        // showList sets a new one, onLoadMore2 sends nothing.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).loadArticles(lastPublishDate, "3");
    }
}
