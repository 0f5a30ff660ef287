/*
 * Drives login by SMS code. sendVerifyCode must succeed first, because it stores verifyCodeId, and
 * login refuses to send without it. login registers with the phone, that id and the code, then
 * stores the token and calls loadUserProfile. loadUserProfile saves the session and profile and
 * fires follow-up requests chosen by the session's is_mgr value. loadCaptcha fetches the image
 * captcha for the send step. Input errors go to showDetailText and showSubtitle, while network
 * outcomes go to hideLoading and showHint.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.UserLoginSession;
import com.lorlelin.metaltrading.bean.VerifyCode;
import com.lorlelin.metaltrading.common.CommonPushChannel;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.UserMoveStatusHandler;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.ProgressView;

import org.apache.http.Header;

public class LoginPresenter extends BasePresenter<ProgressView> {
    /**
     * Set only in the success callback of sendVerifyCode and never cleared here, so login reuses
     * the most recently received id.
     */
    private String verifyCodeId;

    public void onStart() {
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * 登录
     */
    public void login(final String phoneno, String code) {
        // 检查手机号码是否合法
        if (!isValidPhone(phoneno)) {
            // These synchronous checks call view with no null check, so login and sendVerifyCode
            // need an attached view.
            view.showDetailText("请输入11位手机号");
            return;
        }
        // 检查验证码获取ID
        if (TextUtils.isEmpty(verifyCodeId)) {
            // Without an id from a successful sendVerifyCode, the request never goes out.
            view.showSubtitle("请先获取验证码");
            return;
        }
        // The header is hidden once the phone and code id pass, before the code itself is checked.
        view.hideHeader();
        // 检查登录验证码
        if (!isValidCode(code)) {
            view.showSubtitle("请输入4位验证码");
            return;
        }
        view.hideFooter();
        // showError carries the in-progress text here. The loading state is cleared later by a
        // callback.
        view.showError("正在登录。。。");
        GoldTradingApi.register(phoneno, verifyCodeId, code, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] arg2) {
                final UserLoginSession session = JsonParser.getInstance().parse(arg2, UserLoginSession.class);
                // Success needs a parsed, ok session with a non-empty token. The token is stored
                // under private_token before loadUserProfile runs, and the loading state stays
                // until that call answers.
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    loadUserProfile(session,phoneno);
                } else if (session != null && !session.isOk() && view != null) {

                    view.hideLoading();
                    view.showHint(session.getErrorMsg());
                } else if (view != null) {
                    view.hideLoading();
                    view.showHint("网络错误，请重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (view != null) {
                    view.hideLoading();
                    view.showHint("网络错误，请重试");
                }
            }

        });
    }

    /**
     * 发送验证码
     */
    public boolean sendVerifyCode(String captcha_code, String phoneno, String type, int action) {
        // captcha_code is not checked locally. Only the phone pattern and a non-empty type are
        // required.
        if (!isValidPhone(phoneno) || TextUtils.isEmpty(type)) {
            view.showDetailText("请输入11位手机号或图片验证码");
            return false;
        }
        view.hideHeader();
        GoldTradingApi.sendSmsCode(captcha_code, phoneno, type, "100004", action, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] arg2) {
                VerifyCode verifyCode = JsonParser.getInstance().parse(arg2, VerifyCode.class);
                // The id is stored even when the view has gone, so a later login can still use it.
                if (verifyCode != null && verifyCode.isOk()) {
                    if (view != null) {
                        view.showRetry();
                    }
                    String verifyCodeId = verifyCode.getVerifyCodeId();
                    LoginPresenter.this.verifyCodeId =  verifyCodeId;
                } else if (verifyCode != null && !verifyCode.isOk() && view != null) {

                    view.showNotice(verifyCode.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (view != null) {
                    view.showNotice("验证码发送错误");
                }
            }
        });
        // Returns true once the request is sent, not when the SMS is delivered. False means only
        // that a local check failed.
        return true;

    }

    private boolean isValidPhone(String phoneno) {
        // The pattern is a 1 followed by ten digits, as in 10000000000.
        if ( com.lorlelin.metaltrading.utils.StringUtils.matchesRegex(phoneno, "^1[0-9]{10}") == true) {
            return true;
        }
        return false;
    }

    private boolean isValidCode(String code) {
        if (com.lorlelin.metaltrading.utils.StringUtils.matchesRegex(code, "[0-9]{4}") == true) {
            return true;
        }
        return false;
    }

    public void loadUserProfile(final UserLoginSession session, final String phoneNo){
    	GoldTradingApi.getUserProfile(new ApiResponseHandler(){

			@Override
			public void onSuccess(byte[] arg2) {
                // Loading is hidden on any HTTP success, even when the profile turns out not ok.
                if(view != null) {
                    view.hideLoading();
                }
				//用户信息
				String str = new String(arg2);
                Log.d("str", "profile received, length " + str.length());
				//手机号
				GoldApplication.getInstance().putConfig("user.phoneno", phoneNo);
				User user = JsonParser.getInstance().parse(arg2, User.class);
				if (user != null && user.isOk()) {

                    // The session is saved only after an ok profile, although the token was
                    // already stored in login.
                    GoldApplication.getInstance().saveLoginSession(session);

					// When the flag is not enabled, idcard_audit_flag keeps whatever value it
					// already had.
					if(AppUtil.isEnabledFlag(session.getIdentifyFlag())){
						DebugLog.debug("loginPresenter", "identify verify success");
						GoldApplication.getInstance().putConfig("idcard_audit_flag", "1");
					}else{
						DebugLog.debug("loginPresenter", "identify verify failed");
					}

                    GoldTradingApi.getTradeSummaryVersion(new UserMoveStatusHandler());
                    // is_mgr "1" or "2" loads the customer list with no name filter, and "0" loads
                    // the chat-room info. Any other value triggers neither. is_mgr must be
                    // non-null.
                    if(session.getIs_mgr().equals("1") || session.getIs_mgr().equals("2")) {
                        loadCustomerList(null);
                    }
                    if(session.getIs_mgr().equals("0")){
                        loadCustomService();
                    }
                    // Sent on every successful profile load, whatever the is_mgr value.
                    loadCleanInit();


							// The profile saved is the one returned by updateCachedUser. showEmpty
							// then tells the view that login has finished.
							User mUser = ActivityNavigator.updateCachedUser(user);
                            GoldApplication.getInstance().saveUserProfile(mUser);
                            if(view != null) {
                                view.showEmpty();
                            }
                   
				} else if (user != null && !user.isOk() && view != null) {
					view.showNotice(user.getErrorMsg());
				}
			
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if(view != null) {
                    view.hideLoading();
                    view.showHint("网络错误，请重试");
                }
			
			}
    		
    	});
    }
    public void loadCaptcha(String randomNum){
        GoldTradingApi.queryRandomId(randomNum, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] arg2) {
                VerifyCode captcha = JsonParser.getInstance().parse(arg2, VerifyCode.class);
                if(view != null && captcha != null){
                    // The image goes to the view whenever the reply parses, without checking isOk.
                    view.showWarning(captcha.getImg());
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // Failures are only logged, so the view keeps its previous captcha.
                Log.e("dev_test","ee=="+arg3);
            }
        });
    }

    public void loadCustomService(){
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                CustomServiceBean customServiceBean = JsonParser.getInstance().parse(arg2, CustomServiceBean.class);
                if(customServiceBean != null && customServiceBean.isOk()){

                }
            }
        });
    }
    /**
     * 清除初始化状态
     */
    public void loadCleanInit(){
        // Sends the shared IS_CLEAN_INIT value from CommonPushChannel.
        GoldTradingApi.setCleanInitFlag(CommonPushChannel.IS_CLEAN_INIT, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                String cleanInitStr = new String(bytes);
            }
        });
    }
    /**
     * 客户列表
     */
    public void loadCustomerList(String name){
        GoldTradingApi.getClientTalk(name,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                CustomerListBean customerListBean = JsonParser.getInstance().parse(arg2, CustomerListBean.class);
                // Customers are saved only for an ok, non-empty list. A not-ok reply shows a toast
                // through the application context, so it works without a view.
                if(customerListBean != null ){
                    if(customerListBean.isOk()){
                        if(customerListBean.getResultList() != null && customerListBean.getResultList().size()>0){
                            GoldApplication.getInstance().getImDataStore().saveCustomers(customerListBean.getResultList());
                        }
                    }else{
                        ToastUtil.showToast(GoldApplication.getInstance(),customerListBean.getErrorMsg());
                    }
                }
            }
        });
    }
}
