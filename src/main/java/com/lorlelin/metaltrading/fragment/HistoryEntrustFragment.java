/*
 * Shows trade-entrust history for a date range in a list with its own column header and a
 * load-more style pull frame. loadRecords receives the range and queries page 1 of the records,
 * and responseHandler replaces the adapter's rows with the result. A failed or unparseable
 * response keeps the previous rows.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.EntrustHistoryAdapter;
import com.lorlelin.metaltrading.bean.TDTradeEntrustInfo;
import com.lorlelin.metaltrading.bean.TDTradeEntrustInfoList;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.apache.http.Header;

public class HistoryEntrustFragment extends AbstractHistoryQueryFragment {

    private EntrustHistoryAdapter entrustAdapter;

    @Override
    public void initContentViews(View view) {
        super.initContentViews(view);
        // The inflated header supplies the column titles that match the entrust rows.
        getTitleListLayout().inflateTitleLayout(R.layout.td_his_entrust_query_list_header);

        entrustAdapter = new EntrustHistoryAdapter(getContext());
        getListView().setAdapter(entrustAdapter);
        setEmptyView(R.mipmap.entrust_empty_data, R.string.empty_entrust_text);
        // LOAD_MORE mode is set on the pull frame after the adapter and empty view.
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.LOAD_MORE);
    }

    @Override
    void loadRecords(String startDate, String endDate) {
        // Always requests page 1, so each query shows only the first page of the range.
        GoldTradingApi.queryDailyRecords(startDate, endDate, 1, responseHandler);
    }

    @Override
    protected void loadMoreData() {
    }

    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            // Stops the pull indicator before parsing, so it ends even if the body is bad.
            getPtrFrameLayout().refreshComplete();
            String str = new String(responseBody);
            TDTradeEntrustInfoList bean = JsonParser.getInstance().fromJson(responseBody, TDTradeEntrustInfoList.class);
            // A failed or unparseable response keeps the previous rows and says so.
            if (bean != null && bean.isOk()) {
                List<TDTradeEntrustInfo> items = bean.getList();
                // The new list replaces the old rows rather than appending to them.
                entrustAdapter.setItems(items);
                entrustAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(getContext(), "委托查询失败");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A network failure only ends the indicator; rows stay and no message is shown.
            getPtrFrameLayout().refreshComplete();
        }
    };
}
