/*
 * Shows an article list loaded through FinanceNewsPresenter with the fixed second argument "2".
 * Paging uses the publish date of the last article as its cursor, not a page number. After every
 * showList or appendList, lastPublishDate holds that date. The first load passes null, refresh
 * passes an empty string, and load-more passes the stored date. Tapping an article records an
 * analytics type taken from keywords in its title, then opens the article detail.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FinanceNewsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.views.NewsView;
import com.lorlelin.metaltrading.widget.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class YcStockFragment extends BaseListMvpFragment implements NewsView {

    private LinearLayoutManager linearLayoutManager;
    private FinanceNewsAdapter newsAdapter;
    List<ArticleBean> newsList = new ArrayList<ArticleBean>();
    /**
     * Empty means no cursor; onLoadMore2 then only hides its loader.
     */
    private String lastPublishDate = "";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(), 0, 1, R.color.divider));
    }
    @Override
    protected void initData() {
        ((FinanceNewsPresenter)presenter).loadArticles(null, "2");
    }

    @Override
    protected CommonAdapter<ArticleBean> createAdapter() {
        if(newsAdapter == null){
            newsAdapter = new FinanceNewsAdapter(getContext(), R.layout.service_finance_news_item, newsList, true, false);
        }
        return newsAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the adapter rebind its rows each time the screen returns.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return newsList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if(linearLayoutManager == null){
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        return linearLayoutManager;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finance_news;
    }

    public FinanceNewsPresenter newPresenter(){
        return new FinanceNewsPresenter();
    }

    @Override
    public void showList(List list) {
        super.showList(list);

        // The string concatenation turns the last article's publish_date into the cursor string.
        // This relies on newsList holding at least one article after the base class shows the
        // list.
        lastPublishDate = newsList.get(newsList.size() - 1).getPublish_date() + "";
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);

        lastPublishDate = newsList.get(newsList.size() - 1).getPublish_date() + "";
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);

        String data = newsList.get(position).getTitle();
        String from  ="其他";
        // Keywords are checked in order and the first match wins. A title with both "学点经济学" and
        // "大师系列" reports "学点经济学"; a title with none reports "其他".
        if(data.contains("学点经济学")){
            from = "学点经济学";
        }else  if(data.contains("大师系列")){
            from = "大师系列";
        }else  if(data.contains("周知道")){
            from = "周知道";
        }
        AnalyticsTracker.onTypeClickYcStock(from);

        ActivityNavigator.openArticleDetail(getContext(), newsList.get(position));
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();

        // An empty cursor means no result has set one yet, for example just after a refresh, so no
        // request is made.
        if (TextUtils.isEmpty(lastPublishDate)) {
            hideLoading2();
        } else {
            // The cursor is recomputed from the current last article, the same value showList or
            // appendList last stored.
            lastPublishDate = String.valueOf(newsList.get(newsList.size() - 1).getPublish_date() + "");
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate, "2");
        }

    }

    @Override
    protected void onRefresh() {
        // Clearing the cursor makes the request start from the top. The result's last date then
        // becomes the cursor again through showList or appendList.
        lastPublishDate = "";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate, "2");
    }

}
