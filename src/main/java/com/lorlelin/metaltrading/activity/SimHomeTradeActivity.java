/*
 * Hosts the simulated-trading home fragment in a plain container and passes activity results on to
 * the Umeng share SDK.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.SimTradeHomeFragment;
import com.umeng.socialize.UMShareAPI;

public class SimHomeTradeActivity extends BaseActivity {

    private SimTradeHomeFragment homeFragment;

    public SimHomeTradeActivity() {
        // One fragment instance per activity instance, created before onCreate runs.
        homeFragment = new SimTradeHomeFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        initFragment();
    }

    private void initFragment() {
        setTitle("模拟交易");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This replace runs on every onCreate, including recreation, so a restored fragment with
        // the same tag is swapped for the new instance.
        transaction.replace(R.id.container_framelayout, homeFragment, SimTradeHomeFragment.class.getSimpleName());
        transaction.commit();
        // Attaches the fragment before onCreate returns instead of waiting for the queued commit.
        fm.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so flows started through UMShareAPI receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
