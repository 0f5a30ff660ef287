/*
 * Shows two header figures and a list of entries fetched from
 * GoldTradingQuotationApi.getTeamRewards, with pull-to-refresh and an info dialog. onCreate wires
 * the views and listeners, shows a loading dialog and makes the first loadData call, and every
 * later pull-down calls loadData again. The loadData callback does all updates: it fills the two
 * text views, replaces the contents of the shared items list that the adapter was given, and then
 * shows either the list or the empty view depending on the size of items. Tapping a row opens
 * either the user's own selling page or the tapped client's home page.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeSubscribeAdapter;
import com.lorlelin.metaltrading.bean.SimTradeBySubBean;
import com.lorlelin.metaltrading.bean.SimTradeBySubItemBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SimTradeBySubActivity extends BaseActivity {
    private TextView subscriberCountText, coinCountText;
    private LinearLayout emptyView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private SimTradeSubscribeAdapter adapter;
    /**
     * Passed to the adapter in onCreate and afterwards only cleared and refilled in place, never
     * reassigned, before notifyDataSetChanged is called.
     */
    private List<SimTradeBySubItemBean> items = new ArrayList<SimTradeBySubItemBean>();
    private TextView emptyDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_bysub);
        initStatusBar();
        subscriberCountText = (TextView) findViewById(R.id.num_tv);
        coinCountText = (TextView) findViewById(R.id.gold_balance_tv);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        pullListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        // Stays hidden until the first successful response, whose size check then shows either the
        // list or the empty view.
        pullListView.setVisibility(View.GONE);
        adapter = new SimTradeSubscribeAdapter(getContext(), R.layout.item_simtrade_bysub, items);
        listView.setAdapter(adapter);

        emptyDataText = (TextView) findViewById(R.id.empty_data_text);
        // The empty view shows the same sim_sub_info text that the info button opens in a dialog.
        emptyDataText.setText(getResources().getString(R.string.sim_sub_info));


        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.info_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showSimTradeInfoDialog(getContext(), getResources().getString(R.string.sim_sub_info)).show();
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list adds its loading header as row 0, so the tapped
                // position is one more than the index in items (position 1 is items[0]).
                SimTradeBySubItemBean bean = items.get(position - 1);
                if (bean != null) {
                    // A row whose client_id equals the signed-in user's uid opens the sell page;
                    // any other row opens that client's home page with its id and nickname.
                    if (GoldApplication.getInstance().loadUserProfile().getUid().equals(bean.getClient_id())) {
                        ActivityNavigator.openQuoteOrderSell(getContext());
                    } else
                        ActivityNavigator.openSuperManHome(getContext(), bean.getClient_id(), bean.getNick_name());
                }
            }
        });
        showLoadingDialog("");
        loadData();
    }

    private void loadData() {
        GoldTradingQuotationApi.getTeamRewards(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                pullListView.onRefreshComplete();
                // The whole response replaces the list and no page number is sent, so each
                // pull-down fetches everything again.
                SimTradeBySubBean bean = JsonParser.getInstance().fromJson(responseBody, SimTradeBySubBean.class);
                // A null parse result skips to the visibility check below and leaves the previous
                // rows in place.
                if (null != bean) {
                    if (bean.getError_no().equals("0")) {
                        subscriberCountText.setText(bean.getSubscriberCount());
                        coinCountText.setText(bean.getCoinCount());

                        items.clear();
                        items.addAll(bean.getResult_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        ActivityNavigator.showToast(bean.getError_info());
                    }
                }

                // Runs after a success, a server error and a null parse alike, so a failed refresh
                // still shows the earlier rows if there were any; with none, for example on a
                // first call whose error_no is not "0", the empty view is shown.
                if (items.size() > 0) {
                    pullListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    pullListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only ends the loading dialog and refresh animation and shows a
                // toast; items and both views keep their state, so after a failed first load the
                // list stays hidden.
                dismissLoadingDialog();
                pullListView.onRefreshComplete();
                ActivityNavigator.showToast(getResources().getString(R.string.network_error));
            }
        });
    }

}
