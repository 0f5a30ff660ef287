/*
 * Hosts the order-placing fragment for a simulated or game account and passes it the account id,
 * the type and an optional contract code from the launching intent. It also shows a one-time hint
 * overlay, tracked under one cached key for type 0 and another for every other type; the "got it"
 * button marks that key as read. On creation the activity registers itself in ActivityNavigator's
 * background stack.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.SimTradeDealTdFragment;

public class SimTradeOrderActivity extends BaseActivity {
    private String contractCode;
    private String acctId;
    private int type;
    private SimTradeDealTdFragment dealFragment = new SimTradeDealTdFragment();
    private RelativeLayout maskLayout;
    private TextView knowTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_order);
        ActivityNavigator.backgroundActivityStack.add(this);

        contractCode = getIntent().getStringExtra("tdContractCode");
        acctId = getIntent().getStringExtra("acctId");
        // 0 selects the simulated-trading hint key; any other value selects the game key.
        type = getIntent().getIntExtra("type", 0);
        setupContent();
    }

    private void setupContent() {
        hideTitleBar();

        knowTv = (TextView) findViewById(R.id.tv_knowed);
        knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//我知道了
                if (type == 0) {
                    ActivityNavigator.markHintRead("SIM_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", maskLayout);
                } else {//游戏金
                    ActivityNavigator.markHintRead("GAME_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", maskLayout);
                }
            }
        });

        maskLayout = (RelativeLayout) findViewById(R.id.layout_mengban);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费掉点击事件
            }
        });

        if (type == 0) {
            ActivityNavigator.updateVisibilityByCache("SIM_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", maskLayout);
        } else {//游戏金
            ActivityNavigator.updateVisibilityByCache("GAME_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", maskLayout);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("acctId", acctId);
        // The fragment receives the type as a string, such as "0", not as an int.
        bundle.putString("type", "" + type);
        // The contract code is left out of the arguments when the intent does not carry it.
        if (contractCode != null) {
            bundle.putString("tdContractCode", contractCode);
        }
        dealFragment.setArguments(bundle);

        ft.replace(R.id.container_framelayout, dealFragment,
                SimTradeDealTdFragment.class.getSimpleName());
        ft.commit();
        // Runs the commit at once, so the fragment is attached by the time setupContent returns.
        fm.executePendingTransactions();
    }
}
