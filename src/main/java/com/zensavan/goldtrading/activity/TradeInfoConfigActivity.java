/*
 * Shows the stored fund account and wires up the trading-account rows. The logout button clears
 * the current trade session and then broadcasts TRADE_LOGOUT.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.DialogUtils;

/**
 * 交易账户配置
 */
public class TradeInfoConfigActivity extends BaseActivity implements View.OnClickListener {
	private TextView accountText;
	private LinearLayout modifyTradePwdRow;
	private LinearLayout modifyFundPwdRow;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_info_config);
		initViews();
	}

	private void initViews() {
		bindViews();
	}

	private void bindViews() {
		accountText = (TextView) findViewById(R.id.trade_account_tv);
		modifyTradePwdRow = (LinearLayout) findViewById(R.id.modify_trade_pwd_row);
		modifyFundPwdRow = (LinearLayout) findViewById(R.id.modify_fund_pwd_row);
		logoutButton = (Button) findViewById(R.id.logout_trade_btn);

		// The account text comes from the "fund_account" config value when the views are bound, so
		// a value changed later is not reflected until the activity is created again.
		String fundAccount = GoldApplication.getInstance().getConfigValue2("fund_account");
		accountText.setText(fundAccount);
		
		modifyTradePwdRow.setOnClickListener(this);
		modifyFundPwdRow.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout_trade_btn:
			// The session is cleared before the logout broadcast is sent, so code that reacts to
			// the broadcast runs after the clear.
			GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
			DialogUtils.sendIntent(this, new Intent("com.zensavan.goldtrading.action.TRADE_LOGOUT"));
			break;
		}
	}
}
