/*
 * "My follows" list of teachers, backed by the shared teachers list. AttentionPresenter reloads
 * the whole list on each onResume, on refresh and on the retry button, with no paging. Tapping a
 * row opens that teacher's detail by lecturer number. The adapter's attention callback sends the
 * tapped teacher to the presenter, and showFollowResult removes that teacher on success and
 * refreshes the adapter.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherAdapter;
import com.lorlelin.metaltrading.presenter.AttentionPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherDetialBean;
import com.lorlelin.metaltrading.views.TeacherDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseListMvpActivity implements TeacherAdapter.AttentionListener, TeacherDetailView {
    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    private LinearLayoutManager layoutManager;
    private TeacherAdapter adapter;
    private List<TeacherDetialBean> teachers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty-state text and image are handed to the base list once, at creation.
        showEmptyData(R.string.no_attention, R.mipmap.icon_empyt_attention);
    }

    @Override
    protected void onResume() {
        // Loading here, not in onCreate, fetches the list on first show and again each time the
        // screen returns to the foreground.
        super.onResume();
        ((AttentionPresenter) presenter).loadAttentionList();
    }

    @Override
    public void showList(List data) {
        super.showList(data);
    }




    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((AttentionPresenter) presenter).loadAttentionList();

    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();


    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        // The position indexes teachers directly, so rows and list entries must stay aligned one
        // to one.
        ActivityNavigator.openTeacherDetail(this,teachers.get(position).getLecturer_no());

    }

    @Override
    public void onResetNetClick() {
        super.onResetNetClick();
        ((AttentionPresenter) presenter).loadAttentionList();

    }

    @Override
    protected MultiItemTypeAdapter<TeacherDetialBean> createAdapter() {
        // The attention listener is attached only when the adapter is first built.
        if (adapter == null) {
            adapter = new TeacherAdapter(getContext(),R.layout.adapter_myattention_item,teachers);
            adapter.setAttentionListener(this);
        }
        return adapter;
    }

    @Override
    protected List<TeacherDetialBean> createDataList() {
        return teachers;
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
        // This screen reuses the finance news layout.
        return R.layout.activity_finance_news;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText("我的关注");

    }

    public AttentionPresenter initListeners() {

        return new AttentionPresenter();
    }

   @Override
   public void showFollowResult(Result result, TeacherDetialBean teacher) {
      // On success the teacher the request was for is removed from the shared list. The adapter
      // is notified either way.
      if (result != null && result.isOk()) {
         // remove(Object) matches by equals, which finds the instance that was passed through
         // loadTradeResult.
         teachers.remove(teacher);
      }
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onAttentionClick(final TeacherDetialBean temp) {
      // The tapped teacher goes with the request, so its result removes that row.
      ((AttentionPresenter) presenter).loadTradeResult(temp);

   }
}
