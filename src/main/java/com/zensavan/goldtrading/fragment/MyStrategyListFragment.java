/*
 * Lists the signed-in user's own strategies. initView sets up the list and requests the strategies
 * once through GoldTradingApi, and a successful parsed response replaces the adapter's items. A
 * long press offers deletion, which sends status "0" for the strategy and removes the entry
 * locally only when the server reports success.
 */
package com.zensavan.goldtrading.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.StrategyListAdapter;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.StrategyBean;
import com.zensavan.goldtrading.bean.StrategyListBean;
import com.zensavan.goldtrading.common.TradeDictionary;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.apache.http.Header;

public class MyStrategyListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private StrategyListAdapter adapter;
    /**
     * The list is replaced only when the parsed result reports OK and has a non-null list;
     * otherwise the items already shown stay.
     */
    private AsyncHttpResponseHandler listHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            StrategyListBean result = JsonParser.getInstance().fromJson(responseBody, StrategyListBean.class);
            if (result != null && result.isOk()) {
                List<StrategyBean> resultList = result.getResultList();
                if (resultList != null) {
                    adapter.setItems(resultList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new StrategyListAdapter(getContext());
        // Mode NONE turns off the pull gestures, so the list is not refreshed by pulling.
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.NONE);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        // A transparent divider 10dp high spaces the items apart without drawing a line.
        getListView().setDivider(new ColorDrawable(0));
        getListView().setDividerHeight(DensityUtils.dp2px(10.0F));
        setEmptyData(R.mipmap.strategy_empty_data, R.string.empty_strategy_text);
        loadStrategies(true);

    }

    /**
     * Only refresh = true sends a request; false returns without loading.
     */
    private void loadStrategies(boolean refresh) {
        if (refresh) {
            GoldTradingApi.getMyStrategies( listHandler);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StrategyBean strategy = adapter.getItemAt(position);
        TradeDictionary.StrategyStatus status = TradeDictionary.StrategyStatus.valueOfIntStatus(strategy.getStrategyStatus());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The one-item dialog deletes the strategy at the pressed position. Returning true
        // consumes the long press so that no ordinary click follows.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.setTitle(null).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The item is looked up when the option is chosen, using the position
                        // captured when the dialog opened.
                        final StrategyBean strategy = adapter.getItemAt(position);
                        deleteStrategy(strategy);
                        break;
                }
            }
        }).create();
        dialog.show();
        return true;
    }

    private void deleteStrategy(final StrategyBean strategy) {
        // A null strategy or empty id sends nothing. On an OK result the strategy is removed from
        // the adapter and the list redrawn; a failed or rejected request leaves the list
        // unchanged.
        if (strategy != null) {
            String strategyId = strategy.getStrategyId();
            if (!TextUtils.isEmpty(strategyId)) {
                GoldTradingApi.changeStrategyStatus(strategyId,"0", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Result result = JsonParser.getInstance().fromJson(responseBody, Result.class);
                        if (result != null && result.isOk()) {
                            ToastUtils.show(getContext(), "删除策略成功");
                            adapter.removeItem(strategy);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
            }
        }
    }
}
