/*
 * Lists the user's price alerts in a swipe-menu list and lets each one be deleted after
 * confirmation. initData fetches the alerts from GoldTradingApi and hands them to WarnAdapter,
 * together with the fragment's arguments. Swiping a row and tapping the first menu item asks for
 * confirmation, then sends a delete request. The alert is removed from the adapter only when the
 * server reports success. An empty list shows a separate empty view with its own icon and text.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.WarnAdapter;
import com.zensavan.goldtrading.bean.QuoteWarnListBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.ToastUtils;

import java.util.List;

public class QuoteWarnListFragment extends BaseFragment implements SwipeMenuListView.OnMenuItemClickListener {

    private SwipeMenuListView listView;
    private WarnAdapter adapter;

    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * Read in initData and passed to the adapter; this class uses them only for that.
     */
    private Bundle arguments;

    @Override
    protected void initView(View view) {
        hideToolbar();
        emptyView = view.findViewById(R.id.empty_data_layout);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_data_iv);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_data_text);

        listView = (SwipeMenuListView) view.findViewById(R.id.quote_warn_list);
        adapter = new WarnAdapter(getContext());
        listView.setAdapter(adapter);
        // The swipe menu items come from ScreenUtils; onMenuItemClick treats index 0 as delete.
        listView.setMenuCreator(ScreenUtils.createMenuCreator(getContext()));
        listView.setOnMenuItemClickListener(this);
        // The ListView shows this view in place of rows whenever the adapter reports no items.
        listView.setEmptyView(emptyView);
        emptyIcon.setImageResource(R.mipmap.warn_empty_data);
        emptyText.setText(R.string.empty_warn_text);
    }

    @Override
    protected void initData() {
        arguments  = getArguments();
        adapter.setBundle(arguments);
        // Alerts are fetched once, when the data is first set up; a delete edits the adapter
        // directly instead of reloading.
        loadWarns(true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_warn_list, null);
    }

    private void loadWarns(boolean flag) {
        // Only a true flag sends the request; false does nothing.
        if (flag) {
            GoldTradingApi.getWarnList("0",new ApiCallback() {
                @Override
                public void onSuccess(byte[] t) {
                    Log.d("dddddddddd", "s === " + new String(t));
                    QuoteWarnListBean bean = JsonParser.getInstance().fromJson(t, QuoteWarnListBean.class);
                    // Only a parsed, successful response replaces the adapter's data. A parse
                    // failure or an error response leaves the current list as it is and shows
                    // nothing.
                    if (bean != null && bean.isOk()) {
                        List<QuoteWarnListBean.QuoteWarnBean> warns = bean.getList();
                        adapter.setData(warns);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                DialogUtils.showConfirm(getContext(), "提示", "确定删除该预警吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up by position when the user confirms, not when the
                        // menu was opened.
                        deleteWarn((QuoteWarnListBean.QuoteWarnBean) adapter.getItemAt(position));
                    }
                });
                break;
        }
        // Returning false lets SwipeMenuListView close the open menu after the click.
        return false;
    }

    private void deleteWarn(final QuoteWarnListBean.QuoteWarnBean warn) {
        // The server identifies the alert by its trade date and serial number.
        GoldTradingApi.deleteWarn(warn.getTradeDate(), warn.getSerialNo(), new ApiCallback() {
            @Override
            public void onSuccess(byte[] t) {
                Result result = JsonParser.getInstance().fromJson(t, Result.class);
                // A successful result removes just this alert from the adapter. A failure shows
                // the server's message, and an unparsable reply is ignored.
                if (result != null) {
                    if (result.isOk()) {
                        ToastUtils.show(getContext(), "删除成功");
                        adapter.removeWarn(warn);
                    } else {
                        ToastUtils.show(getContext(), result.getErrorMsg());
                    }
                }
            }
        });
    }
}
