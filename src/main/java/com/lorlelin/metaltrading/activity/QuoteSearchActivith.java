/*
 * Hosts a QuoteSearchFragment built from a label id and a title id read from the launching intent,
 * falling back to fixed defaults. On back it hands fixed ids to the caller both as an activity
 * result with code 2 and as stored config values, then lets the normal back handling close the
 * screen.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.QuoteSearchFragment;

public class QuoteSearchActivith extends BaseActivity {
    /**
     * These defaults are used when the intent carries no matching extra.
     */
    private String labelId = "50000003";
    private String titleId = "10000003";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        // getStringExtra returns null for a missing extra, so the field defaults are kept in that
        // case.
        String extra = getIntent().getStringExtra("src_lable_id");
        if (extra != null) {
            labelId = extra;
        }
        extra = getIntent().getStringExtra("src_title_id");
        if (extra != null) {
            titleId = extra;
        }

        initFragment();
    }

    private void initFragment() {
        setupWindow();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_framelayout, QuoteSearchFragment.newInstance(labelId, titleId), QuoteSearchFragment
                .class.getSimpleName());
        fragmentTransaction.commit();
        // This runs the commit immediately, so the fragment is attached by the time onCreate
        // returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        // The returned ids are fixed and do not reflect what was searched; the title id differs
        // from the search default (10000004 versus 10000003).
        Intent intent = new Intent();
        intent.putExtra("src_lable_id", "50000003");
        intent.putExtra("src_title_id", "10000004");

        GoldApplication.getInstance().putConfig("src_type", "1");

        GoldApplication.getInstance().putConfig("src_lable_id", "50000003");
        GoldApplication.getInstance().putConfig("src_title_id", "10000004");
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result.
        setResult(2, intent);
        super.onBackPressed();
    }
}
