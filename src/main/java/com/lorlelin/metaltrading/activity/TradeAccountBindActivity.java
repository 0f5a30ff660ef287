/*
 * Binds a gold trading code to the account. submitBind sends the typed code to
 * GoldTradingApi.setTradePassword with the SMS code, trade password and fund password carried as
 * extras of the launching intent. On an ok reply the returned fund account and open date are saved
 * to app config, the result screen opens and this activity finishes. Other replies and network
 * failures show a toast. The tip text holds a clickable service phone number that offers to dial
 * it.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SetTradeFundPwdResult;
import com.lorlelin.metaltrading.common.MyURLSpan;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils;

import org.apache.http.Header;

public class TradeAccountBindActivity extends BaseActivity implements View.OnClickListener  {
	private EditText goldCodeEdit;
	private Button okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_account_bind);
		initialize();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so isInputValid and submitBind read the extras of the newest
		// launch, not the first one.
		setIntent(intent);
	}

	/**
	 * 初始化数据
	 */
	private void initialize() {
		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.bind_gold_code_tip_tv);
		goldCodeEdit = (EditText) findViewById(R.id.gold_code_et);

		okButton = (Button) findViewById(R.id.okBtn);
		okButton.setOnClickListener(this);

		String phoneNo = getString(R.string.customer_service_telno);
		String tip = String.format(getString(R.string.bind_gold_code_tip), phoneNo);
		int color = getResColor(R.color.blue);
		// Span placed over the phone number inside tip; a click asks for confirmation before
		// dialing that same number.
		MyURLSpan span = new MyURLSpan(tip, color) {
			@Override
			public void onClick(View widget) {
				ActivityNavigator.showConfirmDialogWithCancel(getContext(), getString(R.string.customer_service_telno),
						getString(R.string.forget_gold_code_tip), "拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityNavigator.dialPhone(getContext(), getString(R.string.customer_service_telno));
							}
						});
			}
		};
		ActivityNavigator.setClickableSpans(titleView, tip, new String[] { phoneNo }, new ClickableSpan[] { span });
		titleView.setHighlightColor(getResColor(android.R.color.transparent));
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
		// Keeps okButton enabled only while the code field matches a pattern of one or more
		// non-whitespace characters.
		ViewUtils.enableWhenInputValid(new EditText[] {goldCodeEdit },
				okButton, new String[] { "(\\S){1,}" });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBtn:
			submitBind();
			break;

		}
	}
	
	/**
	 * An empty code shows a toast, but a missing sms_validate_code, trade_pwd or fund_pwd extra
	 * fails with no message at all.
	 */
	private boolean isInputValid(){
		if(TextUtils.isEmpty(goldCodeEdit.getText())){
			ActivityNavigator.showToast(this, "请输入黄金编码");
			return false;
		}
		
		if(!getIntent().hasExtra("sms_validate_code")){
			return false;
		}
		
		if(!getIntent().hasExtra("trade_pwd")){
			return false;
		}
		
		if(!getIntent().hasExtra("fund_pwd")){
			return false;
		}
		
		return true;
	}
	
	private void onBindSuccess(String fundAccount, String openDate) {
		// Empty values are not written to config, but they are still passed on to the result
		// screen.
		if (!TextUtils.isEmpty(fundAccount)) {
			GoldApplication.getInstance().putConfig("fund_account", fundAccount);
		}
		if (!TextUtils.isEmpty(openDate)) {
			GoldApplication.getInstance().putConfig("fund_account_open_time", openDate);
		}
		ActivityNavigator.openTradeOpenResult(this, fundAccount, openDate);
		finish();
	}

	private void submitBind(){
		if(isInputValid()){
			// Disabled to block repeat submits while the request runs; both callbacks enable it
			// again and hide the loading dialog.
			okButton.setEnabled(false);
			final String goldCode = goldCodeEdit.getText().toString();
			String smsVerifyCode = getIntent().getStringExtra("sms_validate_code");
			String tradePwd = getIntent().getStringExtra("trade_pwd");
			String fundPwd = getIntent().getStringExtra("fund_pwd");
			showLoading("正在绑定交易编码，请稍候...");
			GoldTradingApi.setTradePassword(smsVerifyCode, fundPwd, tradePwd, goldCode, new ApiResponseHandler() {
				@Override
				public void onSuccess(byte[] response) {
					okButton.setEnabled(true);
					hideLoading();
					
					SetTradeFundPwdResult result = JsonParser.getInstance().fromJson(response, SetTradeFundPwdResult.class);
					// A reply that does not parse to SetTradeFundPwdResult is reported as a
					// network error.
					if(result == null){
						ActivityNavigator.showToastRes(getContext(), R.string.network_error);
						return;
					}
					if(result.isOk()){
						String fundAccount = result.getFundAccount();
						String openDate = result.getBeginTradeDate();
						onBindSuccess(fundAccount, openDate);
						
					}else{
						ActivityNavigator.showToast(getContext(), result.getErrorMsg());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					okButton.setEnabled(true);
					hideLoading();
					ActivityNavigator.showToastRes(getContext(), R.string.network_error);
				}
			});
			
		}
	}

}
