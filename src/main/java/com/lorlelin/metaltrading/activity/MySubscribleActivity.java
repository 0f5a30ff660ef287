/*
 * Lists the user's subscribed articles in the inherited list activity, using ProfilePresenter and
 * the ArticleHistoryView contract. The onCreate, showList, onRefresh and onLoadMore overrides only
 * hand control to the base class. Item clicks also show a toast with the clicked position. The
 * adapter and createDataList share the articles list, and the title is set in onPostCreate.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ArticleCoverAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.ProfilePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.ArticleHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 */
public class MySubscribleActivity extends BaseListMvpActivity implements ArticleHistoryView {

    private LinearLayoutManager layoutManager;
    private ArticleCoverAdapter subscribleAdapter;
    /**
     * Backing list passed by reference both to the adapter and to the base class through
     * createDataList.
     */
    List<ArticleBean> articles = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showList(List list) {
        super.showList(list);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The base handling runs first, then a toast reports the index, e.g. "position=2" for the
        // third row.
        super.onItemClick(view, viewHolder, position);
        ToastUtil.showToast(this, "position=" + position);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the finance news layout, not a screen-specific one.
        return R.layout.activity_finance_news;
    }

    public ProfilePresenter initListeners() {
        return new ProfilePresenter();
    }


    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        // Lazily created once, so later calls reuse the same adapter bound to articles.
        if (subscribleAdapter == null) {
            subscribleAdapter = new ArticleCoverAdapter(getContext(), R.layout.adapter_mysubscrible_item, articles);
        }
        return subscribleAdapter;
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
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so the base class's own onCreate setup has
        // finished before the title text is overwritten.
        titleText.setText("我的订阅");
    }
}
