/*
 * Shows a list of articles loaded through FinanceNewsPresenter, passing "6" as the second argument
 * in every call, inside a base list fragment that handles refresh and load-more. After each
 * showList or appendList, the publish date of the last article is kept in lastPublishDate.
 * onLoadMore2 passes that date to the presenter to fetch the next batch, and onRefresh clears it
 * and reloads from the start. Tapping an article opens its detail screen.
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

public class SpecialTopicFragment extends BaseListMvpFragment implements
        NewsView {

    /**
     * Handed to the base class through createDataList and to the adapter; the overrides below read
     * the last article from it right after the base class's showList and appendList have run.
     */
    List<ArticleBean> articles = new ArrayList();
    private ArticleAdapter articleAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * An empty value means there is no paging point yet, so onLoadMore2 only hides the loading
     * footer instead of sending a request.
     */
    private String lastPublishDate="";
    @Override
    public BasePresenter createPresenter() {
        // Must return an FinanceNewsPresenter, because initData, onLoadMore2 and onRefresh all cast
        // presenter to that type.
        return newPresenter();
    }
    @Override
    protected void initToolbar(View toolbar){
        hideToolbar();
        setEmptyView(R.string.no_data,R.mipmap.article_empty_data);
    }
    /**
     * The first load passes null as the date, while onRefresh passes an empty string.
     */
    @Override
    protected void initData() {
        ((FinanceNewsPresenter)presenter).loadArticles(null,"6");
    }

    @Override
    protected MultiItemTypeAdapter<ArticleBean> createAdapter() {
        // Built once and reused, so repeated calls return the same adapter over articles.
        if(articleAdapter==null){
            articleAdapter = new ArticleAdapter(getContext(), R.layout.adapter_icongrapht_item, articles);
        }
        return articleAdapter;
    }

    @Override
    protected List<ArticleBean> createDataList() {
        return articles;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Built once and reused, like the adapter.
        if(layoutManager==null){
            layoutManager=new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on every resume; the null check covers a resume that comes before
        // createAdapter has run.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_finance_news;
    }

    public FinanceNewsPresenter newPresenter() {
        return new FinanceNewsPresenter();
    }

    @Override
    public void showList(List data) {
        super.showList(data);
        // Reads the last element, so it relies on articles holding at least one item after
        // super.showList; appending "" turns publish_date into its string form.
        lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
    }

    @Override
    public void appendList(List data) {
        super.appendList(data);
        lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        // The position is used directly as the articles index, with no offset.
        ArticleBean entity=articles.get(position);
        ActivityNavigator.openArticleDetail(getContext(),entity);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // For example, before any list has been shown lastPublishDate is "", so a load-more only
        // hides the footer.
        if(TextUtils.isEmpty(lastPublishDate)){
            hideLoading2();
        }else
        {
            // page by the publish date of the last loaded article
            lastPublishDate=articles.get(articles.size()-1).getPublish_date()+"";
            ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"6");
        }
    }

    @Override
    protected void onRefresh() {
        // Clearing the date first means that a load-more started before the refreshed list arrives
        // only hides its footer.
        lastPublishDate="";
        ((FinanceNewsPresenter)presenter).loadArticles(lastPublishDate,"6");
    }
}
