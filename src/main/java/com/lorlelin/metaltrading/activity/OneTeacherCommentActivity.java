/*
 * Shows a paged list of one lecturer's comments, identified by an intent extra. Page 1 is reloaded
 * on swipe-to-refresh or when an EventWrapper addressed to this class with code 100 arrives
 * through EventBus; the adapter's load-more fetches the next page. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy, so events are received only while it exists.
 * Every load goes through getOneTeachComment, which sends the page state held in mCurrentPage.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherCommentAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 名师热评
 */
@ContentView(R.layout.activity_oneteacher_comment)
public class OneTeacherCommentActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_onecomment)
    private RecyclerView mLstComment;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    //名师的id
    public static final String ONE_TEACHER_COMMENT_ID = "one_teacher_comment_id";
    /**
     * Code matched in onGetEvent; another screen posts an EventWrapper for this class with this
     * code to force a reload.
     */
    public static final int REQUEST_REFRESH_COMMENT = 100;

    private String mTeacherId;
    /**
     * 1-based number of the page most recently requested, always sent with a page size of 15.
     */
    private int mCurrentPage = 1;
    private TeacherCommentAdapter mTeacherCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the first load, so a refresh event posted during the initial
        // request is still handled.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("名师热评");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(layoutManager);
        mTeacherCommentAdapter = new TeacherCommentAdapter(null);
        mLstComment.setAdapter(mTeacherCommentAdapter);
    }

    private void initData() {
        // The lecturer id must be read before the first fetch, because getOneTeachComment sends it
        // as "lecturerId".
        mTeacherId = getIntent().getStringExtra(ONE_TEACHER_COMMENT_ID);
        initEvent();
        getOneTeachComment(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getOneTeachComment(true);
        });

        // The page is advanced before the request; a failed load-more rolls it back.
        mTeacherCommentAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getOneTeachComment(false);
        }, mLstComment);
    }

    /**
     * Sends the JSON {"lecturerId": mTeacherId} with the current page and size 15. isRefresh
     * decides whether the response replaces or extends the adapter data.
     */
    private void getOneTeachComment(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("lecturerId", mTeacherId);
        Call<CommonResult<List<TeacherComment>>> call = m.mTeacherService.getOneTeaComment(GsonUtil.gson.toJson(params),
                mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<TeacherComment>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, CommonResult<List<TeacherComment>> resp, List<TeacherComment> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mTeacherCommentAdapter.setNewData(response);
                } else
                    mTeacherCommentAdapter.addData(response);

                // Loading ends once curPage * 15 reaches totalRows. For example, page 3 of 40 rows
                // gives 45 >= 40, so no further page is requested.
                if (resp.curPage * 15 >= resp.totalRows)
                    mTeacherCommentAdapter.loadMoreEnd(true);
                else
                    mTeacherCommentAdapter.loadMoreComplete();
            }

            // This two-argument overload only stops the refresh spinner and leaves the list data
            // unchanged.
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, List<TeacherComment> response) {
                super.onSuccessResponse(call, response);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherComment>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // Only a failed load-more steps the page back and shows the adapter's failure
                // state; a failed refresh leaves the page unchanged.
                if (!isRefresh) {
                    mCurrentPage--;
                    mTeacherCommentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<TeacherComment>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mTeacherCommentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<TeacherComment>>> response) {
                super.onTokenOvertime(response);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // Reacts only to events matched to this class with REQUEST_REFRESH_COMMENT, restarting at
        // page 1.
        if (EventWrapper.isMatch(event, getClass(), REQUEST_REFRESH_COMMENT)) {
            mCurrentPage = 1;
            getOneTeachComment(true);

        }
    }

}
