/*
 * Shows a two-price quote list loaded from Quotation under the code "NYME". Its header has
 * separate buy and sell price columns, and it uses the hqfragment_gold_page layout. list is the
 * one object given to the adapter and read by the row click handler, so loading and pushed updates
 * modify it in place and then notify the adapter. A theme broadcast restyles the header and list,
 * the header change column toggles the adapter's display mode, and a row tap opens the detail
 * screen with the tapped quote and the full list.
 */
package com.lorlelin.metaltrading.quotation.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.activity.HqStockDetailActivity;
import com.lorlelin.metaltrading.quotation.adapter.HqOptionalAdapter;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纸黄金
 */

public class HqGoldPaperFragment extends HqBaseFragment implements QuotationListener {

    private TextView zdf_text;
    private ListView listview;
    private LinearLayout head_layout;
    private TextView stock_name;
    private View line;
    private HqOptionalAdapter adapter;
    /**
     * Shared by the adapter and the click handler. It is only cleared, filled or patched with set,
     * never replaced, so both keep seeing the same rows.
     */
    private List<QuoteData> list = new ArrayList<>();
    /**
     * Current change-column mode: 1 after the label switches to 涨跌, 0 after it switches back to
     * 涨跌幅. It is passed to the adapter on each toggle.
     */
    private int type = 0;
    private TextView bprice_text;
    private TextView sprice_text;
    /**
     * Restyles the fragment on each broadcast whose action is THEME_TYPE_RECEIVER. The action
     * string is the same one used in the registration filter.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("THEME_TYPE_RECEIVER")) {
                setTheme();
            }
        }
    };

    @Override
    public void initView(View view) {
        // Starts delivery of pushed quotes to refreshQuotationUI. onDestroy removes this listener
        // again.
        addQuotationListener(this);
    }

    @Override
    public void initData() {
        // Both callbacks dismiss the dialog, so it closes after either outcome.
        loadingDialog.setShow();
        Quotation.getInstance().initQuoteCache("NYME", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                // Clears and refills the existing list so the object held by the adapter and the
                // click handler gets the loaded rows. Replacing the reference would leave them on
                // the old object.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // A failed load leaves the rows unchanged and shows nothing beyond closing the
                // dialog.
                loadingDialog.setDismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This pairs with the unregister in onDestroyView. Keep exactly one register per unregister,
        // since unregistering an unknown receiver throws.
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));
        zdf_text = (TextView) view.findViewById(R.id.zdf_text);
        zdf_text.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        bprice_text = (TextView) view.findViewById(R.id.bprice_text);
        sprice_text = (TextView) view.findViewById(R.id.sprice_text);
        line = view.findViewById(R.id.line);
        // Built over the field list. initData and refreshQuotationUI update that same object
        // before notifying.
        adapter = new HqOptionalAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position indexes list directly. The full list also travels in the
                // bundle, and the cast to Serializable holds because the field always refers to
                // its ArrayList.
                bundle.putSerializable("QuoteData", list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                startActivity(new Intent(context, HqStockDetailActivity.class).putExtras(bundle));
            }
        });
        // setTheme needs the adapter and every header view, so it runs only after they are bound
        // above.
        setTheme();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached, and the fragment framework places it in the container.
        return inflater.inflate(R.layout.hqfragment_gold_page, null);
    }

    @Override
    public void onDestroyView() {
        // Removing the receiver first stops theme broadcasts from calling setTheme while the views
        // are being destroyed.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addQuotationListener call in initView.
        removeQuotationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zdf_text:
                // Flips between the two modes: 0 goes to 1, and anything else goes back to 0. The
                // label is updated before the adapter is told the new mode.
                if (type == 0) {
                    type = 1;
                    zdf_text.setText("涨跌");
                } else {
                    type = 0;
                    zdf_text.setText("涨跌幅");
                }
                adapter.setType(type);
                break;
        }
    }

    private void setTheme() {
        // Each call reads its colours from HqThemeUtil, so it follows whatever theme is current.
        // The notify has the rows rebuilt alongside the header, both price columns, the dividers
        // and the line.
        adapter.notifyDataSetChanged();
        listview.setDivider(new ColorDrawable(HqThemeUtil.getDividerColde()));
        // ColorDrawable reports no intrinsic height, so the 1 pixel divider height is set after
        // the drawable.
        listview.setDividerHeight(1);
        head_layout.setBackgroundResource(HqThemeUtil.getItemBgColde());
        stock_name.setTextColor(HqThemeUtil.getItemNameColde());
        bprice_text.setTextColor(HqThemeUtil.getItemNameColde());
        sprice_text.setTextColor(HqThemeUtil.getItemNameColde());
        zdf_text.setTextColor(HqThemeUtil.getItemNameColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // A local type, distinct from the field, holds the message kind in params[0]. Only kind 3,
        // a quote update with the new quotes in params[1], changes anything.
        int type = (int) params[0];
        switch (type) {
            case 3://报价信息更新
                // Each pushed quote replaces the first row with an equal quotationCode, and the
                // search stops at that match. For example, rows X and Y with pushes for Y and Z
                // end as X and the new Y; Z is ignored because no row matches.
                List<QuoteData> quoteDataList = (List<QuoteData>) params[1];
                for (int i = 0; i < quoteDataList.size(); i++) {
                    QuoteData quoteData = quoteDataList.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).quotationCode.equals(quoteData.quotationCode)) {
                            list.set(j, quoteData);
                            break;
                        }
                    }
                }
                // The list is redrawn once after the whole batch.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
