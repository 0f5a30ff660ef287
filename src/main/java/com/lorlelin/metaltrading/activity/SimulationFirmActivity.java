/*
 * Shows the simulated live-trading screen: xUtils annotations bind the layout and views, onCreate
 * sets up the toolbar with a back action and gives the fund panel its background, and a tap on the
 * more row opens FirmMoreActivity.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_simulation_firm)
public class SimulationFirmActivity extends BaseSimulationActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.ll_fund_data)
    private LinearLayout mLlFundData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("模拟实盘");
        mToolbar.setLeftAsBack(this);

        mLlFundData.setBackgroundResource(R.drawable.bg_simulation_firm_top);
    }

    private void initData() {
    }

    /**
     * xUtils calls this private method for clicks on the ids listed in the annotation; only
     * ll_more is bound, so the switch has a single case.
     */
    @Event({R.id.ll_more})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                m.startActivity(FirmMoreActivity.class);
                break;
        }
    }
}
