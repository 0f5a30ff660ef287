/*
 * Hosts a single fragment whose class is passed in the launching Intent, optionally under a theme
 * id from the same Intent. onCreate applies the theme, sets the container layout and calls
 * setupFragment, which instantiates the fragment, hands it the fragment_arguments bundle and
 * places it in container_framelayout, tagged with its simple class name. refreshCurrentFragment
 * later finds the fragment by that same tag.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.fragment.BaseFragment;

import java.io.Serializable;

public class FragmentContainerActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Stays null until setupFragment reads it; while it is null no fragment is added and
     * refreshCurrentFragment does nothing.
     */
    private Class<?> fragmentClass;
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        themeId = intent.getIntExtra("fragment_theme_id", -1);
        // A missing extra gives -1, so only a positive resource id replaces the default theme; it
        // has to be applied before super.onCreate.
        if (themeId > 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);
        init();
    }

    private void init() {
        setupFragment();
    }

    private void setupFragment() {
        if(themeId == R.style.Base_App_Theme_Light_White){
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        fragmentManager = getSupportFragmentManager();
        Serializable serializable = getIntent().getSerializableExtra("fragment_class");
        if (null != serializable) {
            fragmentClass = (Class<?>) serializable;
        }
        if (null != fragmentClass) {
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());

            // 传递 arguments
            fragment.setArguments(getIntent().getBundleExtra("fragment_arguments"));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container_framelayout, fragment, fragmentClass.getSimpleName());
            transaction.commit();
            // Runs the commit at once, so the fragment can be found by its tag straight after
            // setup rather than on a later pass of the message loop.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected boolean isTitleNeedRefresh() {
        return getIntent().getBooleanExtra("title_need_refresh", false);
    }

    @Override
    public void refreshCurrentFragment() {
        if (null != fragmentClass) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getSimpleName());
            // Only BaseFragment subclasses are refreshed; any other fragment class is left as it
            // is.
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onRefresh();
            }
        }
    }
}
