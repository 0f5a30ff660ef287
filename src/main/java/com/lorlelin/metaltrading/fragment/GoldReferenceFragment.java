/*
 * Lists articles for one match in a recycler list, paging back through them by the publish date of
 * the last article held. searchArticles gets a null date on the first load and on retry, an empty
 * date on pull-to-refresh, and the last article's date when loading more. Results arrive through
 * showList and appendList, which fill the articles list and record the new last date. Load-more
 * stops once more than 899 articles are held or no last date is known. Every request sends
 * whatever matchCode setMatchCode last stored.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.adapter.FinanceNewsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.views.NewsView;
import com.lorlelin.metaltrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class GoldReferenceFragment extends BaseListMvpFragment implements NewsView {
    private LinearLayoutManager layoutManager;
    private FinanceNewsAdapter financeNewsAdapter;

    /**
     * Returned by createDataList and passed to the adapter, so the base list and adapter work on
     * these same rows.
     */
    List<ArticleBean> articles = new ArrayList<>();

    /**
     * Paging cursor taken from the last article held; while it is empty, onLoadMore2 ends loading
     * without a request.
     */
    private String lastPublishDate = "";

    private String matchCode;

    @Override
    public BasePresenter createPresenter() {
        // Every request below casts presenter to FinanceNewsPresenter, which is why this factory
        // returns that type.
        return newPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        // Adds the divider once, while the toolbar is set up.
        recyclerView.addItemDecoration(
                new ItemDivider(getContext().getApplicationContext(),
                        0, 1,
                        R.color.divider));
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    @Override
    protected void initData() {
        showLoadingDialog("");
        ((FinanceNewsPresenter) presenter).searchArticles(null, "1", matchCode);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showLoadingDialog("");
        ((FinanceNewsPresenter) presenter).searchArticles(null, "1", matchCode);
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        // Created once, so repeat calls return the adapter already bound to articles.
        if (financeNewsAdapter == null) {
            financeNewsAdapter = new FinanceNewsAdapter(getContext(),
                    R.layout.service_finance_news_item, articles, true, true);
        }
        return financeNewsAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume; skipped if the adapter was never created.
        if(financeNewsAdapter != null) {
            financeNewsAdapter.notifyDataSetChanged();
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
    public void showList(List list) {
        dismissLoadingDialog();
        super.showList(list);

        // Records the cursor from the newest page's last article so the first load-more continues
        // from there.
        lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();

    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        // More than 899 articles ends load-more instead of advancing the cursor.
        if (articles.size() > 899) {
            hideLoading2();
        } else {
            lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
        }
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        ArticleBean articleBean = articles.get(position);
        if (articleBean != null && !TextUtils.isEmpty(articleBean.getFaceSectionArticleId())) {
            // The click is tagged by whether the title contains the morning or evening keyword,
            // otherwise as other; articles without a section article id are ignored.
            AnalyticsTracker.onParamClick(articleBean.getTitle().contains("早参") ? "早参" :
                    articleBean.getTitle().contains("晚参") ? "晚参" : "其他");
            ActivityNavigator.openArticleDetail(getContext(), articleBean);
        }
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
            return;
        }

        //最多900篇
        if (articles.size() > 899) {
            hideLoading2();
        } else {
            // The cursor is re-read from the list before each request, so it always matches the
            // article currently shown last.
            lastPublishDate = "" + articles.get(articles.size() - 1).getPublish_date();
            ((FinanceNewsPresenter) presenter).searchArticles(lastPublishDate, "1", matchCode);
        }
    }

    @Override
    protected void onRefresh() {
        // An empty cursor asks for the newest articles again.
        lastPublishDate = "";
        ((FinanceNewsPresenter) presenter).searchArticles(lastPublishDate, "1", matchCode);
    }
}
