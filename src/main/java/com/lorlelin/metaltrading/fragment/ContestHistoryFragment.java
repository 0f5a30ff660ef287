/*
 * Fetches the match history for the current account once when the view is created and shows it in
 * a list. initView sets up an empty adapter that the success callback fills. Failures show the
 * server message as a toast, and nothing is retried.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ContestHistoryAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.MatchHistoryInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_contest_history)
public class ContestHistoryFragment extends BaseFragment {

    @ViewInject(R.id.lst_history)
    private RecyclerView mLstHistory;

    private ContestHistoryAdapter mHisAdapter;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstHistory.setLayoutManager(layoutManager);
        // The adapter starts empty, and each successful response replaces its data.
        mHisAdapter = new ContestHistoryAdapter(null);
        mLstHistory.setAdapter(mHisAdapter);
    }

    protected void initData() {
        getMatchHistory();
    }

    private void getMatchHistory() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        // onlyMine is sent as 0, alongside the account id from BaseData.
        paramsMap.put("onlyMine", 0);
        Call<CommonResult<List<MatchHistoryInfo>>> call = m.mTradeService.
                getMatchHistory(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<MatchHistoryInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<MatchHistoryInfo>>> call,
                                          CommonResult<List<MatchHistoryInfo>> resp,
                                          List<MatchHistoryInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // The whole list is replaced, so there is no paging here, and a repeat call shows
                // only the latest result.
                mHisAdapter.setNewData(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<MatchHistoryInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<MatchHistoryInfo>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<MatchHistoryInfo>>> response,
                                       String msg) {
                super.onFailResponse(response, msg);
                // The list keeps whatever it showed before the failure.
                m.showToast(msg);
            }
        });
    }
}
