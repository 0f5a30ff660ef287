package com.zensavan.goldtrading.fragment;

import android.view.View;
import android.widget.Toast;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.EntrustAdapter;
import com.zensavan.goldtrading.bean.TDTradeEntrustInfo;
import com.zensavan.goldtrading.bean.TDTradeEntrustInfoList;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 委托查询
 */
public class HistoryEntrustFragment extends AbstractHistoryQueryFragment {

    private EntrustAdapter adapter;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        getTitleListLayout().inflateTitleLayout(R.layout.td_his_entrust_query_list_header);
        adapter = new EntrustAdapter(getContext());
        getListView().setAdapter(adapter);
        setEmptyData(R.mipmap.entrust_empty_data, R.string.empty_entrust_text);
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.LOAD_MORE);
    }

    @Override
    void loadRecords(String startDate, String endDate) {
        GoldTradingApi.queryEntrust(startDate, endDate, 1, responseHandler);
    }

    @Override
    protected void loadMoreData() {
    }

    private AsyncHttpResponseHandler responseHandler = new ApiCallback() {

        @Override
        public void onSuccess(byte[] responseBody) {
            getPtrFrameLayout().refreshComplete();
            new String(responseBody);
            TDTradeEntrustInfoList entrustInfoList = JsonParser.getInstance().parse(responseBody, TDTradeEntrustInfoList.class);
            if (entrustInfoList != null && entrustInfoList.isOk()) {
                List<TDTradeEntrustInfo> list = entrustInfoList.getList();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), "委托查询失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            getPtrFrameLayout().refreshComplete();
        }

    };

}
