/*
 * Hosts a single edit fragment in the container layout. On back it returns result code 2 with two
 * fixed id extras to the caller.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.OptionalEditFragment;

public class OptionalEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        initFragment();
    }

    private void initFragment() {
        setTitle("编辑");
        initTitleBar();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container_framelayout, OptionalEditFragment.newInstance(), OptionalEditFragment.class.getSimpleName());
        transaction.commit();
        // Runs the replace right away, so the fragment is attached by the time onCreate returns.
        fm.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        // setResult has to happen before super.onBackPressed finishes the activity, otherwise the
        // caller would not receive these extras.
        Intent intent = new Intent();
        intent.putExtra("src_lable_id", "50000003");
        intent.putExtra("src_title_id", "10000002");
        setResult(2, intent);
        super.onBackPressed();
    }

}
