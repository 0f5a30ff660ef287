/*
 * Shows a paged list of calendar entries for one day, with pull-to-refresh and load-more.
 * newInstance stores the day. initView builds the list and adapter before initEvent attaches
 * listeners to them, and then the first page is requested. Each request sends the day as occurDate
 * with page mCurrentPage and size 15. A refresh resets to page 1 and replaces the data, while
 * load-more advances the page and appends.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CalInfoAdapter;
import com.lorlelin.metaltrading.entity.CalInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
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

@ContentView(R.layout.fragment_cal_info_sub)
public class CalInfoSubFragment extends BaseFragment {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_info)
    private RecyclerView mLstInfo;

    private CalInfoAdapter mCalAdapter;
    private Calendar mCal;
    /**
     * One-based page number; a failed load-more steps it back so the next attempt asks for the
     * same page again.
     */
    private int mCurrentPage = 1;


    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstInfo.setLayoutManager(layoutManager);
        // The adapter starts with no data; the first response fills it.
        mCalAdapter = new CalInfoAdapter(null);
        mLstInfo.setAdapter(mCalAdapter);
    }


    /**
     * initEvent must follow initView because it attaches a listener to mCalAdapter.
     */
    protected void initData() {
        initEvent();
        getCalInfoList(true);
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getCalInfoList(true);
        });
        mCalAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getCalInfoList(false);
        }, mLstInfo);
    }

    /**
     * 参数进入
     *
     * @param cal
     * @return
     */
    public static CalInfoSubFragment newInstance(Calendar cal) {
        // mCal is set straight on the field and kept in the arguments, so a recreated instance can
        // restore it. Instances must come from this method.
        CalInfoSubFragment fragment = new CalInfoSubFragment();
        fragment.mCal = cal;
        Bundle args = new Bundle();
        args.putSerializable("cal", cal);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 获取当前日期下的行情信息列表
     */
    private void getCalInfoList(boolean isRefresh) {
        // mCal is null when the system recreated the fragment without newInstance, so the day is
        // read back from the arguments Bundle.
        if (mCal == null) {
            mCal = (Calendar) getArguments().getSerializable("cal");
        }
        String date = TimeUtils.date2String(mCal.getTime(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("occurDate", date);
        Call<CommonResult<List<CalInfo>>> call = m.mInfoService.getCalInfoList(GsonUtil.gson.toJson(paramsMap),
                mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<CalInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<CalInfo>>> call,
                                          CommonResult<List<CalInfo>> resp,
                                          List<CalInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mCalAdapter.setNewData(response);
                } else {
                    mCalAdapter.addData(response);
                }
                // The end test assumes the page size of 15 used in the request. With totalRows 40,
                // page 3 gives 45 >= 40 and load-more ends, while page 2 gives 30 < 40 and it
                // stays enabled.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mCalAdapter.loadMoreEnd(true);
                } else {
                    mCalAdapter.loadMoreComplete();
                }
                // The empty layout is set only after a response arrives, so it does not appear
                // while the first request is pending.
                mCalAdapter.setEmptyView(R.layout.empty_view);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<CalInfo>>> response,
                                       String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh keeps the old list and page. A failed load-more rolls the page
                // back and marks the footer as failed.
                if (!isRefresh) {
                    mCurrentPage--;
                    mCalAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<CalInfo>>> call,
                                  Throwable t) {
                super.onFailure(call, t);
                // A network failure is handled like a failed response but shows no toast.
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mCalAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<CalInfo>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

}
