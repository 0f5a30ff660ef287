/*
 * Shows the quote list that Quotation returns for the code "SGE", refreshed by pushed updates and
 * restyled on theme broadcasts. All wiring is done in initView: receiver registration, view
 * binding, adapter and row clicks, theme, and the quote listener. initData then loads rows into
 * list, the object shared with the adapter and click handler, reporting a failed load with a
 * toast. Row taps open the detail screen through startActivityForResult with the tapped quote and
 * the whole list.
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
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示上海黄金Fragment
 */

public class HqGoldShangHaiFragment extends HqBaseFragment implements QuotationListener {
    private TextView zdf_text;
    private ListView listview;
    private LinearLayout head_layout;
    private TextView stock_name;
    private TextView price_text;
    private View line;
    private HqOptionalAdapter adapter;
    /**
     * The adapter and the row click handler both use this object. It is modified only in place, so
     * they never hold a stale reference.
     */
    private List<QuoteData> list = new ArrayList<>();
    private int type = 0;// 0：涨跌幅 1：涨跌
    /**
     * On a broadcast whose action is THEME_TYPE_RECEIVER, reapplies the theme colours. The check
     * mirrors the registration filter.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("THEME_TYPE_RECEIVER")) {
                setTheme();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.hqfragment_optional, null);
    }

    @Override
    public void initView(View view) {
        // This is unregistered in onDestroyView. Keep the pair one-to-one, because unregistering a
        // receiver that was never registered throws.
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));
        // Views are looked up in the view passed to initView, so that view must be this fragment's
        // inflated layout.
        zdf_text = (TextView) view.findViewById(R.id.zdf_text);
        zdf_text.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        price_text = (TextView) view.findViewById(R.id.price_text);
        line = view.findViewById(R.id.line);
        // The adapter receives the field list itself, which initData and refreshQuotationUI later
        // change.
        adapter = new HqOptionalAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is used as an index into list. The whole list is sent too, and the cast
                // is valid because the field always holds an ArrayList.
                bundle.putSerializable("QuoteData", list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                // The detail screen is started with request code 1.
                startActivityForResult(new Intent(context, HqStockDetailActivity.class).putExtras(bundle), 1);
            }
        });
        // setTheme touches the adapter and all header views, so it must follow the bindings above.
        setTheme();
        // Registers refreshQuotationUI for pushed quotes. onDestroy removes the registration.
        addQuotationListener(this);
    }

    @Override
    public void initData() {
        // Each callback dismisses the dialog, so it closes whether the load succeeds or fails.
        loadingDialog.setShow();
        Quotation.getInstance().initQuoteCache("SGE", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                // The existing list is refilled rather than replaced, so the adapter and click
                // handler see the loaded rows after the notify.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                // On failure the message from Quotation is shown, and the rows stay as they were.
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps theme broadcasts from reaching setTheme during view
        // teardown.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the quote pushes started at the end of initView.
        removeQuotationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zdf_text:
                // 0 switches to 1 and any other value to 0, matching the meaning noted on the
                // field. The adapter receives the mode after the label is set.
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
        // Colours come from HqThemeUtil on every call, so a repeat call after a theme change
        // restyles the rows, dividers, header and line.
        adapter.notifyDataSetChanged();
        listview.setDivider(new ColorDrawable(HqThemeUtil.getDividerColde()));
        // The divider is a ColorDrawable with no intrinsic height, so its 1 pixel height has to be
        // set explicitly afterwards.
        listview.setDividerHeight(1);
        head_layout.setBackgroundResource(HqThemeUtil.getItemBgColde());
        stock_name.setTextColor(HqThemeUtil.getItemNameColde());
        price_text.setTextColor(HqThemeUtil.getItemNameColde());
        zdf_text.setTextColor(HqThemeUtil.getItemNameColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // The message kind in params[0] is held in a local that hides the field type. Only kind 3
        // is acted on, with the quotes in params[1].
        int type = (int) params[0];
        switch (type) {
            case 3://报价信息更新
                // Each pushed quote overwrites the first row with the same quotationCode. For
                // example, rows P and Q with pushes for Q and R become P and the new Q, and R is
                // skipped because it has no row.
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
                // A single notify covers all replacements in the batch.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
