package com.lorlelin.metaltrading.activity;

import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.presenter.ArticlePresenter3;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.ArticleListView2;

import java.util.List;

/**
 * 财经要闻
 */
public class FinanceNewsActivity extends BaseListMvpActivity implements ArticleListView2 {


    public ArticlePresenter3 initListeners() {
        return null;

    }

    /**
     * The presenter is whatever initListeners returns, so changing that method changes this
     * screen's presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
