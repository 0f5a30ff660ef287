/*
 * Lists articles from FinanceNewsPresenter for categories "10,11", with two extra item delegates
 * added to the adapter. The first load and refresh start from the top. Load-more pages by passing
 * the publish date of the last article held, asking for category "11" only. Paging stops once the
 * list holds more than 899 articles or no cursor date is known.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ArticleSimpleAdapter;
import com.lorlelin.metaltrading.adapter.CoupleReadFirstSectionItem;
import com.lorlelin.metaltrading.adapter.CoupleReadSecondSectionItem;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.presenter.FinanceNewsPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对冲必读Fragment
 */
public class CoupleMustReadFragment extends BaseListMvpFragment implements NewsView {
    CoupleReadFirstSectionItem headerDelegate;
    CoupleReadSecondSectionItem footerDelegate;

    private ArticleSimpleAdapter articleAdapter;
    private LinearLayoutManager layoutManager;
    List<ArticleBean> articleList=new ArrayList<>();

    /**
     * This is the paging cursor. While it is empty, onLoadMore2 hides the loader instead of asking
     * for more.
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
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        if (articleAdapter == null) {
            articleAdapter = new ArticleSimpleAdapter(getContext(), articleList);
            // The two extra delegates are registered only once, when the adapter is first built.
            headerDelegate=new CoupleReadFirstSectionItem();
            footerDelegate=new CoupleReadSecondSectionItem();
            articleAdapter.addItemViewDelegate(headerDelegate);
            articleAdapter.addItemViewDelegate(footerDelegate);
        }
        return articleAdapter;
    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);


    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载....");
        //获取数据
        ((FinanceNewsPresenter) presenter).loadArticles(null,"10,11");
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((FinanceNewsPresenter) presenter).loadArticles(null,"10,11");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every row is bound again on each resume.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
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
        // The last article's publish date becomes the cursor. Joining it to "" turns it into a
        // string whatever its type.
        lastPublishDate = ""+articleList.get(articleList.size()-1).getPublish_date();
    }
    @Override
    public void appendList(List dataList) {
        super.appendList(dataList);
        // Example: if an append brings the list to 905 articles, hideLoading2 runs and the cursor
        // keeps its old value.
        if (articleList.size() > 899) {
            hideLoading2();
        }else{
            lastPublishDate = ""+articleList.get(articleList.size()-1).getPublish_date();
        }
    }
    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Taps that come too quickly after the last one are dropped.
        if (ViewUtils2.isRapidClick()) {
            return;
        }
        ArticleBean bean = articleList.get(position);
        ActivityNavigator.openH5Page(getContext(),
                bean.getFace_section_name(), bean.getFileUrl(), true);
    }
    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // The cursor is read again from the last article held before the next page of category
        // "11" is requested.
        if (!TextUtils.isEmpty(lastPublishDate) && articleList.size() <= 899) {
            lastPublishDate = "" + articleList.get(articleList.size()-1).getPublish_date();
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"11");
        }else{
            hideLoading2();
        }
    }
    @Override
    protected void onRefresh() {
        // Refresh clears the cursor and asks for the first page with "" (initData and onRetry pass
        // null).
        lastPublishDate = "";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"10,11");
    }

}
