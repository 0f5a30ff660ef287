/*
 * Shows a teacher's past videos in a paged list with pull-to-refresh and load-more. onCreate
 * builds the list, reads the lecturer id from the intent and fetches page 1. If a teacher JSON
 * extra is also given, that teacher's id is used instead. Refresh and load-more both go through
 * getHistoryVideos and share mCurrentPage: refresh resets it to 1 and replaces the data, while
 * load-more advances it and appends. Tapping an item passes the video id and picture, with the
 * teacher's title and brief, to LiveHelper.watchHistoryVdos.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HistoryVideoAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Teacher;
import com.lorlelin.metaltrading.entity.TeacherVideo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.LiveHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_history_video)
public class HistoryVideoActivity extends BaseActivity {

    /**
     * Intent key for a Teacher serialized as JSON; when present and non-empty, its id overrides
     * EXTRA_TEACHER_ID.
     */
    public static final String EXTRA_TEACHER_INFO = "extra_teacher_info";

    /**
     * Intent key for the lecturer id sent with each page request, used as is when no teacher JSON
     * is given.
     */
    public static final String EXTRA_TEACHER_ID = "extra_teacher_id";

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_video)
    private RecyclerView mLstVideo;

    private HistoryVideoAdapter mHistoryAdapter;

    private String mTeacherId;
    /**
     * Starts as an empty Teacher and is replaced by one again if parsing yields null, so it is
     * non-null by the time an item can be clicked.
     */
    private Teacher mTeacher = new Teacher();
    /**
     * 1-based page number sent to the server; refresh sets it to 1, load-more advances it and a
     * failed load-more steps it back.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("历史视频");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstVideo.setLayoutManager(layoutManager);
        // Created without data; the first successful response fills it through setNewData.
        mHistoryAdapter = new HistoryVideoAdapter(null);
        mLstVideo.setAdapter(mHistoryAdapter);
    }

    private void initData() {
        // Listeners go on mHistoryAdapter and mSwipeLayout, so initView must already have run.
        initEvent();
        mTeacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        String teacherJson = getIntent().getStringExtra(EXTRA_TEACHER_INFO);
        if (!TextUtils.isEmpty(teacherJson)) {
            // Gson returns null for a JSON null literal, which is why a fresh Teacher is
            // substituted below.
            mTeacher = GsonUtil.gson.fromJson(teacherJson, Teacher.class);
            if (mTeacher == null) {
                mTeacher = new Teacher();
            }
            // When both extras are sent, the teacher's id takes precedence over EXTRA_TEACHER_ID.
            mTeacherId = mTeacher.id;
        }

        getHistoryVideos(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getHistoryVideos(true);
        });

        mHistoryAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; onFailure undoes this step if the call
            // fails.
            mCurrentPage++;
            getHistoryVideos(false);
        }, mLstVideo);

        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherVideo teacherVideo = mHistoryAdapter.getItem(position);

            // The title and brief shown for the video come from mTeacher, which is only filled in
            // when EXTRA_TEACHER_INFO was passed.
            LiveHelper.newInstance(m)
                    .watchHistoryVdos(teacherVideo.id, mTeacher.title, mTeacher.brief, teacherVideo.mainPic);
        });
    }

    private void getHistoryVideos(boolean isRefresh) {
        Map<String, String> paramsMap = new HashMap<>();

        // The filter is sent as a JSON string, e.g. {"lecturerId":"42"}, together with the page
        // number and a fixed page size of 15.
        paramsMap.put("lecturerId", mTeacherId);

        Call<CommonResult<List<TeacherVideo>>> call = m.mTeacherService.getHistoryVdos(GsonUtil.gson.toJson(paramsMap),
                mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<TeacherVideo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherVideo>>> call, CommonResult<List<TeacherVideo>> resp, List<TeacherVideo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                // isRefresh is captured per request, so each response either replaces or appends
                // according to the call that produced it.
                if (isRefresh) {
                    mHistoryAdapter.setNewData(response);
                } else {
                    mHistoryAdapter.addData(response);
                }

                // Uses the server's curPage, not mCurrentPage. With 15 rows per page, curPage 2
                // and totalRows 30 give 30 >= 30, so load-more is switched off. With totalRows 31
                // it stays on.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mHistoryAdapter.loadMoreEnd(true);
                } else {
                    mHistoryAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherVideo>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<TeacherVideo>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<TeacherVideo>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                // Only a failed load-more rolls the page back and marks the footer as failed; a
                // failed refresh just stops the spinner.
                if (!isRefresh) {
                    mCurrentPage--;
                    mHistoryAdapter.loadMoreFail();
                }
            }
        });
    }
}
