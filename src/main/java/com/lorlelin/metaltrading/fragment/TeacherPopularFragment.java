/*
 * Shows teachers ranked by popularity, 15 per page, and passes a tapped teacher to other screens
 * through EventBus. The arguments choose a target tag sent with each event and whether the hosting
 * activity closes after a selection. Refresh and load-more both go through getTeachers, which
 * replaces or appends results and ends load-more once curPage times 15 reaches totalRows.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherPopularAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.Teacher;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 人气列表
 */
@ContentView(R.layout.fragment_teacher_popular)
public class TeacherPopularFragment extends BaseFragment {
    @ViewInject(R.id.lst_teacher)
    private RecyclerView mLstTeacher;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    private TeacherPopularAdapter mTeacherAdapter;
    private int mCurrentPage = 1;

    /**
     * This tag is posted with each selection so receivers can tell which request the teacher
     * answers; initData overwrites it from the arguments.
     */
    private String mTagTarget =  "";

    // 是否在选择后退出activity
    private boolean mIsCloseAfterSelect = false;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstTeacher.setLayoutManager(layoutManager);
        mTeacherAdapter = new TeacherPopularAdapter(null);
        mLstTeacher.setAdapter(mTeacherAdapter);
    }

    protected void initData() {
        initEvent();

        // The arguments are read without a null check, so the fragment must be given a Bundle
        // before onCreateView runs.
        mIsCloseAfterSelect = getArguments().getBoolean("extra_close_after_select", false);
        // Bundle.getString returns null when the key is absent, so the empty default is replaced
        // with null in that case.
        mTagTarget = getArguments().getString("extra_request_target");
        getTeachers(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(()-> {
            mCurrentPage = 1;
            getTeachers(true);
        });

        mTeacherAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getTeachers(false);
        }, mLstTeacher);

        mTeacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            Teacher teacher = mTeacherAdapter.getItem(position);
            // The event carries the teacher and the target tag, and it is posted before the
            // activity may be finished.
            EventBus.getDefault().post(new EventWrapper(teacher, mTagTarget));


            if (mIsCloseAfterSelect) {
                getActivity().finish();
            }
        });
    }

    private void getTeachers(boolean isRefresh){
        Call<CommonResult<List<Teacher>>> call = m.mTeacherService.getTeacherPopular(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<Teacher>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Teacher>>> call, CommonResult<List<Teacher>> resp, List<Teacher> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mTeacherAdapter.setNewData(response);
                } else {
                    mTeacherAdapter.addData(response);
                }
                // For example, curPage 1 with 12 rows gives 15 >= 12, so there is a single page
                // and load-more ends at once.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mTeacherAdapter.loadMoreEnd(true);
                } else {
                    mTeacherAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Teacher>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Only load-more steps the page back; both failure paths then call
                    // loadMoreComplete, so load-more stays available for another try.
                    mCurrentPage--;
                }
                mTeacherAdapter.loadMoreComplete();
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<Teacher>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                }
                // The network-failure path does the same rollback as onFailResponse but shows no
                // message.
                mTeacherAdapter.loadMoreComplete();
            }
        });
    }
}
