/*
 * Shows a list of articles through BaseListMvpFragment and FinanceNewsPresenter, paging by the
 * publish date of the last loaded article. initData and onRefresh2 ask for the first page with no
 * cursor. loadMore asks for the articles after lastPublishDate, and each request passes the fixed
 * second argument "2". onRefreshData and onLoadMoreData take the cursor from the last element of
 * articles after their super calls, and item clicks open the tapped article through DialogUtils.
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

public class YcStockFragment extends BaseListMvpFragment implements NewsView {

    /**
     * The adapter and layout manager are created on first request and then reused.
     */
    private ArticleAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The list given to the adapter and returned by getDataList; the cursor and item clicks index
     * into it.
     */
    List<ArticleBean> articles=new ArrayList<>();
    // publish date of the last loaded article, used as the paging cursor
    private String lastPublishDate="";

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);
        recyclerView.addItemDecoration(new ItemDivider(getContext().getApplicationContext(),
                0, 1, R.color.divider));
    }

    @Override
    protected void initData() {
        ((FinanceNewsPresenter)presenter).loadArticles(null,2+"");
    }

    @Override
    protected b_2<ArticleBean> createAdapter() {
        if (newsAdapter==null){
            newsAdapter=new ArticleAdapter(getContext(),R.layout.service_finance_news_item,articles,true,false);
        }
        return newsAdapter;
    }


    @Override
    protected List<ArticleBean> getDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager==null){
            layoutManager=new LinearLayoutManager(getContext());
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
    public void onRefreshData(List list) {
        super.onRefreshData(list);
        // An empty result leaves the cursor empty, which makes the next loadMore call
        // onNoMoreData.
        if (!articles.isEmpty()){
            lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
        }
    }

    @Override
    public void onLoadMoreData(List list) {
        super.onLoadMoreData(list);
        // Reads the last element without an emptiness check, unlike onRefreshData.
        lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        // The position indexes articles directly, so it must match the adapter's rows.
        DialogUtils.openArticle(getContext(),articles.get(position));
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // An empty cursor means the last refresh produced no articles, so no request is made.
        if (TextUtils.isEmpty(lastPublishDate)){
            onNoMoreData();
        }else {
            lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,2+"");
        }
    }

    @Override
    protected void onRefresh2() {
        // The cursor is cleared before the first-page request so a later loadMore starts from
        // whatever this refresh returns; initData passes null here instead.
        lastPublishDate="";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,2+"");

    }
}
