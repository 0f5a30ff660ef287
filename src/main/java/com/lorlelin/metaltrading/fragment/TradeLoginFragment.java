/*
 * Logs in to the trading account: the account comes from the user profile, and the password rules
 * depend on GoldApplication.pageSize, six letters or digits for 1 and eight for 2. login hashes
 * the password with MD5 and sends it through one of two verification calls, both answered by
 * loginCallback. On success it stores the trade query limit and the session, then sends a local
 * TRADE_CHANGE broadcast. onResume uses views found in initContentViews to set the hint, logo,
 * length filter and the watcher that enables the login button.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeIcbcFindPwdActivity;
import com.lorlelin.metaltrading.bean.TradeLoginSession;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import org.apache.http.Header;

/**
 * 登陆到相应的交易账户
 */
public class TradeLoginFragment extends BaseFragment implements View.OnClickListener {

	private TextView accountText;
	private EditText pwdEdit;
	private Button loginBtn;
	private TextView pwdHintText;
	private TextView forgetPwdText;
	private ImageView portraitImage;
	/**
	 * Kept so that each onResume removes the previous watcher before adding a new one, instead of
	 * stacking them.
	 */
	private TextWatcher pwdWatcher;


	/**
	 * 登录请求回调，成功后保存会话
	 */
	private ApiResponseHandler loginCallback = new ApiResponseHandler() {
		@Override
		public void onSuccess(byte[] responseBody) {
			dismissLoadingDialog();
			TradeLoginSession result = JsonParser.getInstance().fromJson(responseBody, TradeLoginSession.class);

			if (result != null && result.getError_no().equals("0")) {
				// The query limit is stored before the session is saved and the broadcast is sent.
				GoldApplication.getInstance().putConfigLong("TRADE_LIMIT_TIME", result.getTrade_query_limit_sec());
				saveSession(result);
			} else {
				// A null parse result gives no toast, only a dismissed dialog.
				if (result != null) {
					ActivityNavigator.showToast(getContext(), result.getError_info());
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dismissLoadingDialog();
			ActivityNavigator.showToastRes(getContext(), R.string.network_error);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hideToolbar();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Everything is in one try block, so an exception, for example from a null profile,
			// skips the rest of the setup for this resume.
			accountText.setText(GoldApplication.getInstance().loadUserProfile().getFundAccount());
			if (GoldApplication.pageSize == 1){
				pwdEdit.setHint("输入6位交易密码");
				portraitImage.setImageResource(R.mipmap.trade_login_logo);
				// setFilters replaces all existing filters, so the six-character cap is the only
				// filter left.
				pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				// The login button becomes enabled only for exactly six letters or digits.
				bindInputWatchers(new EditText[] { pwdEdit }, loginBtn, new String[] {"[0-9a-zA-Z]{6}"});
			} else if (GoldApplication.pageSize == 2) {
				pwdEdit.setHint("输入8位交易密码");
				pwdEdit.setMarqueeRepeatLimit(8);
				portraitImage.setImageResource(R.mipmap.trade_login_logo_icbc);
				// The cap and the regex below both use eight, so a full-length entry of letters or
				// digits enables the button.
				pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
				bindInputWatchers(new EditText[] { pwdEdit }, loginBtn, new String[] {"[0-9a-zA-Z]{8}"});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.trade_login, null);
	}
	
	@Override
	public void initContentViews(View rootView) {
		hideToolbar();
		portraitImage = (ImageView) rootView.findViewById(R.id.portrait_iv);
		pwdHintText = (TextView) rootView.findViewById(R.id.trade_pwd_tv);
		accountText = (TextView) rootView.findViewById(R.id.trade_account_tv);
		pwdEdit = (EditText) rootView.findViewById(R.id.trade_pwd_et);
		loginBtn = (Button) rootView.findViewById(R.id.trade_login_btn);
		forgetPwdText = (TextView) rootView.findViewById(R.id.forget_pwd_tv);
		forgetPwdText.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	/**
	 * 发送登陆请求 账号与交易密码拼接固定后缀后取摘要
	 */
	private void login() {
		String pwd = pwdEdit.getText().toString();
		String account = accountText.getText().toString();
		if (TextUtils.isEmpty(account)) {
			ActivityNavigator.showToast(getContext(), "交易账号不能为空");
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			ActivityNavigator.showToast(getContext(), "交易密码不能为空");
			return;
		}
		// If the user is not logged in to the app, nothing is sent and no message is shown.
		if (GoldApplication.getInstance().isLoggedIn()) {//已登陆
			// The salt is read here, but only the pageSize 2 digest uses it.
			String salt = GoldApplication.getInstance().loadUserProfile().getEncrypt_salt();
			if (GoldApplication.pageSize == 1) {
				showLoadingDialog("正在登录,请稍侯...");
				// Hashes the account, then the password, then a fixed suffix, and sends the digest
				// as lowercase hex together with the account.
				GoldTradingQuotationApi.verifyGoldPassword(account, (EncryptUtils.encryptMD5ToString(account + pwd + "YOUR_PASSWORD_SALT")).toLowerCase(), loginCallback);
			}else if (GoldApplication.pageSize == 2) {
				showLoadingDialog("正在登录,请稍侯...");
				// Hashes the account, the profile salt, the password and the fixed suffix in that
				// order; only the digest is passed, with no separate account argument.
				GoldTradingQuotationApi.verifyEncryptedPassword(((EncryptUtils.encryptMD5ToString(account + salt + pwd + "YOUR_PASSWORD_SALT"))).toLowerCase(), loginCallback);
			}
		}
	}

	/**
	 * 保存登陆的session值并发送交易状态变化广播
	 */
	private void saveSession(TradeLoginSession result) {
		final GoldApplication app = GoldApplication.getInstance();
		app.getTradeConfig().setCurrentSession(result);

		// The broadcast is local, so only receivers in this app process get the trade change.
		Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_CHANGE");
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd_tv:
			// Hides the keyboard before leaving the screen.
			ViewUtils.hideKeyboard(pwdEdit, getContext());
			if (GoldApplication.pageSize == 2) {
				Intent intent = new Intent(getContext(), TradeIcbcFindPwdActivity.class);
				startActivity(intent);
			} else if (GoldApplication.pageSize == 1){
				ActivityNavigator.openFindPwd(getContext());
			}
			// The event is logged even when pageSize matches neither branch.
			AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.doForgetPwd);
			break;
		case R.id.trade_login_btn:
			ViewUtils.hideKeyboard(pwdEdit, getContext());
			// The click event is logged even when login stops on an empty field.
			login();
			AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.realTradeLoginClick);
			break;
		default:
			break;
		}
	}

	/**
	 * 将输入框和确定按钮按照规则绑定.
	 * 输入信息符合设定规则时, 信息确定按钮 变为可编辑状态
	 */
	private void bindInputWatchers(final EditText[] input, final View confirmView, final String[] checkRegexs) {
		// If the arguments are missing or the array lengths differ, no watcher is attached and the
		// button state is left as it is.
		if (input == null || checkRegexs == null || input.length != checkRegexs.length || confirmView == null) {
			return;
		}
		
		final int count = input.length;
		for (int i=0;i<count;i++) {
			// Copied to a final local so the watcher checks the regex that matches its own field.
			final int index = i;
			final EditText editText = input[i];
			if (pwdWatcher != null) {
				editText.removeTextChangedListener(pwdWatcher);
			}
			pwdWatcher = new TextWatcher() {
				@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
				@Override	public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }

				@Override
				public void afterTextChanged(Editable s) {
					// The password label is visible only while the field contains text.
					if (!TextUtils.isEmpty(s)) {
						pwdHintText.setVisibility(View.VISIBLE);
					} else {
						pwdHintText.setVisibility(View.INVISIBLE);
					}
					if (StringUtils.matchesRegex(s.toString(), checkRegexs[index])) {
						// The match result is stored as a tag keyed by the field's id, so the loop
						// below can check every field.
						editText.setTag(editText.getId(), true);
					} else {
						editText.setTag(editText.getId(), false);
					}
					boolean isAllCorrect = true;
					// A field that has not been typed into has no tag, which counts as a failed
					// match.
					for (int j=0;j<count;j++) {	//根据标记位查看输入是否正确
						Object tagObj = input[j].getTag(input[j].getId());
						if(tagObj == null || (tagObj instanceof Boolean && !(Boolean)tagObj)) {
							isAllCorrect = false;
							break;
						}
					}
					// For pageSize 1, "abc12" keeps the button disabled, while "abc123" enables
					// it.
					if (isAllCorrect) {	//所有数据均正确, 将信息确定按钮置为可编辑状态
						confirmView.setEnabled(true);
					} else {
						confirmView.setEnabled(false);
					}
				}
			};
			editText.addTextChangedListener(pwdWatcher);
		}
	}

}
