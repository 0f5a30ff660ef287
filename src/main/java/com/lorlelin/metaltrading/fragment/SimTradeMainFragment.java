/*
 * Switches its container on every resume: the account home fragment for a logged-in user and the
 * not-logged-in fragment otherwise, so a login or logout made elsewhere shows on return. Both
 * children are built once in the constructor and reused.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

public class SimTradeMainFragment extends BaseContainerFragment {

    private SimTradeHomeFragment homeFragment;
    private SimTradeNLoginFragment loginFragment;

    public SimTradeMainFragment(){
        homeFragment = new SimTradeHomeFragment();
        loginFragment = new SimTradeNLoginFragment();
    }
    @Override
    protected void initContentViews(View view) {
        hideToolbar();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GoldApplication.getInstance().isLoggedIn()) {
            replaceFragment(homeFragment, false);
        } else {
            replaceFragment(loginFragment, false);
        }
    }
}
