/*
 * Shows a paged list of live-room programs for one date and lets a logged-in user join one. The
 * date comes in through newInstance and is read back from the arguments in onCreateView when the
 * field is empty. getPrograms puts that date into each request. Pull-to-refresh resets to page 1
 * and replaces the list, while the adapter's load-more callback advances mCurrentPage and appends.
 * Each successful response decides whether more pages remain by comparing curPage times the page
 * size of 15 with totalRows.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ProgramAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Program;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.LiveHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播间节目
 */
@ContentView(R.layout.fragment_program)
public class ProgramFragment extends BaseFragment {

    @ViewInject(R.id.lst_program)
    private RecyclerView mLstProgram;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    private ProgramAdapter mProgramAdapter;
    /**
     * The page index starts at 1 and is shared by refresh, load-more and the failure handlers; it
     * is sent as the page number with a fixed size of 15.
     */
    private int mCurrentPage = 1;
    private Calendar mCal;
    private Program mProgram;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // newInstance sets the field directly, but only the arguments Bundle survives recreation
        // of the fragment, so the date is read back from there when the field is null.
        if (mCal == null && getArguments() != null) {
            mCal = (Calendar) getArguments().getSerializable("cal");
        }
        // initView must run before initData, because initEvent registers listeners on the adapter
        // that initView creates.
        initView();
        initData();
    }

    /**
     * The date is kept in the field mCal and in the arguments; getPrograms sends no request while it is null.
     */
    public static ProgramFragment newInstance(Calendar cal) {
        ProgramFragment fragment = new ProgramFragment();
        fragment.mCal = cal;
        Bundle args = new Bundle();
        args.putSerializable("cal", cal);
        fragment.setArguments(args);

        return fragment;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstProgram.setLayoutManager(layoutManager);
        // The adapter starts with no data; the first getPrograms(true) call fills it through
        // setNewData.
        mProgramAdapter = new ProgramAdapter(null);
        mLstProgram.setAdapter(mProgramAdapter);
    }

    protected void initData() {
        initEvent();
        getPrograms(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            // A refresh always restarts from the first page, so the page counter matches the list
            // it replaces.
            mCurrentPage = 1;
            getPrograms(true);
        });

        mProgramAdapter.setOnLoadMoreListener(() -> {
            // The counter is advanced before the request is sent; both failure handlers step it
            // back, so a retry asks for the same page again.
            mCurrentPage++;
            getPrograms(false);
        }, mLstProgram);

        mProgramAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (m.checkLogin(true)) {
                // The clicked item is kept in mProgram and then handed to LiveHelper, but only
                // when m.checkLogin(true) returns true.
                mProgram = mProgramAdapter.getItem(position);

                LiveHelper.newInstance(m).joinLive(mProgram);
            }
        });
    }

    private void getPrograms(boolean isRefresh) {
        Map<String, String> paramsMap =  new HashMap<>();

        if (mCal != null) {
            // The date is sent as four-digit year, month and day joined by dashes, formatted in
            // Locale.US.
            paramsMap.put("date", TimeUtils.date2String(mCal.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.US)));
            // The date filter goes as a JSON string of the params map, and the page and fixed size
            // 15 go as separate arguments.
            Call<CommonResult<List<Program>>> call = m.mMarketService.getAllChannels( GsonUtil.gson.toJson(paramsMap), mCurrentPage, 15);
            call.enqueue(new CommonResultCallback<List<Program>>() {
                @Override
                public void onSuccessResponse(Call<CommonResult<List<Program>>> call, CommonResult<List<Program>> resp, List<Program> response) {
                    super.onSuccessResponse(call, resp, response);

                    mSwipeLayout.setRefreshing(false);

                    // A refresh replaces the whole list with the first page, and load-more appends
                    // the next page to what is already shown.
                    if (isRefresh) {
                        mProgramAdapter.setNewData(response);
                    } else {
                        mProgramAdapter.addData(response);
                    }

                    // For example, curPage 2 with totalRows 30 gives 30 >= 30, so load-more ends;
                    // with totalRows 31 it gives 30 < 31, and load-more stays available.
                    if (resp.curPage * 15 >= resp.totalRows) {
                        mProgramAdapter.loadMoreEnd(true);
                    } else {
                        mProgramAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onFailResponse(Response<CommonResult<List<Program>>> response, String msg) {
                    super.onFailResponse(response, msg);
                    mSwipeLayout.setRefreshing(false);
                    // A failed refresh leaves the list and page as they were; only a failed
                    // load-more undoes the increment and puts the adapter into its failed
                    // load-more state.
                    if (!isRefresh) {
                        mCurrentPage--;
                        mProgramAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(Call<CommonResult<List<Program>>> call, Throwable t) {
                    super.onFailure(call, t);
                    mSwipeLayout.setRefreshing(false);
                    if (!isRefresh) {
                        mCurrentPage--;
                        mProgramAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onTokenOvertime(Response<CommonResult<List<Program>>> response) {
                    super.onTokenOvertime(response);
                }
            });
        }
    }
}
