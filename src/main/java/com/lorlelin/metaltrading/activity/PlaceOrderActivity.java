/*
 * Hosts two order tabs, deferred and spot, in a ViewPager and shares one bound PollingService
 * between them. The service is bound while the pager is being set up. When the connection arrives,
 * polling starts and the service is handed to both fragments; on disconnect, polling stops and
 * both fragments drop their listeners. onDestroy releases the binding.
 */
package com.lorlelin.metaltrading.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.fragment.FutureFragment;
import com.lorlelin.metaltrading.fragment.SpotFragment;
import com.lorlelin.metaltrading.service.PollingService;
import com.flyco.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 下单界面
 */

@ContentView(R.layout.activity_place_order)
public class PlaceOrderActivity extends BaseActivity {
    @ViewInject(R.id.tab_layout)
    private SlidingTabLayout mTabLayout;

    @ViewInject(R.id.vp_order)
    private ViewPager mVpOrder;

    private CommonPagerAdapter mPagerAdapter;
    private SpotFragment mSpotFragment;
    private FutureFragment mFutureFragment;

    private PollingService mPollingService;

    /**
     * Connection callbacks are delivered on the main thread after onCreate returns. So both
     * fragments already exist when onServiceConnected uses them, even though binding starts before
     * they are created.
     */
    private ServiceConnection mCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mPollingService = ((PollingService.PollingBinder) iBinder).getService();
            mPollingService.startPolling();
            mSpotFragment.setPollingService(mPollingService);
            mFutureFragment.setPollingService(mPollingService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // mPollingService is set only in onServiceConnected, which comes before any disconnect
            // on the same connection.
            mPollingService.stopPolling();
            mSpotFragment.removePollingListener();
            mFutureFragment.removePollingListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        bindPollingService();

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mSpotFragment = new SpotFragment();
        mFutureFragment = new FutureFragment();
        // Titles pair with fragments by position: "延期" labels FutureFragment and "现货" labels
        // SpotFragment, so the two lists must change together.
        mPagerAdapter.setFragments(mFutureFragment, mSpotFragment);
        mPagerAdapter.setTitles("延期", "现货");
        mVpOrder.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpOrder);
    }

    private void bindPollingService() {
        Intent service = new Intent(m.mContext, PollingService.class);
        bindService(service, mCon, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindPollingService, giving each onCreate one matching
        // unbind.
        unbindService(mCon);
    }
}
