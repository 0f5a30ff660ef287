/*
 * Lists teacher comments page by page, 15 per page, with pull-to-refresh and load-more on scroll.
 * mCurrentPage is shared state: a refresh resets it to 1 and replaces the adapter data, while a
 * load-more increments it first and appends. A failed load-more rolls the page back, so the same
 * page is requested again. Each response decides from curPage and totalRows whether more pages
 * remain.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherCommentListAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 名师热评
 */
@ContentView(R.layout.activity_teacher_comment_list)
public class TeacherCommentListActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_comment)
    private RecyclerView mLstComment;
    private TeacherCommentListAdapter mCommentAdapter;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * The 1-based page sent with each request; it changes only just before a request or after a
     * failed load-more.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("名师热评");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(layoutManager);
        mCommentAdapter = new TeacherCommentListAdapter(null);
        mLstComment.setAdapter(mCommentAdapter);
    }

    private void initData() {
        initEvent();
        getTeacherComments(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getTeacherComments(true);
        });
        mCommentAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getTeacherComments(false);
        }, mLstComment);
    }

    private void getTeacherComments(final boolean isRefresh) {
        // The page size of 15 here must match the 15 in the end-of-data check below.
        Call<CommonResult<List<TeacherComment>>> call = m.mIndexService.getTeacherComments(mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<TeacherComment>>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, CommonResult<List<TeacherComment>> resp, List<TeacherComment> response) {
                super.onSuccessResponse(call, resp, response);
                // Stops the refresh spinner on every outcome, including load-more calls.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mCommentAdapter.setNewData(response);
                } else {
                    mCommentAdapter.addData(response);
                }

                // 加载更多事件处理
                if (resp.curPage * 15 >= resp.totalRows) {
                    mCommentAdapter.loadMoreEnd(true);
                } else {
                    mCommentAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherComment>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh keeps page 1; a failed load-more undoes its increment and marks
                // the load as failed.
                if (!isRefresh) {
                    mCurrentPage--;
                    mCommentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<TeacherComment>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mCommentAdapter.loadMoreFail();
                }
            }
        });
    }
}
