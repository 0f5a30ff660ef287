/*
 * Lists the user's subscribed strategies in a ListView and lets a long press unsubscribe one. On
 * view setup it attaches a StrategyAdapter, turns off pull-to-refresh and requests the
 * subscription list once. The shared response handler parses the body into a StrategyListBean and
 * replaces the adapter's items. A long press opens a one-entry dialog whose choice calls the
 * subscribe endpoint with "0" for that strategy. If the Result is ok, the item is removed locally
 * without a reload. The refresh and load-more hooks are empty, so the list changes only through
 * the initial load and deletions.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.StrategyAdapter;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.StrategyBean;
import com.lorlelin.metaltrading.bean.StrategyListBean;
import com.lorlelin.metaltrading.common.TradeDictionary;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.apache.http.Header;

public class MyStrategyListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private StrategyAdapter strategyAdapter;

    @Override
    public void initContentViews(View contentView) {
        super.initContentViews(contentView);
        strategyAdapter = new StrategyAdapter(getContext());
        // Pull-to-refresh is turned off, consistent with the empty refreshData and loadMoreData
        // below.
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.NONE);

        getListView().setAdapter(strategyAdapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Rows are separated by a transparent 10 dp gap instead of a drawn divider line.
        getListView().setDividerHeight(AppUtil.dpToPx(10f));

        setEmptyView(R.mipmap.strategy_empty_data, R.string.empty_strategy_text);

        // Runs after the adapter is attached, so the response handler always has an adapter to
        // fill.
        loadStrategyList(true);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void loadMoreData() {
    }

    /**
     * Only a full reload is supported; when clear is false, no request is sent.
     */
    private void loadStrategyList(boolean clear) {
        if (clear) {
            GoldTradingApi.getSubscriptionList(strategyListHandler);
        }
    }

    /**
     * Kept in a field so one handler instance serves every list request. If the parsed bean is
     * null, not ok, or has a null list, the current rows stay as they are. A failed request is
     * ignored, leaving the old rows or the empty view.
     */
    private AsyncHttpResponseHandler strategyListHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            StrategyListBean strategyListBean = JsonParser.getInstance().fromJson(responseBody, StrategyListBean.class);
            if (strategyListBean != null && strategyListBean.isOk()) {
                List<StrategyBean> strategyList = strategyListBean.getResultList();
                if (strategyList != null){
                    strategyAdapter.setItems(strategyList);
                    strategyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TradeDictionary.StrategyStatus.valueOfIntStatus(strategyAdapter.getItemAt(position).getStrategyStatus());
    }

    //弹出删除按钮
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long l) {
        new AlertDialog.Builder(getContext())
                .setTitle(null)
                .setItems(new String[] {"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen dialog entry, and index 0 is the only
                        // entry.
                        switch (which) {
                            case 0:
                                // position is final so this callback can look up the item when the
                                // user picks the entry, not when the dialog is built.
                                deleteStrategy(strategyAdapter.getItemAt(position));
                                break;
                        }
                    }
                })
                .create().show();
        // Returning true consumes the long press, so the short-click handler does not also fire.
        return true;
    }

    /**
     * Returns silently for a null strategy or one with an empty id, so no request is ever sent
     * without an id.
     */
    private void deleteStrategy(final StrategyBean strategy) {
        if (strategy == null) {
            return;
        }
        String strategyId = strategy.getStrategyId();

        if (TextUtils.isEmpty(strategyId)) {
            return;
        }

        GoldTradingApi.setStrategySubscribe(strategyId, "0", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                Result result = JsonParser.getInstance().fromJson(responseBody, Result.class);
                if (result != null && result.isOk()) {
                    ToastUtil.showToast(getContext(), "删除策略成功");
                    // The strategy captured when the dialog was opened is removed only after the
                    // server reports ok. Any other outcome leaves the row in place.
                    strategyAdapter.removeItem(strategy);
                    strategyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
