/*
 * Shows a paged list of articles for one category, fetching 30 at a time from
 * GoldTradingQuotationApi. Each later page is requested with the last loaded article's
 * publish_date as its cursor, and paging stops near 900 articles or after a short page.
 * setCategory and setInvest must be called before the views are built. A counter discards replies
 * from requests that a newer one has replaced. EventBus registration spans onResume to onPause,
 * and a network-change event clears the list and reloads from the first page.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.QuoteFinanceNewsAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 用于展示资讯列表
 */
public class QuoteNewsInvestFragment extends BaseFragment {

    private LinearLayout emptyView;
    private LinearLayout errorView;
    private LoadMoreRecyclerView recyclerView;
    private QuoteFinanceNewsAdapter adapter;
    private List<ArticleBean> articles = new ArrayList<>();
    private String category;
    /**
     * Read only when the adapter is built in initContentViews, so changing it afterwards does not
     * affect the rows.
     */
    private boolean isInvest ;
    /**
     * Incremented by each loadNews call, and each callback keeps its own value. For example, a
     * load-more call takes seq 3, and a network reset then takes seq 4, so the late reply for 3 is
     * dropped instead of appending an old page to the reset list.
     */
    private int requestSeq;
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_quote_finance_news, null);
    }

    public void setInvest(boolean invest) {
        isInvest = invest;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        emptyView = (LinearLayout) contentView.findViewById(R.id.empty_view);
        errorView = (LinearLayout) contentView.findViewById(R.id.net_error_view);
        recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuoteFinanceNewsAdapter(getContext(), R.layout.quote_finance_news_item, articles, isInvest);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ArticleBean newsBean = articles.get(position);
                if (newsBean != null) {
                    //跳转到文章详情
                    ActivityNavigator.openArticleDetail(getContext(), newsBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Stops at 900 or more articles. Otherwise the cursor is the last article's
                // publish_date turned into a string, which assumes at least one article is already
                // loaded.
                if(articles.size()>899){
                    recyclerView.noMoreLoading();
                }else{
                    loadNews(articles.get(articles.size() - 1).getPublish_date() + "", category);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the rows and the load-more state, then requests the first page with a null cursor.
     */
    public void onEventMainThread(NetworkInfoBean networkInfoBean){
        articles.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reset();
        loadNews(null, category);
    }

    public void loadNews(String data, String category) {
        final int seq = ++requestSeq;
        GoldTradingQuotationApi.getFaceSectionQuotes(category, 30, data, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                if (seq != requestSeq) {
                    return;
                }
                // Ends the loading indicator before parsing, so it stops even when the reply
                // cannot be parsed.
                recyclerView.loadMoreComplete();
                ArticleListBean art = JsonParser.getInstance().parse(data, ArticleListBean.class);
                // A reply that is not OK, or that has no result list, adds nothing, but the views
                // below are still updated.
                if(art != null && art.isOk() && art.getResultList() != null){
                    articles.addAll(art.getResultList());
                }
                adapter.notifyDataSetChanged();

                if (articles.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    // Marks the end when the reply was bad, when the page held fewer than 30 items
                    // (a 12-item page ends paging) or when the total has reached 899.
                    if(art == null || !art.isOk() || art.getResultList() == null || art.getResultList().size() < 30 || articles.size()>=899){
                        recyclerView.noMoreLoading();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // An error view is shown only when nothing is loaded. A failed load-more keeps the
                // existing rows and only ends the indicator.
                super.onFailure(statusCode, headers, errorResponse, throwable);
                if (seq != requestSeq) {
                    return;
                }
                recyclerView.loadMoreComplete();
                if (articles.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Loads only when the list is empty, such as on first display, so returning to the page
        // keeps the articles already fetched.
        if(articles.size() == 0){
            articles.clear();
            recyclerView.reset();
            loadNews(null, category);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
