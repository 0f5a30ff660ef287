package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.recycler.base.CommonRecyclerAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.HotCommonAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.HotCommonPresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.bean.HotCommonBean;
import com.zensavan.goldtrading.contract.HotCommonView;

import java.util.ArrayList;
import java.util.List;

public class HotCommonFragment extends BaseListMvpFragment implements HotCommonView {
    List<HotCommonBean> items=new ArrayList<HotCommonBean>();
    private HotCommonAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int page=1;
    private String lecturerNo;


    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }
    @Override
    protected void initToolbar(View view) {
        hideToolbar();
    }
    @Override
    protected void initData() {
        super.initData();
        lecturerNo=getArguments().getString("lecturer_no");
        ((HotCommonPresenter) presenter).loadHotCommons(lecturerNo,page);
    }
    @Override
    protected CommonRecyclerAdapter<HotCommonBean> createAdapter() {
        if (adapter == null) {
            adapter = new HotCommonAdapter(getContext(), R.layout.adapter_hotcommon_item, items);
        }
        return adapter;
    }
    @Override
    protected void onRefresh2() {
        super.onRefresh2();
        page=1;
        ((HotCommonPresenter) presenter).loadHotCommons(lecturerNo,page);
    }
    @Override
    protected void loadMore() {
        super.loadMore();
        page++;
        ((HotCommonPresenter) presenter).loadHotCommons(lecturerNo,page);
    }

    @Override
    public void onLoadMoreData(List list) {
        super.onLoadMoreData(list);
    }
    @Override
    protected List<HotCommonBean> getDataList() {
        return items;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frg_hot_common;
    }
    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        DialogUtils.openArticle(getContext(), toArticle(items.get(position)));
    }
    public ArticleBean toArticle(HotCommonBean item) {
        ArticleBean article = new ArticleBean();
        article.setFaceSectionArticleId(item.getFace_section_article_id());
        article.setTitle(item.getTeacher_name());
        article.setLikeNum(item.getPraise());
        article.setFaceSectionId(item.getFace_section_id());
        article.setTeacherName(item.getTeacher_name());
        return article;
    }

    public HotCommonPresenter newPresenter() {
        return new HotCommonPresenter();
    }
}
