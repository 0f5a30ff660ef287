/*
 * Shows a list of quotes loaded from Quotation under the code "MSPM". The list is kept current by
 * pushed quote updates and restyled whenever a theme broadcast arrives. initData fills list, the
 * same object handed to the adapter and read by the row click handler, so every change is made in
 * place and followed by notifyDataSetChanged. refreshQuotationUI swaps in pushed quotes matched by
 * code. Tapping the header change column flips the adapter between two display modes, and tapping
 * a row opens the detail screen with that quote and the whole list.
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
import com.lorlelin.metaltrading.quotation.bean.HqSimHqInfo;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示国际黄金
 */

public class HqGoldInternaFragment extends HqBaseFragment implements QuotationListener {

    private TextView zdf_text;
    private ListView listview;
    private LinearLayout head_layout;
    private TextView stock_name;
    private TextView price_text;
    private View line;
    private HqOptionalAdapter adapter;
    /**
     * Backs the adapter and the row click handler. It is only changed in place (clear, addAll,
     * set) and never reassigned, so both keep reading the current rows.
     */
    private List<QuoteData> list = new ArrayList<>();
    /**
     * Display mode handed to the adapter. onClick sets it to 1 with the label 涨跌 and back to 0
     * with the label 涨跌幅.
     */
    private int type = 0;
    /**
     * Reapplies the theme whenever a broadcast with action THEME_TYPE_RECEIVER arrives. The action
     * check repeats the filter used at registration.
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
        // Subscribes this fragment to the quote pushes handled in refreshQuotationUI. The matching
        // removal is in onDestroy.
        addQuotationListener(this);
    }

    @Override
    public void initData() {
        // The dialog is closed on both success and failure, so it comes down whichever way the
        // request ends.
        loadingDialog.setShow();
        Quotation.getInstance().initQuoteCache("MSPM", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                // Replaces the contents rather than the list object, so the list passed to the
                // adapter and read by the click handler holds the new rows. The notify then
                // redraws them.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list keeps what it held before, which is empty on a first load.
                loadingDialog.setDismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration pairs with the single unregister in onDestroyView. Unregistering a
        // receiver that was never registered throws, so keep the two one-to-one.
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));
        zdf_text = (TextView) view.findViewById(R.id.zdf_text);
        zdf_text.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        price_text = (TextView) view.findViewById(R.id.price_text);
        line = view.findViewById(R.id.line);
        HqSimHqInfo info = new HqSimHqInfo();
        info.setName("美元指数");
        // The adapter is given the field list itself. initData and refreshQuotationUI change that
        // object and then notify the adapter.
        adapter = new HqOptionalAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is used directly as an index into list. The whole list is sent as well,
                // and the Serializable cast holds because the field is always the ArrayList it was
                // initialised with.
                bundle.putSerializable("QuoteData", list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                startActivity(new Intent(context, HqStockDetailActivity.class).putExtras(bundle));
            }
        });
        // Applies the current theme once at creation. Later changes arrive through receiver.
        setTheme();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.hqfragment_optional, null);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before super so that no theme broadcast can reach setTheme once the views
        // are being torn down.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the quote pushes subscribed to in initView.
        removeQuotationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zdf_text:
                // Two-state toggle: 0 becomes 1, and any other value becomes 0. The adapter is
                // told the new mode after the label has been changed.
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
        // Colours are read from HqThemeUtil at call time, so each call restyles the header,
        // dividers and separator line for the current theme. The notify makes the list rebuild its
        // rows as well.
        adapter.notifyDataSetChanged();
        listview.setDivider(new ColorDrawable(HqThemeUtil.getDividerColde()));
        // A ColorDrawable has no intrinsic height, so the divider height is set explicitly to 1
        // pixel after the drawable.
        listview.setDividerHeight(1);
        head_layout.setBackgroundResource(HqThemeUtil.getItemBgColde());
        stock_name.setTextColor(HqThemeUtil.getItemNameColde());
        price_text.setTextColor(HqThemeUtil.getItemNameColde());
        zdf_text.setTextColor(HqThemeUtil.getItemNameColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // params[0] is the message kind, held in a local that hides the field type. Only kind 3, a
        // quote update, is handled; any other kind is ignored.
        int type = (int) params[0];
        switch (type) {
            case 3://报价信息更新
                // For each pushed quote, the first row with the same quotationCode is replaced and
                // the inner search stops. For example, rows with codes A and B, given pushes for B
                // and C, end as A and the new B; the C quote has no row and is dropped.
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
                // A single notify is sent after all replacements rather than one per quote.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
