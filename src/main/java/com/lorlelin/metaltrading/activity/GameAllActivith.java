/*
 * Shows the past-contests list ("往期大赛") by putting a single GameMainFragment into the container
 * layout. The transaction is executed at once, so the fragment is attached before onCreate
 * returns.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.GameMainFragment;

public class GameAllActivith extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        initFragment();
    }

    private void initFragment() {
        setTitle("往期大赛");
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_framelayout, new GameMainFragment());
        ft.commit();
        fm.executePendingTransactions();
    }

}
