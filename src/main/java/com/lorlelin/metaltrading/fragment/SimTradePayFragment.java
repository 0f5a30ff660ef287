/*
 * Shows a list of payment options with the toolbar hidden; tapping a row marks it as selected and
 * redraws the list.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradePaySelectAdapter;
import com.lorlelin.metaltrading.bean.SimTradePayInfo;

import java.util.ArrayList;
import java.util.List;

public class SimTradePayFragment extends BaseFragment {

    private ListView payList;
    private SimTradePaySelectAdapter payAdapter;
    private List<SimTradePayInfo> payItems = new ArrayList<>();
    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();

        payList=(ListView)contentView.findViewById(R.id.listview);

        // The five null entries make the list five rows long, and none of the rows carries a data
        // object.
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);
        payItems.add(null);
        payAdapter=new SimTradePaySelectAdapter(getContext(),R.layout.simtrade_pay_item,payItems);

        payList.setAdapter(payAdapter);

        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//添加监听事件
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection lives in the adapter's public selectedPosition field, and
                // notifyDataSetChanged makes the visible rows redraw against the new value.
                payAdapter.selectedPosition=position;
                payAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_simtrade_pay, null);
    }

}
