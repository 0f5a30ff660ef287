/*
 * Lets the user pick one of several service price plans and subscribe by spending coins. onCreate
 * reads the subscription type and apply id from the intent, then asks AccountPresenter2 for the
 * coin balance, the WeChat binding state (type 0 only), the price list and the agreement; the
 * results come back through the ServicePriceView callbacks. Taps in the price adapter arrive in
 * onSelect, which keeps selectedIndex in step with the amount shown, and the submit button sends
 * the chosen plan's config_id. showServiceEmpty handles a successful subscription and
 * showServiceTip a coin shortfall.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ServicePriceAdapter;
import com.lorlelin.metaltrading.presenter.AccountPresenter2;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.ServicePriceBean;
import com.lorlelin.metaltrading.bean.WechatStateBean;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.ServicePriceView;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅服务
 */
public class SubscriptionServiceActivity extends BaseMvpActivity implements ServicePriceAdapter.OnPriceSelectListener, ServicePriceView {
    /**
     * Intent keys read in onCreate; a missing sub type defaults to 1.
     */
    public static final String EXTRA_SUB_TYPE = "SubscriptionServiceActivity.sub_type";
    public static final String EXTRA_APPLY_ID = "SubscriptionServiceActivity.apply_id";

    RecyclerView recyclerView;

    ServicePriceAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Type 0 gets extra analytics, the WeChat state check and the WeChat prompt after success;
     * types 0 and 1 both send the change broadcasts on success.
     */
    private int subType;
    private String applyId;
    private List<ServicePriceBean> servicePrices = new ArrayList<>();
    /**
     * Index into servicePrices of the chosen plan. It starts at 0, matching the first plan's
     * amount shown by showServicePrices.
     */
    private int selectedIndex = 0;
    private TextView walletTextView;
    private TextView amountTextView;
    private TextView submitButton;
    private CheckBox agreementCheckBox;
    private TextView serviceTextView;
    /**
     * True only after a WeChat state response that is ok with state 1; until then a type-0 success
     * shows the WeChat prompt.
     */
    private boolean isWechatBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_subscri_service);
        Intent intent = getIntent();
        subType = intent.getIntExtra(EXTRA_SUB_TYPE, 1);
        applyId = intent.getStringExtra(EXTRA_APPLY_ID);

        agreementCheckBox = ViewUtils2.findView(this, R.id.checkbox);
        serviceTextView = ViewUtils2.findView(this, R.id.service_text);
        walletTextView = ViewUtils2.findView(this, R.id.tv_my_wallet);
        recyclerView = ViewUtils2.findView(this, R.id.recycle);
        amountTextView = ViewUtils2.findView(this, R.id.tv_amount);
        submitButton = ViewUtils2.findView(this, R.id.tv_sub);

        // Prices are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ServicePriceAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0 the event depends on the button label: "续订" counts as a renewal, and
                // any other label as a new subscription.
                if (subType == 0) {
                    if (submitButton.getText().toString().equals("续订")) {
                        AnalyticsTracker.onEventWithName(SubscriptionServiceActivity.this, TrackingEvents.homePageCelebritySubscribeRenewSubscribe);
                    } else {
                        AnalyticsTracker.onEventWithName(SubscriptionServiceActivity.this, TrackingEvents.homePageCelebritySubscribeSubscribe);
                    }
                }

                // Submitting needs a valid selection and an agreement box that is checked or
                // selected. Otherwise nothing is sent, with a toast only in the agreement case.
                if (selectedIndex < 0 || selectedIndex >= servicePrices.size()) {
                    return;
                }
                if (!agreementCheckBox.isSelected() && !agreementCheckBox.isChecked()) {
                    ActivityNavigator.showToast(getContext(), "请查阅服务协议并同意才能订阅");
                    return;
                }
                ((AccountPresenter2) presenter).submitServiceRequest(subType, applyId, servicePrices.get(selectedIndex).getConfig_id());
            }
        });
        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreement();
            }
        });

        ((AccountPresenter2) presenter).loadGoldBalance();
        if (subType == 0) {
            ((AccountPresenter2) presenter).loadWechatState();
        }
        ((AccountPresenter2) presenter).loadServicePrices(subType);
        ((AccountPresenter2) presenter).loadServiceAgreement();
    }

    public AccountPresenter2 newPresenter() {
        return new AccountPresenter2();
    }

    @Override
    public void onSelect(int position) {
        if (subType == 0) {
            if (position == 0) {
                AnalyticsTracker.onEventWithName(this, TrackingEvents.homePageCelebritySubscribe7Days);
            } else if (position == 1) {
                AnalyticsTracker.onEventWithName(this, TrackingEvents.homePageCelebritySubscribe30Days);
            } else if (position == 2) {
                AnalyticsTracker.onEventWithName(this, TrackingEvents.homePageCelebritySubscribe90Days);
            }

        }
        selectedIndex = position;
        amountTextView.setText(servicePrices.get(position).getUse_coin() + "");
    }

    @Override
    public void showServicePrices(List<ServicePriceBean> prices) {
        // The list is copied into servicePrices so that submit and onSelect index the same prices
        // the adapter is given. The amount starts at the first plan's coin cost.
        servicePrices.clear();
        servicePrices.addAll(prices);

        amountTextView.setText(servicePrices.get(0).getUse_coin() + "");
        adapter.setPrices(prices);
    }

    @Override
    public void showServiceEmpty() {
        // Both broadcasts go through LocalBroadcastManager, so only receivers in this app process
        // get them; the subscription sync runs only for logged-in type-0 users.
        if (subType == 0 || subType == 1) { // 订阅成功，通知广播接收者更新状态
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE"));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION"));
            if (GoldApplication.getInstance().isLoggedIn() && subType == 0)
                GoldTradingApi.syncMySubscription();
        }

        // A type-0 subscription without a bound WeChat shows a dialog whose confirm button opens
        // the binding guide page and then finishes; otherwise a toast is shown and the screen
        // finishes at once.
        if (subType == 0 && !isWechatBound) {
            // 订阅成功但未绑定微信时，提示去绑定
            ActivityNavigator.showConfirmDialogWithTitle(this, null, "订阅成功，请关注微信公众号，第一时间接受牛人交易信息", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityNavigator.openH5Page(getContext(), "如何绑定微信服务", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.example/oss/html/versiontwo/index.html#/wxGuidePa"), false);
                    finish();
                }
            });
        } else {
            ToastUtil.showToast(this, "订阅成功");
            finish();
        }
    }

    @Override
    public void showServiceTip(String tip) {
        showInsufficientCoinDialog();
    }

    private void showInsufficientCoinDialog() {
        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "您的金币不足，请去做任务赚金币吧!", "取消", "赚取金币", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityNavigator.openMyCoin(getContext());
            }
        });
    }

    @Override
    public void showServiceGold(GoldBalanceBean goldBalanceBean) {
        // Shows the balance string as returned, without formatting.
        walletTextView.setText(goldBalanceBean.getCoin_balance());
    }

    @Override
    public void showServiceWechat(WechatStateBean wechatStateBean) {
        if (wechatStateBean != null && wechatStateBean.isOk() && wechatStateBean.getState() == 1) {
            isWechatBound = true;
        } else {
            isWechatBound = false;
        }

    }

    /**
     * 显示服务协议
     */
    public void showAgreement() {
        // The agreement text comes from app config, looked up with the agreement file's address as
        // its key. It is shown in a dialog with a single button that only dismisses it.
        String agreement = GoldApplication.getInstance().getConfig("https://oss.example/oss/html/autd/txt/service_agreement.txt");
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
        builder.setTitle("服务协议");
        builder.setPositiveButton("了解并同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(agreement).show();
    }

}
