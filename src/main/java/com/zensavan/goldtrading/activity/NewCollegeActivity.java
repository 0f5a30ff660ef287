/*
 * Shows a paged list of college articles using a cursor: each request passes a position string,
 * "0" for the first page, and the next cursor is the positionStr of the last article held.
 * CollegePresenter loads the pages and hands them to setData or appendData. An empty first page
 * sets the cursor to an empty string, and that makes onLoadMore2 stop paging. The empty view is
 * shown at creation and stays until a non-empty page arrives and the list is made visible.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.recycler.adapter.base.BaseRecyclerAdapter;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.CollegePresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.view.CollegeView;

import java.util.ArrayList;
import java.util.List;

public class NewCollegeActivity extends BaseListMvpActivity implements CollegeView {

    private LinearLayoutManager layoutManager;
    List<ArticleBean> articles = new ArrayList<>();
    private CollegeArticleAdapter adapter8;
    /**
     * Paging cursor: "0" means start, "" means no more pages, and anything else is the positionStr
     * of the last loaded article.
     */
    private String lastPosition="0";

    @Override
    public BasePresenter2 createPresenter() {
        return  createCollegePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmptyView();
        // The presenter cast holds only because createPresenter returns a CollegePresenter.
        loadInitialData();
    }
    private void showEmptyView() {
        showEmptyData(R.string.no_data,R.mipmap.article_empty_data);
    }

    private void loadInitialData() {
        ((CollegePresenter)presenter).loadArticles("0");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleText.setText(getString(R.string.new_school));
    }
    public CollegePresenter createCollegePresenter(){
        return  new CollegePresenter();
    }
    @Override
    public void setData(List datas) {
        super.setData(datas);
        // Runs after super.setData, so it reads articles as the base class left it.
        if (articles.isEmpty()) {
            showEmptyView();
            lastPosition="";
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // An empty first page shows the empty view and ends paging. Otherwise the last item's
        // positionStr becomes the next cursor.
        lastPosition=articles.get(articles.size()-1).getPositionStr();
    }

    @Override
    public void appendData(List datas) {
        super.appendData(datas);
        // Example: if the list now ends with an article whose positionStr is "P2", the next
        // load-more calls loadArticles("P2").
        lastPosition=articles.get(articles.size()-1).getPositionStr();
    }

    @Override
    protected BaseRecyclerAdapter<ArticleBean> createAdapter() {
        if (adapter8==null){
            adapter8 = new CollegeArticleAdapter(this, R.layout.new_college_item, articles);
        }
        return adapter8;
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected void onRefresh() {
        ((CollegePresenter)presenter).loadArticles("0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(v, vh, position);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // An empty cursor just closes the load-more footer; otherwise the next page is requested
        // from the saved cursor.
        if (TextUtils.isEmpty(lastPosition)){
            finishLoadMore();
        }else {
            ((CollegePresenter)presenter).loadArticles(lastPosition);
        }

    }
}
