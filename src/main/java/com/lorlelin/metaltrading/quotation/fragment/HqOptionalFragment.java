/*
 * Shows the user's selected quotes, built by DataManage from two loads chained on every resume:
 * the quote cache first, then the favourites list. The quote cache is requested with an empty
 * code. Each successful stage stores its result in a DataManage static, and the rows come from
 * DataManage.getZxQuoteData once both are set. Pushed updates are handed to
 * DataManage.UpdateQuotation, and the rows are rebuilt from getZxQuoteData rather than patched by
 * code. Theme broadcasts, the change-column toggle and row taps work on list in place, since the
 * adapter and click handler hold that same object.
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
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.activity.HqStockDetailActivity;
import com.lorlelin.metaltrading.quotation.adapter.HqOptionalAdapter;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自选
 */
public class HqOptionalFragment extends HqBaseFragment implements QuotationListener {

    private ListView listview;
    private HqOptionalAdapter adapter;
    private TextView zdf_text;
    private TextView stock_name;
    private TextView price_text;
    private View line;
    private LinearLayout head_layout;
    /**
     * Change-column mode passed to the adapter: 1 with the label 涨跌, 0 with the label 涨跌幅.
     */
    private int type = 0;
    /**
     * Rows shown by the adapter, always refilled from DataManage.getZxQuoteData. Only its contents
     * change, never the reference.
     */
    private List<QuoteData> list = new ArrayList<>();
    /**
     * Calls setTheme for each broadcast whose action is THEME_TYPE_RECEIVER.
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
        return inflater.inflate(R.layout.hqfragment_optional, null);
    }


    @Override
    public void initView(View view) {
        // Shows the loading dialog before the first load. Either stage of the chain started in
        // onResume dismisses it.
        loadingDialog.setShow();
    }

    @Override
    public void initData() {
        // Subscribes refreshQuotationUI to pushed quotes. It is removed in onDestroy.
        addQuotationListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads both the quote cache and the
        // favourites before the rows are rebuilt.
        getQuoteData();
    }


    private void getQuoteData() {
        // First stage of the chain. The favourites are requested only after this one succeeds.
        Quotation.getInstance().initQuoteCache("", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                // Stored before the favourites request so that getZxQuoteData can read the quote
                // data once the favourites arrive.
                DataManage.quoteDatas = data;
                getFavoProdsResp();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                // On failure the chain stops here; the favourites are not requested and the rows
                // stay unchanged.
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    private void getFavoProdsResp() {
        Quotation.getInstance().listFavoProds(new Callback<List<FavoProdsResp>>() {
            @Override
            public void onSuccess(List<FavoProdsResp> data) {
                loadingDialog.setDismiss();
                // Both DataManage statics are now set, so getZxQuoteData runs after each of its
                // inputs is in place.
                DataManage.favoProdsResps = data;
                List<QuoteData> quoteDataList = DataManage.getZxQuoteData();
                // Clears and refills the existing list so the adapter and click handler keep
                // seeing the same object.
                list.clear();
                list.addAll(quoteDataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                // A failed favourites load shows the message and leaves the previous rows on
                // screen.
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This pairs with the unregister in onDestroyView. Unregistering a receiver that was never
        // registered throws, so keep exactly one of each.
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));
        zdf_text = (TextView) view.findViewById(R.id.zdf_text);
        zdf_text.setOnClickListener(this);
        head_layout = (LinearLayout) view.findViewById(R.id.head_layout);
        listview = (ListView) view.findViewById(R.id.listview);
        stock_name = (TextView) view.findViewById(R.id.stock_name);
        price_text = (TextView) view.findViewById(R.id.price_text);
        line = view.findViewById(R.id.line);
        // The adapter is built over the field list that getFavoProdsResp and refreshQuotationUI
        // refill.
        adapter = new HqOptionalAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes list directly. The full list goes into the bundle too, valid as
                // Serializable because the field is always an ArrayList.
                bundle.putSerializable("QuoteData", list.get(position));
                bundle.putSerializable("list", (Serializable) list);
                startActivity(new Intent(context, HqStockDetailActivity.class).putExtras(bundle));
            }
        });
        // Runs after every view and the adapter are bound, because setTheme uses all of them.
        setTheme();
    }

    @Override
    public void onDestroyView() {
        // Unregistering ahead of super stops theme broadcasts from calling setTheme while the
        // views go away.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the quote listener added in initData.
        removeQuotationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zdf_text:
                // Toggles 0 to 1 and anything else to 0, updating the label before telling the
                // adapter the mode.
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
        // Colours are read from HqThemeUtil each call. The notify makes the rows follow the new
        // theme along with the header.
        adapter.notifyDataSetChanged();
        listview.setDivider(new ColorDrawable(HqThemeUtil.getDividerColde()));
        // A ColorDrawable has no intrinsic height, so the 1 pixel divider height is set after the
        // drawable.
        listview.setDividerHeight(1);
        head_layout.setBackgroundResource(HqThemeUtil.getItemBgColde());
        stock_name.setTextColor(HqThemeUtil.getItemNameColde());
        price_text.setTextColor(HqThemeUtil.getItemNameColde());
        zdf_text.setTextColor(HqThemeUtil.getItemNameColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // The local type is the message kind from params[0], separate from the field. Only kind 3,
        // carrying quotes in params[1], is handled.
        int type = (int) params[0];
        switch (type) {
            case 3://报价信息更新
                // The pushed quotes go to DataManage first, so the rebuild below reads the updated
                // data.
                DataManage.UpdateQuotation((List<QuoteData>) params[1]);
                List<QuoteData> quoteDataList = DataManage.getZxQuoteData();
                // The rows are rebuilt from getZxQuoteData and refilled in place rather than
                // patched one by one, followed by a single notify.
                list.clear();
                list.addAll(quoteDataList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
