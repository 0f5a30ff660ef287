/*
 * Shows a paged list of items for one lecturer through HotListPresenter. The lecturer number comes
 * from the fragment arguments. initData and onRefresh request page 1, and onLoadMore2 requests the
 * next page. The items list backs both the adapter and createDataList. A tap turns the tapped item
 * into an ArticleBean and opens its detail screen.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HotNewsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.HotListPresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.HotCommonBean;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.views.HotListView;

import java.util.ArrayList;
import java.util.List;

public class HotCommonFragment extends BaseListMvpFragment implements HotListView{
    private String lecturerNo;
    private HotNewsAdapter hotNewsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by reference: the adapter and createDataList get this same instance, so anything
     * added to it is what the adapter shows after a notify.
     */
    List<HotCommonBean>items=new ArrayList<>();
    /**
     * Page counter starting at 1: reset to 1 on refresh and raised by one before each load-more
     * request.
     */
    private int pageNo=1;

    public HotCommonFragment(){}
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View parentView) {
        hideToolbar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must carry lecturer_no, and the cast below assumes createPresenter
        // returned a HotListPresenter.
        lecturerNo = getArguments().getString("lecturer_no");
        ((HotListPresenter) presenter).loadHotList(lecturerNo,pageNo);

    }
    @Override
    protected MultiItemTypeAdapter<HotCommonBean> createAdapter() {
        // Built once and cached, so repeated calls return the same adapter bound to items.
        if (hotNewsAdapter == null) {
            hotNewsAdapter = new HotNewsAdapter(getContext(),R.layout.adapter_hotcommon_item,items);
        }
        return hotNewsAdapter;
    }
    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageNo=1;
        ((HotListPresenter) presenter).loadHotList(lecturerNo,pageNo);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // Raised before the request, so the first load-more after page 1 asks for page 2.
        pageNo++;
        ((HotListPresenter) presenter).loadHotList(lecturerNo,pageNo);
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
    }

    @Override
    protected List<HotCommonBean> createDataList() {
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
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        // position indexes items directly, so it has to be a valid index into that list.
        ActivityNavigator.openArticleDetail(getContext(), toArticleBean(items.get(position)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frg_hot_common;
    }
    public HotListPresenter newPresenter(){
        return new HotListPresenter();
    }
    /**
     * Copies the two ids, the praise count and the teacher name into a new ArticleBean; the
     * teacher name fills both the title and the teacher name.
     */
    public ArticleBean toArticleBean(HotCommonBean item) {
        ArticleBean substance = new ArticleBean();

        substance.setFaceSectionArticleId(item.getFace_section_article_id());
        substance.setTitle(item.getTeacher_name());
        substance.setLikeNum(item.getPraise());
        substance.setFaceSectionId(item.getFace_section_id());
        substance.setTeacherName(item.getTeacher_name());

        return substance;
    }
}
