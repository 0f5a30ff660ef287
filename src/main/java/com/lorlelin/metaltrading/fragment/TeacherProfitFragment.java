/*
 * Shows a paged list of teachers' profit data in a RecyclerView, with pull-to-refresh and
 * load-more. Both gestures go through getTeachers, which asks the teacher service for pages of 15
 * and either replaces or appends the adapter data. mCurrentPage is shared by the refresh listener,
 * the load-more listener and the failure callbacks, so a failed load-more can step it back.
 * Tapping a row posts the Teacher on EventBus, tagged with a target string taken from the fragment
 * arguments, and can close the host activity.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherProfitAdapter;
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

@ContentView(R.layout.fragment_teacher_profit)
public class TeacherProfitFragment extends BaseFragment {
    @ViewInject(R.id.lst_teacher)
    private RecyclerView mLstTeacher;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    private TeacherProfitAdapter mTeacherAdapter;
    private int mCurrentPage = 1;
    private String mTagTarget = "";
    private boolean mIsCloseAfterSelect = false;


    @Override
    protected void onCreateView() {
        super.onCreateView();
        // initView must run before initData, because initEvent attaches listeners to the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstTeacher.setLayoutManager(layoutManager);
        // The adapter starts with no list; the first getTeachers(true) call from initData fills
        // it.
        mTeacherAdapter = new TeacherProfitAdapter(null);
        mLstTeacher.setAdapter(mTeacherAdapter);

    }

    protected void initData() {
        //获取传递的参数
        mIsCloseAfterSelect = getArguments().getBoolean("extra_close_after_select", false);
        mTagTarget = getArguments().getString("extra_request_target");
        initEvent();
        getTeachers(true);
    }

    private void initEvent() {
        mTeacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            Teacher teacher = mTeacherAdapter.getItem(position);
            // The event carries mTagTarget so that subscribers can match the selection to the
            // request that opened this list.
            EventBus.getDefault().post(new EventWrapper(teacher, mTagTarget));

            if (mIsCloseAfterSelect)
                getActivity().finish();
        });

        mSwipeLayout.setOnRefreshListener(() -> {
            // A refresh always restarts from page 1, so no rollback of the page is needed if it
            // fails.
            mCurrentPage = 1;
            getTeachers(true);
        });

        mTeacherAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request is sent; the failure callbacks undo this for
            // load-more calls.
            mCurrentPage++;
            getTeachers(false);
        }, mLstTeacher);
    }

    private void getTeachers(boolean isRefresh) {
        Call<CommonResult<List<Teacher>>> call =
                m.mTeacherService.getTeacherProfit(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<Teacher>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Teacher>>> call, CommonResult<List<Teacher>> resp, List<Teacher> response) {
                super.onSuccessResponse(call, resp, response);
                // The spinner is stopped on success and on both failure paths.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mTeacherAdapter.setNewData(response);
                } else {
                    mTeacherAdapter.addData(response);
                }

                // The server's curPage is used, not mCurrentPage. For example, with curPage 3 and
                // totalRows 40, 45 >= 40 marks the end; with curPage 2, 30 < 40 keeps load-more
                // enabled.
                if (resp.curPage * 15 >= resp.totalRows)
                    mTeacherAdapter.loadMoreEnd(true);
                else mTeacherAdapter.loadMoreComplete();
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Teacher>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    // Stepping back keeps the next load-more attempt on the same page. For
                    // example, a failed request for page 3 returns mCurrentPage to 2, and the next
                    // scroll asks for page 3 again.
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
                mTeacherAdapter.loadMoreComplete();
            }
        });
    }
}
