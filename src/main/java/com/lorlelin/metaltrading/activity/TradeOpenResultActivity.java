/*
 * Shows the account-opening result. It requests the agreement list once and, when the response
 * parses with error_no "0", writes its gold_id into the account text view. The button only
 * finishes the activity.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class TradeOpenResultActivity extends BaseActivity implements View.OnClickListener {

	private Button openAccountButton;
	private TextView accountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_open_account_result);
		setTitle("开户");

		bindViews();
		loadAccountId();
	}

	private void bindViews() {
		openAccountButton = (Button) findViewById(R.id.open_account_btn);
		openAccountButton.setOnClickListener(this);

		accountText = (TextView) findViewById(R.id.acc_text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.open_account_btn) {
			finish();
		}
	}

	private void loadAccountId() {

		GoldTradingQuotationApi.getAgreementList(new ApiResponseHandler() {

			@Override
			public void onSuccess(byte[] responseBody) {
				dismissLoading();
				TradeOpenState userInfo = JsonParser.getInstance().
						parse(responseBody, TradeOpenState.class);

				// A null parse result, a nonzero error_no or a network failure leaves the text as
				// the layout set it. No toast is shown.
				if (userInfo != null && userInfo.getError_no().equals("0")) {
					accountText.setText(userInfo.getGold_id());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoading();
			}

		});
	}
}
