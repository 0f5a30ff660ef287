package com.zensavan.goldtrading.fragment;

import android.util.Log;
import android.view.View;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TurnoverAdapter;
import com.zensavan.goldtrading.bean.TDTradeTurnoverInfoList;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.apache.http.Header;

/**
 * 成交查询
 */
public class HistoryTurnoverFragment extends AbstractHistoryQueryFragment {

    private TurnoverAdapter adapter;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        getTitleListLayout().inflateTitleLayout(R.layout.td_his_turnover_query_list_header);
        adapter = new TurnoverAdapter(getContext());
        getListView().setAdapter(adapter);
        setEmptyData(R.mipmap.turnover_empty_data, R.string.empty_turnover_text);
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.LOAD_MORE);
    }

    @Override
    void loadRecords(String startDate, String endDate) {
        GoldTradingApi.queryTurnover(startDate, endDate, 1, 1000, responseHandler);
    }

    @Override
    protected void loadMoreData() {
    }

    private AsyncHttpResponseHandler responseHandler = new ApiCallback() {

        @Override
        public void onSuccess(byte[] responseBody) {
            getPtrFrameLayout().refreshComplete();
            String s = new String(responseBody);
            Log.d("turnoverquery", "onSuccess: " + s);
            TDTradeTurnoverInfoList turnoverInfoList = JsonParser.getInstance().parse(responseBody, TDTradeTurnoverInfoList.class);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            getPtrFrameLayout().refreshComplete();
        }
    };
}
