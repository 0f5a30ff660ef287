/*
 * Hosts a single fragment whose class, arguments, theme and title-refresh flag all come from the
 * launching intent. onCreate applies the theme before the superclass runs. initContent then
 * instantiates the fragment by class name, tags it with the class's simple name and commits it at
 * once. onRefresh later finds it by that same tag and forwards a toolbar refresh if it is a
 * BaseFragment. Without a "fragment_class" extra the container stays empty and refresh does
 * nothing.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.BaseFragment;

import java.io.Serializable;

/**
 * FragmentContainer
 * 只是一个容器,Title点击刷新接口由当前Fragment继承重写
 */
public class FragmentContainerActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    private Class<?> fragmentClass;

    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The default of -1 and the > 0 check leave the activity's default theme in place when no
        // theme id is passed. setTheme must come before super.onCreate to take effect.
        themeId = getIntent().getIntExtra("fragment_theme_id", -1);
        if (themeId > 0) {
            setTheme(themeId);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        init();
    }

    private void init() {
        initContent();
    }

    private void initContent() {
        // Only the light white theme gets a white background and black title; every other theme
        // keeps the base colors.
        if (themeId == R.style.Base_App_Theme_Light_White) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        fragmentManager = getSupportFragmentManager();
        Serializable fc = getIntent().getSerializableExtra("fragment_class");
        if (fc != null) {
            fragmentClass = (Class<?>) fc;
        }
        if (fragmentClass != null) {
            Fragment fragment = Fragment
                    .instantiate(this, fragmentClass.getName());
            // getBundleExtra returns null when the extra is absent, and the fragment then simply
            // has no arguments.
            fragment.setArguments(getIntent().getBundleExtra("fragment_arguments"));
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_framelayout, fragment, fragmentClass.getSimpleName());
            ft.commit();
            // Executing the commit now attaches the fragment before onCreate returns, so the tag
            // lookup in onRefresh can find it.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected boolean isTitleNeedRefresh() {
        // Off unless the launcher sets "title_need_refresh"; the flag is read from the intent on
        // each call.
        return getIntent().getBooleanExtra("title_need_refresh", false);
    }

    @Override
    public void onRefresh() {
        if (fragmentClass != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getSimpleName());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onToolbarRefresh();
            }
        }
    }
}
