/*
 * Shows a list of quotes under a theme-aware header. On view creation the base class registers
 * this fragment as a quote listener and fetches the first quote list, while this class finds the
 * views, binds the adapter to the shared list and applies the theme. Later, pushed updates replace
 * matching rows in place, a theme broadcast repaints colors, tapping a row opens the detail
 * screen, and tapping the header column toggles the adapter's display type.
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
 * 黄金外汇
 */

public class HqGoldForexFragment extends HqBaseFragment implements QuotationListener {

    private TextView price_text;
    private TextView stock_name;
    private TextView zdf_text;
    private LinearLayout head_layout;
    private HqOptionalAdapter adapter;
    /**
     * The adapter is built over this same list instance, so changing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    private List<QuoteData> list = new ArrayList<>();
    private View line;
    /**
     * Either 0 or 1, flipped by tapping zdf_text and passed to the adapter.
     */
    private int type = 0;
    private ListView listview;

    @Override
    public void initView(View view) {
        addQuotationListener(this);
    }

    @Override
    public void initData() {
        loadingDialog.setShow();
        // Clears and refills the list from the result; the dialog is hidden on success and on
        // failure, and on failure the list keeps its earlier contents.
        Quotation.getInstance().initQuoteCache("MSFX", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the base setup first, which sets context before registerReceiver below uses it.
        super.onViewCreated(view, savedInstanceState);
        // This is paired with unregisterReceiver in onDestroyView. Each theme broadcast repaints
        // the screen.
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));

        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        zdf_text = (TextView) view.findViewById(R.id.zdf_text);
        zdf_text.setOnClickListener(this);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        price_text = (TextView) view.findViewById(R.id.price_text);
        line = view.findViewById(R.id.line);

        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new HqOptionalAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Sends both the tapped quote and the whole list; the list cast holds because it
                // is an ArrayList, and the item cast needs QuoteData to be Serializable at
                // runtime.
                bundle.putSerializable("QuoteData", (Serializable) list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                startActivity(new Intent(context, HqStockDetailActivity.class).putExtras(bundle));
            }
        });

        // Called last because it touches the header views and listview found above.
        setTheme();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view, so no container layout parameters are applied to the root.
        return inflater.inflate(R.layout.hqfragment_optional, null);
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here rather than in onDestroyView, so the listener stays registered until the
        // fragment itself is destroyed.
        removeQuotationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zdf_text:
                // For example, type 0 becomes 1 and the label reads 涨跌; tapping again returns type
                // to 0 and the label to 涨跌幅.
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

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered for this receiver matches only this action, so the check just
            // guards the repaint.
            if (intent.getAction().equals("THEME_TYPE_RECEIVER")) {
                setTheme();
            }
        }
    };

    //设置主题
    private void setTheme() {
        adapter.notifyDataSetChanged();
        listview.setDivider(new ColorDrawable(HqThemeUtil.getDividerColde()));
        listview.setDividerHeight(1);
        head_layout.setBackgroundResource(HqThemeUtil.getItemBgColde());
        stock_name.setTextColor(HqThemeUtil.getItemNameColde());
        price_text.setTextColor(HqThemeUtil.getItemNameColde());
        zdf_text.setTextColor(HqThemeUtil.getItemNameColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // params[0] picks the kind of update; only 3 is handled and any other value is ignored.
        int method = (Integer) params[0];
        switch (method) {
            case 3://增量更新型
                List<QuoteData> quoteDataList = (List<QuoteData>) params[1];
                // For each incoming quote the first row with the same quotationCode is replaced,
                // so an update for a code not already in the list is dropped rather than appended.
                for (int i = 0; i < quoteDataList.size(); i++) {
                    QuoteData quoteData = quoteDataList.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).quotationCode.equals(quoteData.quotationCode)) {
                            list.set(j, quoteData);
                            break;
                        }
                    }
                }
                // The adapter is refreshed once after the whole batch, not once per replaced row.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
