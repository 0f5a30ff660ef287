/*
 * Shows a red-packet wallet screen on top of the inherited list activity. onCreate sets the title
 * and a "规则" action that only shows a toast. It also links the detail text to
 * MyWalletDetialActivity and turns off pulling on the list. The presenter is a WalletPresenter
 * from initListeners. The adapter and layout manager are built lazily once and then reused.
 * createAdapter and createDataList hand out the same walletList instance, so the adapter and the
 * base class work on one shared list.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.WalletDetailAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.WalletPresenter;
import com.lorlelin.metaltrading.bean.WalletDetialBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MyRedWalletActivity extends BaseListMvpActivity{

    TextView walletDetailText;
    TextView moneyText;
    LinearLayout drawMoneyLayout;
    /**
     * One list instance shared by reference: createAdapter wraps it and createDataList returns it,
     * so changes made through either are seen by both.
     */
    List<WalletDetialBean> walletList = new ArrayList<>();
    WalletDetailAdapter walletAdapter;
    LinearLayoutManager layoutManager;

    @Override
    public BasePresenter createPresenter() {
        // Each call returns a fresh WalletPresenter through initListeners.
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的红包");
        addAction("规则", new ActionListener() {
            @Override
            public void onAction(View view) {
                ToastUtil.showToast(MyRedWalletActivity.this,"规则");
            }
        });

        walletDetailText = (TextView) findViewById(R.id.tv_wallet_detial);
        moneyText = ViewUtils2.findView(this, R.id.tv_money);
        drawMoneyLayout = ViewUtils2.findView(this, R.id.layout_draw_money);
        walletDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRedWalletActivity.this,MyWalletDetialActivity.class);
                startActivity(intent);
            }
        });

        // Mode.NONE disables both pull-down refresh and pull-up loading on the inherited
        // PtrFrameLayout.
        refreshLayout.setMode(PtrFrameLayout.Mode.NONE);
    }

    public WalletPresenter initListeners(){
        return new WalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected MultiItemTypeAdapter<WalletDetialBean> createAdapter() {
        // Built only on the first call, so repeated calls return the same adapter, still bound to
        // walletList.
        if (walletAdapter == null) {
            walletAdapter = new WalletDetailAdapter(this, R.layout.adapter_invisteduseradapter, walletList);
        }
        return walletAdapter;
    }

    @Override
    protected List<WalletDetialBean> createDataList() {
        return walletList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Created once and reused, so the base class always gets the same manager instance.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

}
