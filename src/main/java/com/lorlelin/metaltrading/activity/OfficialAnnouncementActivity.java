/*
 * Lists official announcements in a paged RecyclerView provided by the base list activity, with
 * OfficialListPresenter loading each page. pageIndex holds the last page requested: onCreate and
 * onRefresh ask for page 1, onLoadMore asks for the next page, and showError steps back one page
 * so a failed load-more can be retried. The adapter, createDataList, and click handling all share
 * the same announcements list object.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.NoticeAdapter;
import com.lorlelin.metaltrading.bean.OfficialAunBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.OfficialListPresenter;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.OfficialAccountView;

import java.util.ArrayList;
import java.util.List;

public class OfficialAnnouncementActivity extends BaseListMvpActivity implements OfficialAccountView {

    private NoticeAdapter noticeAdapter;
    private List<OfficialAunBean> announcements = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private AppDataStore helper;
    /**
     * Page numbers start at 1, and the value never goes below 1.
     */
    private int pageIndex = 1;

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmptyData(R.string.wu_gong_gao,R.mipmap.empty_no_offic_announ);
        // The cast holds because createPresenter always returns an OfficialListPresenter.
        showLoading("");
        ((OfficialListPresenter)presenter).loadOfficialAuns(pageIndex);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Example: page 2 is requested; if it fails, showError resets pageIndex to 1, and the next
        // load-more asks for page 2 again.
        pageIndex ++;
        ((OfficialListPresenter)presenter).loadOfficialAuns(pageIndex);
    }

    @Override
    public void showError() {
        super.showError();
        // The guard keeps a failed first-page load from dropping pageIndex to 0.
        if (pageIndex > 1) {
            pageIndex --;
        }
    }

    @Override
    public void showList(List dataList) {
        // Closes the loading dialog opened in onCreate before the base class shows the data.
        hideLoading();
        super.showList(dataList);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        ((OfficialListPresenter)presenter).loadOfficialAuns(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(noticeAdapter != null){
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The position indexes the shared list directly. An item opens as an H5 page only if it
        // has a non-empty mail id and content starting with "http"; that content is the URL, and
        // the title is the page title.
        OfficialAunBean bean = announcements.get(position);
        if(!TextUtils.isEmpty(bean.getClient_mail_id())){
            if(bean.getContent().startsWith("http")){
                ActivityNavigator.openH5Page(this,bean.getTitle(),bean.getContent(), false);
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<OfficialAunBean> createAdapter() {
        // Created once and then reused, always bound to the shared announcements list.
        if (noticeAdapter == null) {
            noticeAdapter = new NoticeAdapter(getContext(), R.layout.adapter_official_announ_item, announcements);
        }
        return noticeAdapter;
    }

    @Override
    protected List<OfficialAunBean> createDataList() {
        return announcements;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loadmore_listview;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleTextView.setText("官方公告");
    }

    public OfficialListPresenter initListeners() {
        return new OfficialListPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
