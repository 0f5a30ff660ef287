/*
 * Hosts two order tabs in a ViewPager and shares one bound PollingService between them. initData
 * creates the two fragments and asks to bind the service. When the connection arrives, the service
 * starts polling and is handed to both fragments. If the connection is lost, polling stops and the
 * fragments drop their listeners. The binding is released when the activity is destroyed.
 */
package com.lorlelin.metaltrading.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.TranFutureFragment;
import com.lorlelin.metaltrading.fragment.TranSpotFragment;
import com.lorlelin.metaltrading.service.PollingService;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 交易下单
 */
@ContentView(R.layout.activity_tran_place_order)
public class TranPlaceOrderActivity extends BaseActivity {

    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;
    @ViewInject(R.id.vp_order)
    private ViewPager mVpOrder;

    private CommonPagerAdapter mPagerAdapter;
    private TranFutureFragment mFutureFragment;
    private TranSpotFragment mSpotFragment;

    /**
     * Set in onServiceConnected, so it stays null until the binding completes.
     */
    private PollingService mPollingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
    }

    private void initData() {
        // bindService returns before any connection is made. onServiceConnected is delivered later
        // on the main thread, after this method has created the two fragments that callback uses.
        bindPollingService();
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mSpotFragment = new TranSpotFragment();
        mFutureFragment = new TranFutureFragment();
        // Fragment order matches the title order: the future fragment sits under the first tab and
        // the spot fragment under the second.
        mPagerAdapter.setFragments(mFutureFragment, mSpotFragment);
        mPagerAdapter.setTitles("延期", "现货");
        mVpOrder.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpOrder);
    }

    private void bindPollingService() {
        Intent intent = new Intent(mBaseData.mContext, PollingService.class);
        bindService(intent, mCon, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mPollingService = ((PollingService.PollingBinder)iBinder).getService();
            // Polling starts once, when the service connects, and then the same service instance
            // is shared by both fragments.
            mPollingService.startPolling();
            mSpotFragment.setPollingService(mPollingService);
            mFutureFragment.setPollingService(mPollingService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Polling stops and both fragments detach their listeners, so neither keeps listening
            // to a disconnected service.
            mPollingService.stopPolling();
            mSpotFragment.removePollingListener();
            mFutureFragment.removePollingListener();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate through mCon.
        unbindService(mCon);
    }
}
