/*
 * Shows the live-trading screen by placing one TradeContainerFragment, created with the activity,
 * into the container layout. The transaction is executed right away, so the fragment is attached
 * before onCreate returns.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.TradeContainerFragment;

public class TradeLoginActivity extends BaseActivity {
    private TradeContainerFragment containerFragment = new TradeContainerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        showTradeFragment();
    }

    private void showTradeFragment() {
        setTitle("实盘交易");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The class simple name is used as the tag, so findFragmentByTag with that name finds this
        // fragment.
        ft.replace(R.id.container_framelayout, containerFragment, TradeContainerFragment.class.getSimpleName());
        ft.commit();
        fm.executePendingTransactions();
    }
}
