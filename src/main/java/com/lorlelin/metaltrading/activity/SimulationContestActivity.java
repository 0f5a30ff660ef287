/*
 * Contest screen built on the shared simulation layout. It sets the title and back action, swaps
 * the background of the fund data area, and opens ContestMoreActivity when the more area is
 * tapped.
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

/**
 * 模拟大赛界面
 */
@ContentView(R.layout.activity_simulation_firm)
public class SimulationContestActivity extends BaseSimulationActivity {

    /** 数据布局 **/
    @ViewInject(R.id.ll_fund_data)
    private LinearLayout mLlFundData;

    /** 头部布局 **/
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /** 初始化视图 **/
    private void initView() {
        mToolbar.setTitle("模拟大赛");
        mToolbar.setLeftAsBack(this);

        // Replaces the data area background, so the shared layout looks distinct on the contest
        // screen.
        mLlFundData.setBackgroundResource(R.drawable.bg_simulation_contest_top);
    }

    @Event({R.id.ll_more})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                // Opens the contest details screen without extras.
                m.startActivity(ContestMoreActivity.class);
                break;
        }
    }

}
