/*
 * Shows a wallet summary (balance, total gained, amount and count withdrawn) above a paged list of
 * wallet detail entries, driven by a WalletPresenter that reports back through the
 * WalletDetailView callbacks. onCreate and the retry button request the account and the page at
 * pageIndex together; showWalletAccount fills the summary and showList/appendList add pages.
 * pageIndex holds the next page to fetch: each shown page advances it, and refresh or
 * showEmptyWallet reset it to 1. A load error swaps the summary for a network error view until
 * retry.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.WalletDetailAdapter;
import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.WalletDetialBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.WalletPresenter;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.WalletDetailView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetialActivity extends BaseListMvpActivity implements WalletDetailView {
    TextView moneyText, totalGainText, drawnText, numberText, ruleText;
    LinearLayout drawMoneyLayout, balanceLayout;
    View netErrorView;

    WalletDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    List<WalletDetialBean> walletDetails = new ArrayList<>();
    /**
     * Next page to request, starting at 1: the first page shown makes it 2, onLoadMore then asks
     * for 2 and the append makes it 3.
     */
    int pageIndex = 1;

    @Override
    public BasePresenter createPresenter() {
        // Every call site casts presenter to WalletPresenter, so this must keep returning one.
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        initViews();
        showLoading("");
        ((WalletPresenter) presenter).loadAccount();
        ((WalletPresenter) presenter).loadWalletDetails(pageIndex);
    }

    private void initViews() {
        netErrorView = findViewById(R.id.net_error_view2);
        // Retry undoes showWalletError by showing the summary again and hiding this view, then
        // repeats both requests with the current pageIndex.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                ((WalletPresenter) presenter).loadAccount();
                ((WalletPresenter) presenter).loadWalletDetails(pageIndex);
                balanceLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
            }
        });

        balanceLayout = (LinearLayout) ViewUtils2.findView(this, R.id.layout_1);
        moneyText = (TextView) ViewUtils2.findView(this, R.id.tv_money);
        totalGainText = (TextView) ViewUtils2.findView(this, R.id.tv_get_all_money);
        drawnText = (TextView) ViewUtils2.findView(this, R.id.tv_had_drawmoney);
        numberText = (TextView) ViewUtils2.findView(this, R.id.tv_num);
        drawMoneyLayout = (LinearLayout) ViewUtils2.findView(this, R.id.layout_draw_money);
        // Only reachable when showWalletAccount found a positive balance.
        drawMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WalletPresenter) presenter).applyWithdraw();
            }
        });
        ruleText = (TextView) ViewUtils2.findView(this, R.id.tv_right_rule);

        ViewUtils2.findView(this, R.id.iv_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWalletDetialActivity.this.finish();
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<WalletDetialBean> createAdapter() {
        // Created once and cached so every call returns the adapter bound to walletDetails.
        if (adapter == null) {
            adapter = new WalletDetailAdapter(this, R.layout.adapter_invisteduseradapter, walletDetails);
        }
        return adapter;
    }

    @Override
    protected List<WalletDetialBean> createDataList() {
        // The same instance the adapter holds, so clearing it in onRefresh empties the shown list.
        return walletDetails;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet_detial;
    }

    public WalletPresenter initListeners() {
        return new WalletPresenter();
    }

    @Override
    public void showWalletAccount(AccountBean account) {
        dismissLoading();
        // The balance string is parsed only to choose visibility, e.g. "0.00" hides the withdraw
        // entry and "12.50" shows it; the text views show the server strings unchanged.
        if (Float.parseFloat(account.getFund_balance()) > 0) {
            drawMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            drawMoneyLayout.setVisibility(View.GONE);
        }
        moneyText.setText(account.getFund_balance());
        totalGainText.setText(account.getGain_money_sum());
        drawnText.setText(account.getRetract_money_sum());
        numberText.setText(account.getRetract_number());
    }

    @Override
    public void showEmptyWallet() {
        // Resets paging and reloads both the account and page 1.
        pageIndex = 1;
        ((WalletPresenter) presenter).loadAccount();
        ((WalletPresenter) presenter).loadWalletDetails(pageIndex);
    }

    @Override
    public void showWalletTip(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showWalletError(String message) {
        dismissLoading();
        balanceLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        // Advanced after the base class has displayed the page, so only a page that arrived moves
        // it forward.
        pageIndex += 1;
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        pageIndex += 1;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reset and clear before the request so the reply is shown as page 1 instead of being
        // added to old entries.
        pageIndex = 1;
        walletDetails.clear();
        ((WalletPresenter) presenter).loadWalletDetails(pageIndex);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        ((WalletPresenter) presenter).loadWalletDetails(pageIndex);
    }
}
