/*
 * Collects a six-character trade password twice during account opening, validates it, and sends an
 * MD5 hash of the host's gold id plus the password plus a fixed suffix through verifyPassword.
 * Text watchers on both fields keep the submit button enabled only while both hold text. The open
 * state is copied from the host TradeOpenActivity in initContentViews, so that must run before a
 * click. When the server returns error_no "0", the fragment reports a click event, opens the
 * result activity and finishes the host.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeOpenActivity;
import com.lorlelin.metaltrading.activity.TradeOpenResultActivity;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.ClearAllEditText;

import org.apache.http.Header;

/**
 * 开户设置交易密码
 */
public class TradePasswordSetFragment extends BaseFragment implements View.OnClickListener {

	private ClearAllEditText passwordEdit, confirmEdit;
	private TextView passwordTitle, confirmTitle;
	private Button submitButton;
	private TradeOpenActivity tradeOpenActivity;
	/**
	 * Static, so it is shared by every instance; it is overwritten with the host's openState on
	 * each initContentViews and is null-checked at submit.
	 */
	private static TradeOpenState openInfo;
	/**
	 * Latest text of the two fields, written only by the watchers; both are null until the first
	 * edit, and TextUtils.isEmpty treats null as empty.
	 */
	private String password, confirmPassword;

	@Override
	protected View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.password_set, null);
	}

	@Override
	protected void initContentViews(View view) {
		hideToolbar();
		// The cast requires the host to be a TradeOpenActivity; any other host throws
		// ClassCastException here.
		tradeOpenActivity = (TradeOpenActivity) getActivity();
		openInfo = tradeOpenActivity.openState;
		passwordEdit = (ClearAllEditText)view.findViewById(R.id.pwd_text);
		confirmEdit = (ClearAllEditText)view.findViewById(R.id.spwd_text);
		passwordTitle = (TextView)view.findViewById(R.id.pwd_title);
		confirmTitle = (TextView)view.findViewById(R.id.spwd_title);
		submitButton = (Button)view.findViewById(R.id.open_account_btn);
		submitButton.setOnClickListener(this);

		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
				// INVISIBLE rather than GONE keeps the title's space, so the layout does not jump
				// as text appears or clears.
				if(password.length() > 0){
					passwordTitle.setVisibility(View.VISIBLE);
				}else{
					passwordTitle.setVisibility(View.INVISIBLE);
				}
				updateSubmitState();
			}
		});

		confirmEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stored upper-cased before the equality check in onClick; for digit-only input
				// this changes nothing.
				confirmPassword = s.toString().toUpperCase();
				if(confirmPassword.length() > 0){
					confirmTitle.setVisibility(View.VISIBLE);
				}else{
					confirmTitle.setVisibility(View.INVISIBLE);
				}
				updateSubmitState();
			}
		});
	}

	/**
	 * Called from both watchers, so an edit in either field re-evaluates the button state.
	 */
	private void updateSubmitState() {
		if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_account_btn:
			// Drops rapid repeat taps before any validation runs or any request is sent.
			if (ClickThrottle.isRepeatClick()) {
				return;
			}
			// Checks run in order: empty password, length not 6, empty confirmation, mismatch,
			// missing open state; the first failure shows a toast and returns without sending
			// anything.
			if (TextUtils.isEmpty(password)) {
				ActivityNavigator.showToast(getContext(), "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			} else if (password.length() != 6) {
				ActivityNavigator.showToast(getContext(), "\u5bc6\u7801\u5fc5\u987b\u662f6\u4f4d\u6570\u5b57");
				return;
			}
			if (TextUtils.isEmpty(confirmPassword)) {
				ActivityNavigator.showToast(getContext(), "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			
			if (!password.equals(confirmPassword)) {
				ActivityNavigator.showToast(getContext(), "\u5bc6\u7801\u548c\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4");
				return;
			}
			
			if(openInfo == null){
				ActivityNavigator.showToast(getContext(), "\u5f00\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
				return;
			}

			// Concatenates gold id, password and suffix in that order, e.g. gold id "G1" with
			// "123456" hashes "G1123456" followed by the suffix; the hex digest is lower-cased.
			// The analytics event is logged as soon as the request is dispatched, whatever its
			// outcome.
			submitPassword(EncryptUtils.encryptMD5ToString(openInfo.getGold_id() + password
					+ "YOUR_PASSWORD_SALT").toLowerCase());
			AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.setTradePwd);

			break;
		}
	}

	private void submitPassword(final String pwd) {
		// The loading dialog shown here is dismissed in both the success and failure callbacks.
		showLoadingDialog("\u6b63\u5728\u63d0\u4ea4...");
		GoldTradingQuotationApi.verifyPassword(pwd,
				new ApiResponseHandler() {
					@Override
					public void onSuccess(byte[] responseBody) {
						 dismissLoadingDialog();
						// If parsing yields null, the dialog is closed and nothing else happens.
						QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
						if (baseData != null) {
							if (baseData.getError_no().equals("0")) {
								// Finishing the host after starting the result screen means Back
								// does not return to this form.
								GoldTradingQuotationApi.reportClickEvent("50000002", "10000003", "50000002", "10000004");
								startActivity(new Intent(getContext(), TradeOpenResultActivity.class));
								getActivity().finish();
							} else {
								ActivityNavigator.showToast(getContext(), baseData.getError_info());
							}
						}
					};
			
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Any failure, not only a timeout, ends with the same toast.
						super.onFailure(statusCode, headers, responseBody, error);
						 dismissLoadingDialog();
						ActivityNavigator.showToast(getContext(), "\u8bbe\u7f6e\u5bc6\u7801\u8d85\u65f6");
					}
				});
	}
	
}
