/*
 * Landing screen for opening a trade account, with three tap targets. The open button starts the
 * account-opening flow only for a logged-in user. The login text hands off to the parent
 * container's login view, and the info text opens an HTML introduction page in OpenHtmlActivity.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OpenHtmlActivity;
import com.zensavan.goldtrading.activity.TradeOpenActivity;

public class OpenTradeAccountHomeFragment extends BaseFragment implements View.OnClickListener {
    private Button openAccountButton;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.trade_open_account_home, null);
    }

    @Override
    public void initView(View view) {
        hideToolbar();
        openAccountButton = (Button) view.findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);
        view.findViewById(R.id.login_text).setOnClickListener(this);
        view.findViewById(R.id.openinfo_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_account_btn:
                // When the user is not logged in, the tap is ignored; login is reached through the
                // login text instead.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getContext(), TradeOpenActivity.class));
                }
                break;
            // The cast requires this fragment to be hosted by a TradeContainerFragment. Any other
            // parent throws ClassCastException.
            case R.id.login_text:
                ((TradeContainerFragment) getParentFragment()).showLogin();
                break;
            case R.id.openinfo_text:
                // The page address and its title are passed as the "url" and "title" extras.
                startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", "https://oss.example/oss/html/autd/000000/index.html#/openAccount").putExtra("title", "开户介绍"));
                break;

        }
    }
}
