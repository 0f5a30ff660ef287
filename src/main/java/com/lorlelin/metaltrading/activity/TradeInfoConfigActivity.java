/*
 * Shows a trade-settings screen with the trade account read from the "fund_account" config key. It
 * registers clicks on two password rows and a logout button. Logout clears the current trade
 * session, then hands an Intent with the TRADE_LOGOUT action to
 * ActivityNavigator.openMainWithIntent.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

public class TradeInfoConfigActivity extends BaseActivity implements View.OnClickListener {
    private TextView tradeAccountText;
    private LinearLayout modifyTradePwdRow, modifyFundPwdRow;
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_info_config);
        setupViews();
    }

    private void setupViews() {
        bindViews();
    }

    private void bindViews() {
        tradeAccountText = (TextView) findViewById(R.id.trade_account_tv);
        modifyTradePwdRow = (LinearLayout) findViewById(R.id.modify_trade_pwd_row);
        modifyFundPwdRow = (LinearLayout) findViewById(R.id.modify_fund_pwd_row);
        logoutButton = (Button) findViewById(R.id.logout_trade_btn);
        // The text is whatever the config returns for "fund_account" at creation; it is not
        // refreshed later.
        String tradeAccount = GoldApplication.getInstance().getConfig("fund_account");
        tradeAccountText.setText(tradeAccount);
        modifyTradePwdRow.setOnClickListener(this);
        modifyFundPwdRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Of the three views given this listener, only the logout button has a branch; clicks on
        // the two rows take no action here.
        if (id == R.id.logout_trade_btn) {
            // The session is cleared before navigating, so the main screen opened next no longer
            // sees it.
            GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
            ActivityNavigator.openMainWithIntent(this, new Intent("com.lorlelin.metaltrading.action.TRADE_LOGOUT"));
        }
    }
}
