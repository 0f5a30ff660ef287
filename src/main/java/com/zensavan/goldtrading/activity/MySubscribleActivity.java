/*
 * Lists the user's subscribed articles on a paged list screen, leaving loading, refresh and paging
 * to BaseListMvpActivity and a SubscribePresenter. The activity supplies the presenter, a lazily
 * built adapter and layout manager, and the article list. Most of its overrides only call super.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.recycler.adapter.base.BaseRecyclerAdapter;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.SubscribleAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.SubscribePresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.view.SubscribleView;
import com.zensavan.goldtrading.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MySubscribleActivity extends BaseListMvpActivity implements SubscribleView {
    private LinearLayoutManager layoutManager;
    /**
     * The same object is wrapped by the adapter in createAdapter and returned by createDataList,
     * so whatever the base class puts in it is what the adapter shows.
     */
    List<ArticleBean> articles = new ArrayList<>();
    private SubscribleAdapter adapter7;

    @Override
    public BasePresenter2 createPresenter() {
        return createSubscribePresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setData(List datas) {
        super.setData(datas);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(v, vh, position);
        // After the base handling, a tap only shows a toast with the tapped position.
        ToastUtils.show(this,"position="+position);
    }

    @Override
    protected BaseRecyclerAdapter<ArticleBean> createAdapter() {
        // Built once and reused, so repeated calls from the base class get the same adapter bound
        // to articles.
        if (adapter7==null){
            adapter7 = new SubscribleAdapter(getContext(),R.layout.adapter_mysubscrible_item,articles);
        }
        return adapter7;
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
    protected int getLayoutId() {
        // Reuses the finance-news layout resource for this list.
        return R.layout.activity_finance_news;
    }
    public SubscribePresenter createSubscribePresenter(){
        return  new SubscribePresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleText belongs to the base class; the title is written once creation has finished.
        titleText.setText("我的订阅");
    }
}
