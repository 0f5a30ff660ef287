/*
 * Hosts the order-entry fragment for live trading, forwarding an optional contract code from the
 * launching intent. It adds itself to the shared DialogUtils.tdActivities list before building the
 * view.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.fragment.TradeOrderFragment;

public class TradeOrderActivity extends BaseActivity {
    private String contractCode;
    /**
     * Created together with the activity so initFragment can attach arguments before the fragment
     * is added.
     */
    private TradeOrderFragment orderFragment = new TradeOrderFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.tdActivities.add(this);
        setContentView(R.layout.fragment_container);
        contractCode = getIntent().getStringExtra("tdContractCode");
        initFragment();
    }

    private void initFragment() {
        setTitle("实盘交易");
        initTitleBar();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();


        // Without a tdContractCode extra the fragment gets no arguments bundle at all, not an
        // empty one.
        if (contractCode != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tdContractCode", contractCode);
            orderFragment.setArguments(bundle);
        }

        ft.replace(R.id.container_framelayout, orderFragment, TradeOrderFragment.class.getSimpleName());
        ft.commit();
        fm.executePendingTransactions();
    }
}
