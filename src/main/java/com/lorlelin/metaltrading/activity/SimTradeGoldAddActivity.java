/*
 * Lets the user spend coins on simulated trading funds. It loads the coin balance and the list of
 * exchange options in parallel, shows the options in a grid with one highlighted, and on
 * confirmation sends an exchange request for that option. Both loads share one loading dialog. A
 * successful exchange reloads the balance, and an insufficient-balance reply offers a route to
 * earn coins. A failed list load swaps the content for a network-error view whose retry button
 * reloads only the list.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeGoldAdapter;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.SimTradeGoldBean;
import com.lorlelin.metaltrading.bean.SimTradeGoldItem;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Desc:模拟买金币
 */
public class SimTradeGoldAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView goldBalanceTv,useCoinTv;

    private GridView gridView;

    /**
     * The list handed to the grid adapter at creation. loadGoldList refills it in place, and
     * selectItem then notifies the adapter.
     */
    private List<SimTradeGoldItem> items = new ArrayList<>();
    private SimTradeGoldAdapter goldItemAdapter;

    /**
     * Option the exchange uses. It stays null until the first non-empty list load or a grid tap,
     * and the exchange button will not proceed while it is null.
     */
    private SimTradeGoldItem selectedItem;

    /**
     * Shown instead of contentLayout after a list request fails; a successful list load switches
     * the two back.
     */
    private View netErrorView;
    private View contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_gold_add);
        hideTitleBar();


        contentLayout = findViewById(R.id.layout1);
        netErrorView = findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing unless a network is available. It reloads only the option
                // list, not the balance.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    showLoadingDialog("");
                    loadGoldList();
                }
            }
        });

        gridView = (GridView) findViewById(R.id.gold_view);
        goldBalanceTv = (TextView) findViewById(R.id.gold_balance_tv);
        useCoinTv = (TextView) findViewById(R.id.use_coin_tv);

        findViewById(R.id.add_tv).setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.sub_tv).setOnClickListener(this);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        goldItemAdapter = new SimTradeGoldAdapter(getContext(), R.layout.simtrade_add_gold_item, items);
        gridView.setAdapter(goldItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // One dialog covers both requests. Each of their success and failure handlers dismisses
        // it, so it closes when the first of the two responses arrives.
        showLoadingDialog("");
        loadBalance();
        loadGoldList();
    }

    /**
     * Sets the select flag only on the item at position and clears it on every other item,
     * remembers that item, redraws the grid and shows its coin cost. For example, position 2 among
     * four items gives false, false, true, false. With an empty list nothing is marked and
     * selectedItem keeps its previous value.
     */
    private void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setSelect(true);
                this.selectedItem = items.get(i);
            } else {
                items.get(i).setSelect(false);
            }
        }
        goldItemAdapter.notifyDataSetChanged();
        if (this.selectedItem != null) {
            useCoinTv.setText(this.selectedItem.getUse_coin());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv: {//模拟金兑换
                // Exchanging needs a selected option; otherwise a toast asks the user to choose an
                // amount.
                if (selectedItem == null) {
                    ActivityNavigator.showToast("请选择兑换金额");
                } else {
                    showExchangeDialog();
                }
            }
            break;
            case R.id.sub_tv: {//模拟金记录
                // Opens the record screen with type 1, which that screen passes on as its record
                // type.
                startActivity(new Intent(getContext(), SimTradeGoldRecordActivity.class).putExtra("type", 1));
            }
            break;
            case R.id.back_arrow: {
                finish();
            }
            break;
        }
    }

    /**
     * Asks for confirmation, quoting the selected option's coin cost and the simulated amount it
     * adds. Only the confirm button sends the request.
     */
    private void showExchangeDialog() {
        if (this.selectedItem != null) {
            ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "是否消耗" + this.selectedItem.getUse_coin() + "金币兑换" + this.selectedItem.getAdd_analog_amount() + "模拟金", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    showLoadingDialog("");
                    // The request is made from the current account id, config type 1 and the
                    // selected option's config id.
                    exchange(ActivityNavigator.getCurrentAccountId(), 1, selectedItem.getConfig_id());
                }
            });
        }
    }

    /**
     * 余额查询
     */
    private void loadBalance() {
        // Reads the coin balance. An error_no of "0" shows the balance, any other code shows the
        // server's error_info, and a body that cannot be parsed shows a generic failure toast.
        GoldTradingQuotationApi.getHotTopics(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                GoldBalanceBean balanceBean = JsonParser.getInstance().parse(responseBody, GoldBalanceBean.class);
                if (balanceBean != null) {
                    if (balanceBean.getError_no().equals("0")) {
                        goldBalanceTv.setText(balanceBean.getCoin_balance());
                    } else {
                        ActivityNavigator.showToast(balanceBean.getError_info());
                    }
                } else {
                    ActivityNavigator.showToast("金币查询失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("金币查询失败");
            }
        });
    }

    /**
     * 金币兑换列表
     */
    private void loadGoldList() {
        // Fetches the exchange options. On success it restores the content view, replaces the
        // items and selects the first, so a default option is ready for the exchange button.
        GoldTradingQuotationApi.getTradeNotices(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                contentLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);

                dismissLoadingDialog();
                SimTradeGoldBean balanceBean = JsonParser.getInstance().parse(responseBody, SimTradeGoldBean.class);
                if (balanceBean != null) {
                    if (balanceBean.getError_no().equals("0")) {
                        // Cleared and refilled rather than reassigned, because items is the list
                        // instance the adapter was built with.
                        items.clear();
                        items.addAll(balanceBean.getResult_list());
                        selectItem(0);
                    } else {
                        ActivityNavigator.showToast(balanceBean.getError_info());
                    }
                } else {
                    ActivityNavigator.showToast("金币查询失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only a request failure hides the content. A parsed error reply leaves the grid
                // as it was.
                contentLayout.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                ActivityNavigator.showToast("金币查询失败");
            }
        });
    }

    /**
     * 兑换
     */
    private void exchange(String accountId, int configType, String configId) {
        // Sends the exchange for the given account and option. On "0" the balance is reloaded so
        // the shown coins reflect the spend, and the server's message is shown. The code in the
        // next branch opens a dialog instead of a toast, and any other code shows error_info.
        GoldTradingQuotationApi.getAccountConfig(accountId, configType, configId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                if (baseData != null) {
                    if (baseData.getError_no().equals("0")) {
                        loadBalance();
                        ActivityNavigator.showToast(baseData.getError_info());
                    } else if (baseData.getError_no().equals("703012119")) {//余额不足
                        showInsufficientBalanceDialog();
                    } else {
                        ActivityNavigator.showToast(baseData.getError_info());
                    }
                } else {
                    ActivityNavigator.showToast("兑换失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("兑换失败");
            }
        });
    }

    private void showInsufficientBalanceDialog() {
        // The confirm button closes the dialog and opens the coin page through
        // ActivityNavigator.openMyCoin.
        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "您的金币不足，赶紧去赚金币吧", "取消", "赚取金币", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ActivityNavigator.openMyCoin(getContext());
            }
        });
    }

}
