/*
 * Hosts the live trading screen: on creation it loads the generic fragment container layout, sets
 * the title and places a new TradeContainerFragment into it.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.fragment.TradeContainerFragment;

public class TradeLoginActivity extends BaseActivity {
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
        // Replace swaps out any fragment already in the container, including one restored after
        // recreation; the tag is the fragment's simple class name.
        ft.replace(R.id.container_framelayout,new TradeContainerFragment(),TradeContainerFragment.class.getSimpleName());
        ft.commit();
        // Runs the queued replacement immediately so the fragment is attached before onCreate
        // returns.
        fm.executePendingTransactions();
    }
}
