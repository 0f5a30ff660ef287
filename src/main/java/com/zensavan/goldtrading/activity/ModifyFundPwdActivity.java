/*
 * Lets the user change a six-digit fund password. Each of the three eye icons flips its own
 * visibility flag. The confirm button runs validateInputs, which stops at the first broken rule
 * and shows its message, before submitModify sends the old and new passwords to
 * GoldTradingApi.modifyFundPassword. A local receiver, registered in onCreate and removed in
 * onDestroy, hides the loading dialog and hands over to the shared login-expiry handling when the
 * login-expired action arrives.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;

import org.apache.http.Header;

/**
 * 修改资金密码
 *
 */
public class ModifyFundPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText oldFundPwdInput;
	private ImageView oldFundPwdEyeIcon;
	private EditText newFundPwdInput;
	private ImageView newFundPwdEyeIcon;
	private EditText confirmFundPwdInput;
	private ImageView confirmFundPwdEyeIcon;
	private Button confirmButton;

	/**
	 * Each flag starts false and flips on every click of its eye icon; the new value is what
	 * togglePasswordVisibility receives.
	 */
	private boolean oldPwdVisible = false;
	private boolean newPwdVisible = false;
	private boolean confirmPwdVisible = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_fund_pwd);
		initLayout();
		// The receiver field already exists when this runs, because instance field initializers
		// complete before onCreate is called.
		registerReceiver3();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver3();
	}

	private void registerReceiver3(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED"); // 此广播为普通登录过期
		LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, filter);
	}

	private void unregisterReceiver3(){
		LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
	}
	
	private void initLayout(){
		bindViews();
	}
	
	private void bindViews(){
		oldFundPwdInput = (EditText) findViewById(R.id.old_fund_pwd);
		oldFundPwdEyeIcon = (ImageView) findViewById(R.id.old_fund_pwd_eye_iv);
		newFundPwdInput = (EditText) findViewById(R.id.new_fund_pwd);
		newFundPwdEyeIcon = (ImageView) findViewById(R.id.new_fund_pwd_eye_iv);
		confirmFundPwdInput = (EditText) findViewById(R.id.confirm_new_fund_pwd);
		confirmFundPwdEyeIcon = (ImageView) findViewById(R.id.confirm_new_fund_pwd_eye_iv);
		confirmButton = (Button) findViewById(R.id.confirm_modify_btn);

		oldFundPwdEyeIcon.setOnClickListener(this);
		newFundPwdEyeIcon.setOnClickListener(this);
		confirmFundPwdEyeIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.old_fund_pwd_eye_iv:
			oldPwdVisible = !oldPwdVisible;
			ScreenUtils.togglePasswordVisibility(oldPwdVisible, oldFundPwdEyeIcon, oldFundPwdInput);
			break;
		case R.id.new_fund_pwd_eye_iv:
			newPwdVisible = !newPwdVisible;
			ScreenUtils.togglePasswordVisibility(newPwdVisible, newFundPwdEyeIcon, newFundPwdInput);
			break;
		case R.id.confirm_new_fund_pwd_eye_iv:
			confirmPwdVisible = !confirmPwdVisible;
			ScreenUtils.togglePasswordVisibility(confirmPwdVisible, confirmFundPwdEyeIcon, confirmFundPwdInput);
			break;
		case R.id.confirm_modify_btn:
			submitModify();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown: the old password's format,
	 * then the new password's format, sequence and repeat rules, then the same three for the
	 * confirmation, then equality. For example, old 000000 with new and confirm 135790 passes
	 * every check, while new 135790 with confirm 135791 reaches only the mismatch message.
	 */
	private boolean validateInputs() {
		boolean validateResult = false;
		
		String oldFundPwd = oldFundPwdInput.getText().toString();
		String newFundPwd = newFundPwdInput.getText().toString();
		String confirmFundPwd = confirmFundPwdInput.getText().toString();
		
		if (!NumberUtils.matches(oldFundPwd, "[0-9]{6}")) {
			DialogUtils.showToast((Context) this, "请输入正确的旧密码");
		} else if (!NumberUtils.matches(newFundPwd, "[0-9]{6}")) {
			DialogUtils.showToast((Context) this, "新密码必须为六位数字，请您重新输入");
		} else if (NumberUtils.matches(newFundPwd, "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d")) {
			DialogUtils.showToast((Context) this, "新密码不能为六位连续数字，请您重新输入");
		} else if (NumberUtils.hasRepeatedDigits(newFundPwd, "([0-9])\\1{2,}")) {
			DialogUtils.showToast((Context) this, "新密码不能存在连续三位相同的数字，请您重新输入");
		} else if (!NumberUtils.matches(confirmFundPwd, "[0-9]{6}")) {
			DialogUtils.showToast((Context) this, "确认密码必须为六位数字，请您重新输入");
		} else if (NumberUtils.matches(confirmFundPwd, "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d")) {
			DialogUtils.showToast((Context) this, "确认密码不能为六位连续数字，请您重新输入");
		} else if (NumberUtils.hasRepeatedDigits(confirmFundPwd, "([0-9])\\1{2,}")) {
			DialogUtils.showToast((Context) this, "确认密码不能存在连续三位相同的数字，请您重新输入");
		} else if (!newFundPwd.equals(confirmFundPwd)) {
			DialogUtils.showToast((Context) this, "确认密码和新密码不匹配，请您重新输入");
		} else {
			validateResult = true;
		}
		
		return validateResult;
	}
	
	private void onModifySuccess() {
		DialogUtils.showToast((Context) this, "修改资金密码成功");
		finish();
	}
	
	private void submitModify() {
		if (validateInputs()) {

			// Disabling the button blocks a second submission while the request is in flight; both
			// callbacks enable it again.
			confirmButton.setEnabled(false);
			
			final String oldFundPwd = oldFundPwdInput.getText().toString();
			final String newFundPwd = newFundPwdInput.getText().toString();
			showLoading("正在修改资金密码，请稍候...");

			GoldTradingApi.modifyFundPassword(oldFundPwd, newFundPwd, new ApiCallback() {
				@Override
				public void onSuccess(byte[] responseBody) {
					confirmButton.setEnabled(true);
					hideLoading();
					Result result = JsonParser.getInstance().parse(responseBody, Result.class);
					// On success the activity shows a toast and finishes; otherwise the server's
					// error message is shown and the user can retry with the same inputs.
					if (result.isOk()) {
						onModifySuccess();

					} else {
						DialogUtils.showToast(getActivityContext(), result.getErrorMsg());
					}
				}
	            
	            @Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// A network failure restores the button and clears the loading state the same
					// way a server reply does.
					confirmButton.setEnabled(true);
					hideLoading();
					DialogUtils.showToast(getActivityContext(), R.string.network_error);
				}
			});

		}
	}

	// 登录超时广播监听
	private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			// hideLoading runs first so the dialog of a pending modify request does not stay on
			// top during the login-expiry handling.
			if (action.equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
				hideLoading();
				DialogUtils.handleLoginExpired(context);
			}
		};
	};
}
