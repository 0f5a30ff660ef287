/*
 * Lists the user's quote alerts and lets them delete one, delete all, edit one or open its chart.
 * onResume shows a loading indicator and calls loadData, which fetches the list, refills warnItems
 * in place and switches between the list, an empty message and a network-error panel.
 * Pull-to-refresh and the error panel's retry button call the same loader. Single and bulk deletes
 * each ask for confirmation, call the delete API, toast the server message and reload on success.
 * The title bar's right action reads "清空" only while the list has entries.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.WarnListAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteWarnBean;
import com.lorlelin.metaltrading.bean.QuoteWarnItemBean;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class QuoteWarnListActivity extends BaseActivity {
    private ListView listView;
    private IMPtrFrameLayout refreshLayout;
    private NestedScrollView scrollView;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private WarnListAdapter adapter;
    /**
     * This list is shared with the adapter; loadData clears and refills this same instance so that
     * notifyDataSetChanged shows the new rows.
     */
    private List<QuoteWarnItemBean> warnItems = new ArrayList<>();
    /**
     * This panel is shown in place of the scroll view when loading fails, and its retry button
     * calls loadData again.
     */
    View netErrorView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_warn_list);
        setTitle("我的盯盘");
        initViews();
    }

    protected void initViews() {
        netErrorView = findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                loadData();
            }
        });
        refreshLayout = (IMPtrFrameLayout) findViewById(R.id.refreshscrollview);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_main);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        emptyLayout = (LinearLayout) findViewById(R.id.list_empty_layout);
        emptyText.setText("暂无数据，您可以到合约详情页进行设置");
        listView = (ListView) this.findViewById(R.id.quote_warn_list);
        adapter = new WarnListAdapter(this, R.layout.quote_warn_list_item, warnItems);
        listView.setAdapter(adapter);
        // Action codes from the adapter: 0 deletes after confirmation, 1 opens the add-alert page
        // for that product, and 2 opens the chart. Other codes and a null bean do nothing.
        adapter.setOnWarnActionListener(new WarnListAdapter.OnWarnActionListener() {
            @Override
            public void onAction(QuoteWarnItemBean bean, int action) {
                if (bean != null) {
                    if (action == 0) {
                        deleteWarn(bean.getPdx());
                    } else if (action == 1) {
                        ActivityNavigator.openQuoteWarnAdd(QuoteWarnListActivity.this, bean.getProd_code(), bean.getChinesename());
                    } else if (action == 2) {
                        // Quote data is looked up by product code in QuoteManager before the chart
                        // opens.
                        TDQuoteBean quoteParams = QuoteManager.getTDQuoteBean(bean.getProd_code());
                        ActivityNavigator.openFeverChart(QuoteWarnListActivity.this, quoteParams, "", "");
                    }
                }
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content is scrolled to the top, so a
                // downward drag in mid-list scrolls instead of refreshing.
                return scrollView.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    /**
     * onCreate does not load, so this handles the first load and also reloads whenever the user
     * returns to the screen, for example after adding an alert.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading("");
        loadData();
    }

    private void loadData() {
        GoldTradingQuotationApi.getQuoteWarnList(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] rawJsonResponse) {
                // The panels, the loading indicator and the pull header are reset before parsing,
                // so they settle even when parsing yields null or the server reports an error.
                scrollView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                dismissLoading();
                refreshLayout.refreshComplete();
                QuoteWarnBean bean = JsonParser.getInstance().parse(rawJsonResponse, QuoteWarnBean.class);
                if (bean != null) {
                    // An error_no of "0" means success; any other value shows error_info and
                    // leaves the previous rows on screen.
                    if (bean.getError_no().equals("0")) {
                        warnItems.clear();
                        // A missing result list is treated like an empty one, which shows the
                        // empty layout.
                        if (bean.getResult_list() != null) {
                            warnItems.addAll(bean.getResult_list());
                        }
                        adapter.notifyDataSetChanged();
                        if (warnItems.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // Both branches keep the same listener; when the label is empty, the
                            // listener's own size check stops it from acting.
                            setRightAction("清空", clearAllClickListener);
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            setRightAction("", clearAllClickListener);
                        }
                    } else {
                        ActivityNavigator.showToast(bean.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On failure the list area is hidden and the network-error panel is shown.
                scrollView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                dismissLoading();
                refreshLayout.refreshComplete();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    private void deleteWarn(final String pdx) {
        ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), null, "确定删除该条记录？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoading("");
                GoldTradingQuotationApi.deleteQuoteWarnByPdx(pdx, new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] rawJsonResponse) {
                        dismissLoading();
                        QuoteBaseData bean = JsonParser.getInstance().parse(rawJsonResponse, QuoteBaseData.class);
                        if (bean != null) {
                            // error_info is shown in a toast either way, but the list is reloaded
                            // only when error_no is "0".
                            ActivityNavigator.showToast(bean.getError_info());
                            if (bean.getError_no().equals("0")) {
                                loadData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        ActivityNavigator.showToast("请求失败");
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * This runs for the right action and does nothing while warnItems is empty.
     */
    private BaseActivity.ActionListener clearAllClickListener = new ActionListener() {
        @Override
        public void onAction(View v) {
            if (warnItems != null && warnItems.size() > 0) {
                ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), null, "确定要清空您的盯盘设置吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading("");
                        // Only the first row's client id is sent to the clear-all call.
                        GoldTradingQuotationApi.deleteQuoteWarnByClient(warnItems.get(0).getClient_id(), new ApiResponseHandler() {
                            @Override
                            public void onSuccess(byte[] rawJsonResponse) {
                                dismissLoading();
                                QuoteBaseData bean = JsonParser.getInstance().parse(rawJsonResponse, QuoteBaseData.class);
                                if (bean != null) {
                                    ActivityNavigator.showToast(bean.getError_info());
                                    if (bean.getError_no().equals("0")) {
                                        loadData();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                super.onFailure(statusCode, headers, responseBody, error);
                                ActivityNavigator.showToast("请求失败");
                                dismissLoading();
                            }
                        });
                    }
                });
            }
        }
    };
}
