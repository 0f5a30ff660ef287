/*
 * Shows the current account's contest summary and its contest list, using two independent
 * trade-service requests. Both send the account id as a JSON string such as {"acctId": …}. The
 * summary fills text views by id, and the list result replaces the adapter data, which is empty
 * until then.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SortAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.MatchListInfo;
import com.lorlelin.metaltrading.entity.MatchSortInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_my_contest_sort)
public class MyContestSortFragment extends BaseFragment {

    @ViewInject(R.id.tv_ranking)
    private TextView mTvRanking;
    @ViewInject(R.id.tv_defeatRate)
    private TextView mTvdefeatRate;
    @ViewInject(R.id.tv_profit)
    private TextView mTvprofit;
    @ViewInject(R.id.tv_profitRate)
    private TextView mTvprofitRate;
    @ViewInject(R.id.tv_times)
    private TextView mTvtimes;
    @ViewInject(R.id.tv_money)
    private TextView mTvmoney;
    @ViewInject(R.id.lst_sort)
    private RecyclerView mLstSort;
    private SortAdapter mSortAdapter;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstSort.setLayoutManager(layoutManager);
        // The adapter starts with null data; getMatchListData later supplies the rows through
        // setNewData.
        mSortAdapter = new SortAdapter(null);
        mLstSort.setAdapter(mSortAdapter);
        // Keeping the list from taking focus in touch mode and from nested scrolling stops it from
        // acting as a separate scroller inside the page.
        mLstSort.setFocusableInTouchMode(false);
        mLstSort.setNestedScrollingEnabled(false);

    }

    protected void initData() {
        // The two requests run in parallel with no ordering between them; each updates its own
        // part of the screen.
        getMatchSort();
        getMatchListData();
    }

    /**
     * 获取我的赛事数据
     */
    private void getMatchSort() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<MatchSortInfo>> call = m.mTradeService.getMatchSort(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<MatchSortInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<MatchSortInfo>> call, CommonResult<MatchSortInfo> resp, MatchSortInfo response) {
                super.onSuccessResponse(call, resp, response);
                // The summary is drawn from the three-argument success variant.
                setMatchSortData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<MatchSortInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                // The server message is shown and the previous values stay on screen.
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<MatchSortInfo>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void setMatchSortData(MatchSortInfo data) {
        // Both rates are passed through Double.valueOf before "%" is added, so a whole value such
        // as 12 appears as "12.0%".
        String defeatRate = Double.valueOf(data.defeatRate) + "%";
        String profitRate = Double.valueOf(data.profitRate) + "%";
        // The other fields are written by view id exactly as received, with no formatting.
        setText(R.id.tv_ranking, data.ranking);
        setText(R.id.tv_defeatRate, defeatRate);
        setText(R.id.tv_profit, data.profit);
        setText(R.id.tv_profitRate, profitRate);
        setText(R.id.tv_times, data.times);
        setText(R.id.tv_money, data.money);
    }

    private void getMatchListData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acctId", BaseData.getAcctId());
        Call<CommonResult<List<MatchListInfo>>> call = m.mTradeService.getMatchList(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<MatchListInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<MatchListInfo>>> call, CommonResult<List<MatchListInfo>> resp, List<MatchListInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // The list is replaced, not appended, so a repeated call never duplicates rows.
                mSortAdapter.setNewData(response);
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<List<MatchListInfo>>> call, List<MatchListInfo> response) {
                // This two-argument variant only delegates; the rows come from the three-argument
                // one above.
                super.onSuccessResponse(call, response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<MatchListInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<MatchListInfo>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<MatchListInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
