/*
 * Lists the current trade session's entrust orders in a pull-to-refresh list and reloads them on
 * every resume and on every pull. Only the first page is ever fetched, and only while a trade
 * session exists; otherwise the refresh indicator is simply closed. Tapping a row whose own error
 * number is not "0" shows its error text under a title built from the entrust status.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.EntrustAdapter;
import com.lorlelin.metaltrading.adapter.SimpleBeanAdapter;
import com.lorlelin.metaltrading.bean.TDTradeEntrustInfo;
import com.lorlelin.metaltrading.bean.TDTradeEntrustInfoList;
import com.lorlelin.metaltrading.common.TradeDictionary;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class TradeEntrustTdFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Declared as SimpleBeanAdapter but holds an EntrustAdapter, and setItems replaces its items
     * all at once.
     */
    private SimpleBeanAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void refreshData() {
        queryEntrust(true);
    }

    /**
     * Left empty, so pulling up loads nothing more.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void initContentViews(View view) {
        super.initContentViews(view);
        // Adds the column header above the list before the adapter is attached.
        getTitleListLayout().inflateTitleLayout(R.layout.td_entrust_query_list_header);
        adapter = new EntrustAdapter(getContext());
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        setEmptyView(R.mipmap.entrust_empty_data, R.string.empty_entrust_text);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.base_list_layout_scrollable, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void queryEntrust(boolean isFirstPage) {
        // When isFirstPage is false or there is no session, the request is skipped, but
        // refreshComplete still runs so the pull indicator does not stay open.
        if (isFirstPage && GoldApplication.getInstance().hasTradeSession()) {
            GoldTradingApi.getBusinessList(1, queryHandler);
        } else {
            getPtrFrameLayout().refreshComplete();
        }
    }

    private AsyncHttpResponseHandler queryHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] bytes) {
            // The refresh is completed first, on success and on failure alike, before anything is
            // parsed.
            getPtrFrameLayout().refreshComplete();
            Log.d("entrustquery", "onSuccess: " + new String(bytes));
            TDTradeEntrustInfoList infos = JsonParser.getInstance().parse(bytes, TDTradeEntrustInfoList.class);
            // A null parse result or a reply that is not ok keeps the rows already shown.
            if (infos != null && infos.isOk()) {
                List<TDTradeEntrustInfo> infoItems = infos.getList();
                adapter.setItems(infoItems);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            getPtrFrameLayout().refreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TDTradeEntrustInfo info = (TDTradeEntrustInfo) adapter.getItemAt(position);
        // An error number of "0" marks an entry without an error. For any other entry, an empty
        // errorInfo means nothing is shown.
        if (!"0".equals(info.getErrorNo())) {
            String errorInfo = info.getErrorInfo();
            if (!TextUtils.isEmpty(errorInfo)) {
                // The title is the status text from TradeDictionary followed by the word for
                // "reason".
                ActivityNavigator.showAlertDialog(getContext(), TradeDictionary.getEntrustStatus(info.getEntrustStatus()) + "原因", errorInfo);
            }
        }
    }
}
