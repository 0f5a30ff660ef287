/*
 * Lists exclusive-view articles from FinanceNewsPresenter for categories "5,6". The first load,
 * retry and refresh ask from the top. Load-more passes the publish date of the last article held,
 * with the same categories. Paging stops once the list holds more than 899 articles or no cursor
 * is known. Tapping an article opens its detail page with the bean.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ArticleAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 独家视点
 */
public class ExclusivePerspectiveFragment extends BaseListMvpFragment implements NewsView {

    private ArticleAdapter adapter;
    private LinearLayoutManager layoutManager;
    List<ArticleBean> articleList=new ArrayList<>();

    /**
     * This is the paging cursor. While it is empty, onLoadMore2 hides the loader instead of
     * requesting.
     */
    private String lastPublishDate="";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }


    @Override
    protected void initToolbar(View contentView){
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载....");
        //获取数据
        ((FinanceNewsPresenter) presenter).loadArticles(null,"5,6");
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((FinanceNewsPresenter) presenter).loadArticles(null,"5,6");

    }
    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (adapter == null) {
            // The adapter is built lazily over articleList, so the base class always gets the same
            // instance.
            adapter = new ArticleAdapter(getContext(), R.layout.adapter_icongrapht_item, articleList);
        }
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every row is bound again on each resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected List<ArticleBean> createDataList() {
        return articleList;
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
    @Override
    public void showList(List dataList) {
        dismissLoadingDialog();
        super.showList(dataList);
        // After the first page, the last article's publish date becomes the cursor for load-more.
        lastPublishDate = ""+articleList.get(articleList.size()-1).getPublish_date();
    }
    @Override
    public void appendList(List dataList) {
        super.appendList(dataList);
        // Example: if an append brings the list to 900 articles, the loader hides and the cursor
        // stays unchanged.
        if (articleList.size() > 899) {
            hideLoading2();
        }else{
            lastPublishDate = ""+articleList.get(articleList.size()-1).getPublish_date();
        }

    }
    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        ArticleBean bean = articleList.get(position);
        ActivityNavigator.openArticleDetail(getContext(),bean);

    }
    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // The cursor is read again from the last article held before the next page of "5,6" is
        // requested.
        if (!TextUtils.isEmpty(lastPublishDate) && articleList.size() <= 899) {
            lastPublishDate = "" + articleList.get(articleList.size()-1).getPublish_date();
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"5,6");
        }else{
            hideLoading2();
        }
    }

    @Override
    protected void onRefresh() {
        // Refresh clears the cursor and asks with "" instead of null.
        lastPublishDate = "";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"5,6");
    }



}
