/*
 * Sets up a pull-to-refresh list for SimTradePayInfo items with the toolbar hidden, binding an
 * adapter over the flows list to the inner list view.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradePayInfoAdapter;
import com.lorlelin.metaltrading.bean.SimTradePayInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SimTradePayRecordFragment extends BaseFragment {
    private PullToRefreshListView refreshList;
    private ListView listView;
    private SimTradePayInfoAdapter flowAdapter;
    /**
     * This is the adapter's backing list, so the rows shown are whatever this list holds.
     */
    private List<SimTradePayInfo> flows = new ArrayList<>();
    private LinearLayout emptyView;

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();

        refreshList = ((PullToRefreshListView) contentView.findViewById(R.id.listview));
        // The adapter is set on the ListView inside the PullToRefreshListView, obtained through
        // getRefreshableView, not on the wrapper itself.
        listView = refreshList.getRefreshableView();
        flowAdapter = new SimTradePayInfoAdapter(getContext(), R.layout.transfer_flow_query_list_item, flows);
        emptyView=(LinearLayout) contentView.findViewById(R.id.empty_view);

        listView.setAdapter(flowAdapter);



    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_flow, null);
    }

}
