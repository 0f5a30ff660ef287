/*
 * Sets up a pull-to-refresh list screen with the toolbar hidden: createContentView inflates the
 * layout, and initView binds a TransferFlowAdapter to the ListView inside the refresh widget,
 * using the records list as its data.
 */
package com.zensavan.goldtrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TransferFlowAdapter;
import com.zensavan.goldtrading.bean.SimTradePayInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SimTradePayRecordFragment extends BaseFragment {
    /**
     * Given to the adapter in initView as its item list.
     */
    private List<SimTradePayInfo> records = new ArrayList<>();
    private TransferFlowAdapter adapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout emptyView;


    @Override
    protected void initView(View view) {
        hideToolbar();
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The adapter is set on the inner ListView returned by getRefreshableView, not on the
        // PullToRefreshListView wrapper.
        listView = (ListView) refreshListView.getRefreshableView();

        adapter = new TransferFlowAdapter(getContext(), R.layout.transfer_flow_query_list_item, records);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        listView.setAdapter(adapter);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_flow,null);
    }

}
