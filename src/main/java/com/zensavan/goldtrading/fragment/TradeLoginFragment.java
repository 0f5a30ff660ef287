/*
 * Trade-account login screen: shows the current user's fund account, accepts a password of letters
 * and digits, and sends the login request. doLogin checks both fields, builds a string from the
 * account, the password and a fixed suffix, passes it through l.b, lowercases the result and sends
 * it with the account via loginGoldAccount. loginCallback stores the session and broadcasts
 * TRADE_CHANGE on error_no "0", or toasts error_info otherwise.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.l;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.TradeLoginSession;
import com.zensavan.goldtrading.common.LetterDigitalInputFilter;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.JsonParser;

import org.apache.http.Header;

/**
 * 实盘交易登录
 *
 */
public class TradeLoginFragment extends BaseFragment implements View.OnClickListener {
    
	private TextView accountText;
	private EditText pwdEdit;
	private Button loginBtn;
	private TextView forgetPwdText;
	
	/**
	 * A reply that fails to parse only dismisses the progress and shows no toast.
	 */
	private ApiCallback loginCallback = new ApiCallback() {
		@Override
		public void onSuccess(byte[] responseBody) {
			dismissProgress();
			TradeLoginSession session = JsonParser.getInstance().parse(responseBody, TradeLoginSession.class);
			if (session != null && session.getError_no().equals("0")) {
				saveSession(session);
			} else if(session != null) {
				DialogUtils.showToast(getContext(), session.getError_info());
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			dismissProgress();
			DialogUtils.showToastRes(getContext(), R.string.network_error);
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	hideToolbar();
    }
    
    @Override
  	public void onResume() {
  		super.onResume();
  		
  		try {
  			accountText.setText(GoldApplication.getInstance().getCurrentUser().getFundAccount());
  		} catch (Exception ex) {
  			ex.printStackTrace();
  		}
  	}
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.trade_login, null);
    }
    
    @Override
	public void initView(View view) {
	
		view.findViewById(R.id.open_text).setOnClickListener(this);
		
		hideToolbar();
		
		accountText = (TextView) view.findViewById(R.id.trade_account_tv);
		pwdEdit = (EditText) view.findViewById(R.id.trade_pwd_et);
		loginBtn = (Button) view.findViewById(R.id.trade_login_btn);
		forgetPwdText = (TextView) view.findViewById(R.id.forget_pwd_tv);
		
		//密码框仅数字+字母，且最大输入长度为10
		pwdEdit.setFilters(new InputFilter[] { new LetterDigitalInputFilter(), new InputFilter.LengthFilter(10)});
		
		forgetPwdText.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		
		// Passes pwdEdit and loginBtn to ScreenUtils.bindInputCheck with a pattern of 6 to 10
		// letters or digits, matching the length and character filters above.
		ScreenUtils.bindInputCheck(new EditText[] {pwdEdit}, loginBtn, new String[] {"[0-9a-zA-Z]{6,10}"});
	}
    
    /**
     * Both empty checks run before any request is sent. The account comes from the TextView filled
     * in onResume, not from user input.
     */
    private void doLogin() {
    	String pwd = pwdEdit.getText().toString();
    	String tradeAccount = accountText.getText().toString();
    	
    	if (TextUtils.isEmpty(tradeAccount)) {
    		DialogUtils.showToast(getContext(), "交易账号不能为空");
    		return;
    	}
    	
    	if (TextUtils.isEmpty(pwd)) {
    		DialogUtils.showToast(getContext(), "交易密码不能为空");
    		return;
    	}
    	
    	// The account comes first, then the password, then the fixed suffix, so changing that
    	// order or the suffix changes the value sent to the server.
    	String pre = tradeAccount + pwd;
    	String suf = "<PASSWORD_SALT>";
    	String strTmp = pre + suf;
    	String strMd5 = l.b(strTmp).toLowerCase();
    	
    	showProgress("正在登录,请稍侯...");
    	GoldTradingQuotationApi.loginGoldAccount(tradeAccount, strMd5, loginCallback);
    }
    
    /**
     * Other components learn of the login only through the local TRADE_CHANGE broadcast; this
     * fragment itself does not navigate.
     */
    private void saveSession(TradeLoginSession session) {
    	GoldApplication.getInstance().getTradeConfig().setCurrentSession(session);
    	LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
    	localBroadcastManager.sendBroadcast(new Intent("com.zensavan.goldtrading.action.TRADE_CHANGE"));
    }
    
    private void showForgetPwdDialog() {
    	DialogUtils.showConfirmDialog(getContext(), "忘记密码", "请拨打客服电话000-12345678重置密码（工"
				+ "作日9:00-21:00）", "取消", "拨打", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtils.callPhone(getContext(), "000-12345678");
			}
		});
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forget_pwd_tv: {
				ScreenUtils.hideKeyboard(pwdEdit, getContext());
				showForgetPwdDialog();
			} break;
			case R.id.trade_login_btn: {
				ScreenUtils.hideKeyboard(pwdEdit, getContext());
				doLogin();
			} break;
			// Casts the parent to TradeContainerFragment, so this fragment must be hosted as that
			// fragment's child.
			case R.id.open_text: {
				((TradeContainerFragment) (this.getParentFragment())).showOpenAccount();
			} break;
			default: break;
		}
	}
}
