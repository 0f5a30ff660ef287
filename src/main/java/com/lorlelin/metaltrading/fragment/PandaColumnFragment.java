/*
 * Lists articles loaded by FinanceNewsPresenter with argument "4" and pages by publish date. The
 * base list fragment gets the adapter and data list from this class, both sharing articles.
 * showList and appendList record the last item's publish date as a cursor, onLoadMore2 sends that
 * cursor for the next page, and onRefresh clears it to fetch from the start.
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
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.views.NewsView;
import com.lorlelin.metaltrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class PandaColumnFragment extends BaseListMvpFragment implements NewsView {

    /**
     * The paging cursor. An empty string means there is no cursor, which stops load-more and means
     * the first page on refresh.
     */
    private String lastPublishDate = "";
    private FinanceNewsAdapter articleAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by the adapter and by createDataList, so the base class's updates reach both.
     */
    List<ArticleBean> articles = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newNewsPresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(), 0, 1, R.color.divider));
    }

    @Override
    protected void initData() {
        ((FinanceNewsPresenter)presenter).loadArticles(null,"4");//获取咨讯列表
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        // Created once, so repeated calls hand back the same adapter over articles.
        if (articleAdapter == null) {
            articleAdapter = new FinanceNewsAdapter(getContext(), R.layout.service_finance_news_item, articles);
        }
        return articleAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return in case item state changed while away.
        if(articleAdapter!=null){
            articleAdapter.notifyDataSetChanged();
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

    public FinanceNewsPresenter newNewsPresenter() {
        return new FinanceNewsPresenter();
    }


    @Override
    public void showList(List list) {
        super.showList(list);
        // An empty page clears the cursor, so load-more then stops. A last item dated 12345 gives
        // "12345".
        lastPublishDate = articles.isEmpty() ? "" : articles.get(articles.size() - 1).getPublish_date() + "";
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        // Reads the last item after the base class has appended, assuming the list is non-empty.
        lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);
        ArticleBean data = articles.get(position);
        if (data == null || TextUtils.isEmpty(data.getFaceSectionArticleId()))
            return;
        ActivityNavigator.openArticleDetail(getContext(), data);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();

        // With no cursor, it only hides the loading footer and sends no request.
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
        } else {
            lastPublishDate = articles.get(articles.size() - 1).getPublish_date() + "";
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"4");//获取咨讯列表
        }
    }

    @Override
    protected void onRefresh() {
        // Clearing the cursor requests the first page again.
        lastPublishDate = "";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate, "4");
    }
}
