/*
 * Shows the teachers the user follows in a list built by BaseListMvpActivity, reloading it through
 * MyAttentionPresenter on every resume and on refresh. The same teachers list backs the adapter,
 * createDataList and item clicks, so a tapped position maps directly to the teacher whose detail
 * page opens. Unfollow requests are queued in pendingUnfollows, and their results are matched to
 * them first in, first out.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TeacherAttentionAdapter;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.TeacherDetialBean;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.MyAttentionPresenter;
import com.zensavan.goldtrading.view.MyAttentionView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseListMvpActivity implements TeacherAttentionAdapter.OnUnfollowListener, MyAttentionView {

    private TeacherAttentionAdapter adapter6;
    private LinearLayoutManager layoutManager;
    /**
     * This one instance is shared by the adapter, createDataList and onItemClick, and it must stay
     * the same instance for list positions to line up.
     */
    private List<TeacherDetialBean> teachers = new ArrayList<>();
    private final List<TeacherDetialBean> pendingUnfollows = new ArrayList<>();

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmptyData(R.string.no_attention, R.mipmap.icon_empyt_attention);
    }

    @Override
    protected void onResume() {
        // Loading runs on every return to the foreground, so follows changed on other screens show
        // up here.
        super.onResume();
        ((MyAttentionPresenter) presenter).loadAttentions();
    }

    @Override
    public void setData(List list) {
        super.setData(list);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((MyAttentionPresenter) presenter).loadAttentions();
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
    }

    @Override
    protected void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(itemView, holder, position);
        DialogUtils.openTeacherDetail(this, teachers.get(position).getLecturer_no());
    }

    @Override
    protected com.a.a.b.b_2<TeacherDetialBean> createAdapter() {
        // The adapter is created once and reused, so the unfollow listener is attached to a single
        // adapter instance.
        if (adapter6 == null) {
            adapter6 = new TeacherAttentionAdapter(getContext(), R.layout.adapter_myattention_item, teachers);
            adapter6.setOnUnfollowListener(this);
        }
        return adapter6;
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
        return R.layout.activity_finance_news;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title is set after onCreate has completed, once the base class has done its own
        // setup.
        titleText.setText("我的关注");
    }

    public MyAttentionPresenter createPresenter() {
        return new MyAttentionPresenter();
    }

    @Override
    public void onUnfollowResult(Result result) {
        // Takes the oldest pending request; unfollowing A and then B makes the first reply pop A.
        // A failed or null result still pops its entry but leaves that teacher in the list.
        TeacherDetialBean done = pendingUnfollows.isEmpty() ? null : pendingUnfollows.remove(0);
        if (result != null && result.isOk()) {
            if (done != null) {
                teachers.remove(done);
            }
        }
        // The adapter is refreshed in every case, so the list matches teachers even when nothing
        // was removed.
        adapter6.notifyDataSetChanged();
    }


    @Override
    public void onUnfollow(TeacherDetialBean teacher) {
        // Queued so onUnfollowResult knows which entry to drop. Replies are matched in the order
        // the requests were sent.
        pendingUnfollows.add(teacher);
        ((MyAttentionPresenter) presenter).unfollow(teacher.getLecturer_no());
    }
}
