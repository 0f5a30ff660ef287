/*
 * Shows the entrust query list. Each resume calls loadData, which requests page 1 from
 * GoldTradingApi.queryEntrusts when a trade session exists. queryHandler parses the
 * TDTradeEntrustInfoList reply into the adapter. Load-more does nothing, so only that first page
 * is ever shown. Tapping a row whose error number is not "0" shows an alert, titled with the
 * entrust status text plus "原因", containing the row's error info.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.EntrustAdapter2;
import com.zensavan.goldtrading.adapter.TradeRecordAdapter;
import com.zensavan.goldtrading.bean.TDTradeEntrustInfo;
import com.zensavan.goldtrading.bean.TDTradeEntrustInfoList;
import com.zensavan.goldtrading.common.TradeDictionary;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 委托查询
 */
public class TradeEntrustTdFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Declared as a TradeRecordAdapter, but initView assigns an EntrustAdapter2.
     */
    private TradeRecordAdapter adapter;
    private AsyncHttpResponseHandler queryHandler = new ApiCallback() {

        @Override
        public void onSuccess(byte[] responseBody) {
            // The pull indicator is stopped first in both callbacks, before parsing, so it ends
            // whatever the reply holds.
            getPtrFrameLayout().refreshComplete();
            Log.d("entrustquery", "onSuccess: " + new String(responseBody));
            TDTradeEntrustInfoList list = JsonParser
                    .getInstance().parse(responseBody, TDTradeEntrustInfoList
                            .class);
            // Only a parsed reply that reports isOk replaces the rows; any other reply leaves the
            // current rows as they are.
            if (list != null && list.isOk()) {
                List<TDTradeEntrustInfo> entries = list.getList();
                adapter.setData(entries);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable throwable) {
            // A failed request leaves the shown rows unchanged and shows no message.
            getPtrFrameLayout().refreshComplete();
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-queried every time the screen returns to the foreground.
        loadData();
    }

    @Override
    protected void loadData() {
        // The flag only gates the request; passing false would send nothing.
        queryEntrust(true);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void initView(View mContainer) {
        super.initView(mContainer);
        // Adds the column header row above the list.
        getTitleListLayout().inflateTitleLayout(R.layout.td_entrust_query_list_header);
        adapter = new EntrustAdapter2(getContext());
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        setEmptyData(R.mipmap.entrust_empty_data,R.string.empty_entrust_text);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.base_list_layout_scrollable, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    private void queryEntrust(boolean showLoading) {
        // Without a trade session no request is sent, and queryHandler is not called.
        if (showLoading && GoldApplication.getInstance().hasTradeSession()) {
            GoldTradingApi.queryEntrusts(1, queryHandler);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a TDTradeEntrustInfo.
        TDTradeEntrustInfo entry = (TDTradeEntrustInfo) adapter.getItemAt(position);
        // Writing "0".equals(...) means a null error number is treated as a failed row rather than
        // throwing; rows with "0" ignore taps.
        if (!"0".equals(entry.getErrorNo())) {
            String errInfo = entry.getErrorInfo();
            // An empty or null error text shows no alert.
            if (!TextUtils.isEmpty(errInfo)) {

                DialogUtils.showAlertDialog(getContext(),TradeDictionary.getEntrustStatus(entry.getEntrustStatus())+"原因", errInfo);

            }
        }
    }

}
