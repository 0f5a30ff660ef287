/*
 * Shows one category's articles as a paged list, fetched with GoldTradingApi.getNewsFirstPage,
 * where each next page is requested with the publish date of the last loaded article.
 * setShowImages must be called before initContentViews, because its value reaches the adapter only
 * there. categoryId is read again on every load. onResume registers for EventBus and starts the
 * first load when the list is empty. A NetworkInfoBean event bumps requestGeneration, clears the
 * list and reloads, so late responses to earlier requests are dropped. Each response then chooses
 * between the list, the empty view and the error view.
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
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 黄金资讯
 */
public class QuoteGoldReferenceFragment extends BaseFragment{

    private  LoadMoreRecyclerView  recyclerView;

    private List<ArticleBean>articles=new ArrayList<>();

    private QuoteFinanceNewsAdapter adapter;

    private String categoryId;

    private boolean showImages;

    private LinearLayout emptyView;
    private LinearLayout netErrorView;

    /**
     * Counts network-change resets. Each request captures the current value, and its success
     * callback discards the response if a reset has happened since.
     */
    private int requestGeneration;


    @Override
    protected View createContentView( LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_quote_finance_news, null);
    }


    public void setShowImages(boolean show){
        this.showImages=show;
    }

    public void setCategoryId(String id){
        this.categoryId=id;
    }


    @Override
    protected void initContentViews(View contentView) {

        hideToolbar();
        emptyView = (LinearLayout) contentView.findViewById(R.id.empty_view);
        netErrorView = (LinearLayout) contentView.findViewById(R.id.net_error_view);
        recyclerView=(LoadMoreRecyclerView)contentView.findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showImages is read only here, so changing it after the views exist does not reach the
        // adapter.
        adapter=new QuoteFinanceNewsAdapter(getContext(),R.layout.quote_finance_news_item,articles,showImages);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ArticleBean bean=articles.get(position);
                if(bean!=null){
                    ActivityNavigator.openArticleDetail(getContext(),bean);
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
                // Caps the list: once 900 or more articles are held, the footer is switched to
                // no-more instead of requesting another page.
                if(articles.size()>899){
                    recyclerView.noMoreLoading();
                }else{
                    // The last article's publish date, turned into a string, is the cursor for the
                    // next page. The first page is requested with null instead.
                    loadArticles(""+articles.get(articles.size()-1).getPublish_date(),categoryId);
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
     * A network change drops everything loaded and refetches the first page. The adapter is
     * notified of the cleared list at once; responses to earlier requests are ignored.
     */
    public void onEventMainThread(NetworkInfoBean networkInfo){
        requestGeneration++;
        articles.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reset();
        loadArticles(null,categoryId);
    }


    public void loadArticles(final  String publishDate,String categoryId) {
            // Snapshot taken when the request is sent. For example, if a network event raises
            // requestGeneration from 3 to 4 before this reply arrives, 3 != 4 and the reply is
            // ignored.
            final int generation=requestGeneration;
            GoldTradingApi.getNewsFirstPage(publishDate,categoryId,new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    // Called before the staleness check so the load-more footer leaves its loading
                    // state even when the response is thrown away.
                    recyclerView.loadMoreComplete();
                    if(generation!=requestGeneration){
                        return;
                    }
                    ArticleListBean bean=JsonParser.getInstance().parseBytes(responseBody,ArticleListBean.class);
                    // A null, not-ok or list-less response adds nothing, but the adapter is still
                    // notified and visibility is still recomputed below.
                    if(bean!=null&&bean.isOk()&&bean.getResultList()!=null){
                        articles.addAll(bean.getResultList());
                    }
                    adapter.notifyDataSetChanged();
                    if(articles.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        netErrorView.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.GONE);

                        // Stops paging when the response was unusable, when a page is shorter than
                        // 30 (for example, 12 items means the last page) or when the total has
                        // reached 899.
                        if(bean==null||!bean.isOk()||bean.getResultList()==null||bean.getResultList().size()<30||articles.size()>=899){
                            recyclerView.noMoreLoading();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    // The error view replaces the list only when nothing is loaded; otherwise the
                    // already loaded articles stay visible.
                    super.onFailure(statusCode, headers, errorResponse, error);
                    recyclerView.loadMoreComplete();
                    if(articles.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.VISIBLE);
                    }

                }
            });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so network events arrive only while this fragment
        // is resumed.
        EventBus.getDefault().register(this);
        // Loaded pages survive a pause and resume; a fresh first page is requested only when the
        // list is empty.
        if(articles.size()==0){
            articles.clear();
            recyclerView.reset();
            loadArticles(null,categoryId);
        }
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
