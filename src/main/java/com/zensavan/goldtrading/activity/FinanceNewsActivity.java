/*
 * Declares a news list screen on top of BaseListMvpActivity and the NewsView callbacks.
 * getPresenter hands back whatever createPresenter builds, and the list hooks supply the layout
 * id, layout manager, adapter and data list for ArticleBean items.
 */
package com.zensavan.goldtrading.activity;

import android.support.v7.widget.RecyclerView;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.FinanceNewsPresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.view.NewsView;

import java.util.List;

public class FinanceNewsActivity extends BaseListMvpActivity implements NewsView {

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected b_2<ArticleBean> createAdapter() {
        return null;
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return null;
    }

    public FinanceNewsPresenter createPresenter() {
        return null;
    }
}
