/*
 * Lists trade records for a date range: loadRecords sends one request, and responseHandler fills
 * the adapter from the parsed reply, ending the pull frame's refresh on both success and failure.
 */
package com.lorlelin.metaltrading.fragment;

import android.util.Log;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TurnoverHistoryAdapter;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfoList;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.apache.http.Header;

public class HistoryTurnoverFragment extends AbstractHistoryQueryFragment {
    private TurnoverHistoryAdapter adapter;

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void initContentViews(View rootView) {
        super.initContentViews(rootView);

        getTitleListLayout().inflateTitleLayout(R.layout.td_his_turnover_query_list_header);

        adapter = new TurnoverHistoryAdapter(getContext());
        getListView().setAdapter(adapter);

        setEmptyView(R.mipmap.turnover_empty_data, R.string.empty_turnover_text);

        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.LOAD_MORE);
    }

    @Override
    void loadRecords(String startDate, String endDate) {
        // The numeric arguments 1 and 1000 are fixed, so each date range is fetched in a single
        // request with no follow-up pages.
        GoldTradingApi.queryTradeRecords(startDate, endDate, 1, 1000, responseHandler);
    }

    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            // Refresh is completed before parsing, so the loading indicator stops even when the
            // reply turns out unusable.
            getPtrFrameLayout().refreshComplete();
            Log.d("turnoverquery", "onSuccess: "+new String(response));
            TDTradeTurnoverInfoList turnoverList =
                    JsonParser.getInstance().parse(response, TDTradeTurnoverInfoList.class);
            // A null or not-ok reply leaves the current rows unchanged and shows no message.
            if (turnoverList != null && turnoverList.isOk()) {
                adapter.setItems(turnoverList.getResult_list());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure only the indicator is reset; the rows already shown stay.
            getPtrFrameLayout().refreshComplete();
        }
    };
}
