/*
 * Menu screen whose visible section and title depend on the integer "type" intent extra, and whose
 * entries each open another screen through ActivityNavigator. onCreate picks one of three sections
 * and registers this activity as the click listener on seven entries. onClick maps each entry id
 * to its destination and passes the current account id where one is needed.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

public class SimTradeGoldActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout goldLayout, queryLayout, tradeQueryLayout;
    /**
     * 0 when the extra is missing, otherwise 1 or 2 for the query sections; onClick also reads it
     * for the turnover history entry.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simtrade_gold);
        type = getIntent().getIntExtra("type", 0);

        goldLayout = (LinearLayout) findViewById(R.id.gold_layout);
        queryLayout = (LinearLayout) findViewById(R.id.query_layout);
        tradeQueryLayout = (LinearLayout) findViewById(R.id.tradequery_layout);
        // Any other value sets no title and leaves all three sections as the layout declares them.
        if (type == 0) {
            setTitle("资金管理");
            goldLayout.setVisibility(View.VISIBLE);
            queryLayout.setVisibility(View.GONE);
            tradeQueryLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            setTitle("查询");
            goldLayout.setVisibility(View.GONE);
            queryLayout.setVisibility(View.VISIBLE);
            tradeQueryLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            setTitle("查询");
            goldLayout.setVisibility(View.GONE);
            queryLayout.setVisibility(View.GONE);
            tradeQueryLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every entry, including entries in sections that are hidden.
        findViewById(R.id.reset_layout).setOnClickListener(this);
        findViewById(R.id.add_layout).setOnClickListener(this);
        findViewById(R.id.turuover_layout).setOnClickListener(this);
        findViewById(R.id.cost_layout).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
        findViewById(R.id.turuoverhis_layout).setOnClickListener(this);
        findViewById(R.id.tclose_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_layout:
                ActivityNavigator.openSimResetAccount(getContext());
                break;
            case R.id.add_layout:
                ActivityNavigator.openSimGoldAdd(getContext());
                break;
            case R.id.turuover_layout:
                // Same call as the turuoverhis entry below, but with 1 instead of 0 as the second
                // argument.
                ActivityNavigator.openTurnoverHistoryQuery(getContext(), 1, ActivityNavigator.getCurrentAccountId(), 0);
                break;
            case R.id.cost_layout:
                ActivityNavigator.openSimTradeCost(getContext(), ActivityNavigator.getCurrentAccountId());
                break;
            case R.id.close_layout:
                ActivityNavigator.openTradeClose(getContext());
                break;
            case R.id.turuoverhis_layout:
                // Opens TradeTuruoverHisIcbcActivity only when GoldApplication.pageSize is 2, the
                // screen was opened with type 2 and a trade session exists; otherwise it falls
                // back to the general turnover history query.
                if(GoldApplication.pageSize == 2 && type == 2 && GoldApplication.getInstance().hasTradeSession()){
                    Intent intent = new Intent(getContext(), TradeTuruoverHisIcbcActivity.class);
                    startActivity(intent);
                }else {
                    ActivityNavigator.openTurnoverHistoryQuery(getContext(), 0, ActivityNavigator.getCurrentAccountId(), 0);
                }
                break;
            // Both close entries lead to the same trade-close screen.
            case R.id.tclose_layout:
                ActivityNavigator.openTradeClose(getContext());
                break;
        }
    }
}
