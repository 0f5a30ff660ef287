/*
 * Shows a single, non-paginated list of lecturers and lets the user follow one from each row.
 * teacherList is shared by the adapter, by createDataList and by the click handlers, so a row
 * position maps straight to a bean. Every load goes through the presenter's loadTeachers and ends
 * in showList. A successful follow result, or any Result posted on the EventBus, triggers a
 * reload.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.FamousTeacherListAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TeacherPresenter;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherBean;
import com.lorlelin.metaltrading.views.TeacherListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherListActivity extends BaseListMvpActivity implements FamousTeacherListAdapter.OnFollowClickListener,TeacherListView {
    /**
     * The same list instance is given to the adapter and returned from createDataList; the
     * positions used by onItemClick and onFollowClick index into it.
     */
    List<TeacherBean> teacherList = new ArrayList<>();
    private FamousTeacherListAdapter teacherAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public BasePresenter createPresenter() {
        return createTeacherPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh and load-more are both switched off, so the call below and the reloads
        // further down are the only fetches.
        refreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        recyclerView.setLoadingMoreEnabled(false);
        // Registered before loading so onEventMainThread can react to Result events; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        showLoading("正在加载...");
        ((TeacherPresenter) presenter).loadTeachers();
    }

    @Override
    protected MultiItemTypeAdapter<TeacherBean> createAdapter() {
        // Built once and cached, so repeated calls return the same adapter with the follow
        // listener already attached.
        if(null == teacherAdapter){
            teacherAdapter = new FamousTeacherListAdapter(this, R.layout.adapter_famousteacherlist_item, teacherList);
            teacherAdapter.setOnFollowClickListener(this);
        }
        return teacherAdapter;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        ActivityNavigator.openTeacherDetail(this, teacherList.get(position).getLecturer_no());
    }

    @Override
    protected List<TeacherBean> createDataList() {
        return teacherList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if(null==layoutManager){
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        // Ends the loading indicator shown in onCreate or after a follow tap.
        hideLoading();
    }

    public TeacherPresenter createTeacherPresenter() {
        return new TeacherPresenter();
    }

    @Override
    public void onFollowClick(int postion) {
        // Sends the tapped lecturer's number with true; the outcome arrives in showTeacherResult.
        showLoading("请稍等...");
        ((TeacherPresenter) presenter).submitTeacherAction(teacherList.get(postion).getLecturer_no(),true);
    }

    @Override
    public void showTeacherResult(Result result) {
        // Only a successful result reloads the list; either way the loading indicator is hidden
        // here.
        if(result.isOk()){
            ((TeacherPresenter) presenter).loadTeachers();
        }
        hideLoading();
    }

    /**
     * EventBus calls this on the main thread for each posted Result, whoever posted it, and each
     * one reloads the whole list.
     */
    public void onEventMainThread(Result result) {
        ((TeacherPresenter) presenter).loadTeachers();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



}
