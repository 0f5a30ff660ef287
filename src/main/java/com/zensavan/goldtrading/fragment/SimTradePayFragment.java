/*
 * Shows a fixed list of five pay options in which tapping a row marks it as the selected one.
 */
package com.zensavan.goldtrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.PayListAdapter;
import com.zensavan.goldtrading.bean.SimTradePayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class SimTradePayFragment extends BaseFragment {

    private ListView listView;

    private List<SimTradePayInfo> payItems = new ArrayList<SimTradePayInfo>();

    private PayListAdapter payAdapter;

    @Override
    protected void initView(View view) {
        hideToolbar();
        listView = (ListView) view.findViewById(R.id.listview);

        // Five null entries make five rows; no row carries item data.
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);

        payAdapter = new PayListAdapter(getContext(), R.layout.simtrade_pay_item, payItems);
        listView.setAdapter(payAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selectedPosition field holds the choice, and the redraw shows the
                // newly selected row.
                payAdapter.selectedPosition = position;
                payAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_simtrade_pay, null);
    }
}
