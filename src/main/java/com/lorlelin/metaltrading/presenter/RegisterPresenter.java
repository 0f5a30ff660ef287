/*
 * Runs the phone-number sign-in, registration and password screens through one ProfileView.
 * sendVerifyCode requests an SMS code and, on success, keeps the server's verifyCodeId.
 * openVerifyPage, register, submitVerification and loginByVerifyCode all send that stored id, so a
 * successful sendVerifyCode must come first or they send null. The three login paths (login,
 * submitVerification with postion 2 and loginByVerifyCode) store the access token under
 * "private_token" and then call fetchUserInfo. That call saves the session and profile and starts
 * follow-up requests chosen by the session's getIs_mgr value.
 */
package com.lorlelin.metaltrading.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.Result;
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
import com.lorlelin.metaltrading.views.ProfileView;

import org.apache.http.Header;

/**
 * 登录页面
 */

public class RegisterPresenter extends BasePresenter<ProfileView> {

    /**
     * Server-issued id for the latest SMS code. It stays null until a sendVerifyCode reply
     * succeeds while a view is attached, and each later success overwrites it.
     */
    private String verifyCodeId;

    /**
     * Returns false only when the phone fails the format check, and then no request is made. True
     * means the request was sent, not that the SMS went out, since the outcome arrives later
     * through view callbacks.
     */
    public boolean sendVerifyCode(String sessionId, String phone, String yanzhengm, String randomId, int position) {
        if (!isValidPhone(phone)) {
            view.showProfileNickname("请输入11位手机号");
            return false;
        }
        // Clears the profile fields only after the phone has passed the check, just before the
        // request goes out.
        view.resetProfile();
        GoldTradingApi.sendSmsCode(sessionId, phone, yanzhengm, randomId, position, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                VerifyCode bean = JsonParser.getInstance().parse(rawResult, VerifyCode.class);
                if (bean != null && bean.isOk()) {
                    if (view != null) {
                        // The id is recorded only while a view is attached, because the assignment
                        // sits inside the view check.
                        verifyCodeId = bean.getVerifyCodeId();
                        view.disableEdit();
                    }
                } else if (bean != null && !bean.isOk()) {
                    // Three specific server error codes each select their own view call
                    // (showCropper, startUpload, finishUpload). Any other rejection shows the
                    // server's message through showEmail. A null parse result shows nothing.
                    if (view != null && bean.getErrorCode() == 703012114) {
                        view.showCropper();
                    }else if(view != null && bean.getErrorCode() == 70301207){
                        view.startUpload();
                    }else if(view != null && bean.getErrorCode() == 70301208){
                        view.finishUpload();
                    }
                    else if (view != null) {
                        view.showEmail(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                // A network failure shows a fixed send-error text through showEmail, the same
                // callback used for other server rejections.
                if (view != null) {
                    view.showEmail("验证码发送错误");
                }
            }
        });
        return true;
    }

    public void loadVerifyImage(String randomId) {
        GoldTradingApi.queryRandomId(randomId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                VerifyCode t = JsonParser.getInstance().parse(rawResult, VerifyCode.class);
                if (view != null && t != null) {
                    // The image from the reply goes to showAddress. Failures are only logged, so
                    // the view keeps whatever image it had.
                    view.showAddress(t.getImg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable throwable) {
                Log.e("debug_test", "ee==" + throwable);

            }
        });

    }

    private boolean isValidPhone(String phone) {
        // Requires a leading 1 followed by ten digits. For example, 10000000000 matches, while a
        // string starting with 2, or holding a letter in its first eleven characters, does not.
        String regex = "^1[0-9]{10}";
        if (com.lorlelin.metaltrading.utils.StringUtils.matchesRegex(phone, regex)) {
            return true;
        }

        return false;
    }

    public void openVerifyPage(Context context, String phone, int source) {
        // Hands the current verifyCodeId to the verify-code screen, so this should run only after
        // sendVerifyCode has succeeded.
        ActivityNavigator.openVerifyCode(context, phone, verifyCodeId, source);

    }

    /**
     * Checks the SMS code against the stored code id. Success calls closeCropper (the screen's
     * next step: register, change or reset the password), and a server rejection shows its
     * message through showGender.
     */
    public void register(String phone, String yanzhengma, String randomId) {
        GoldTradingApi.verifyCheckCode(phone, verifyCodeId, yanzhengma, randomId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                Result t = JsonParser.getInstance().parse(rawResult, Result.class);
                // A null parse result triggers neither callback.
                if (view != null && t != null && t.isOk()) {
                    view.closeCropper();
                } else if (view != null && t != null && !t.isOk()) {
                    view.showGender(t.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if (view != null) {
                    view.showGender("服务器连接失败，请稍后再试");
                }
            }
        });
    }

    public void login(String phone, String passWord, String yanzhengma) {
        // Sends phone, passWord and yanzhengma through registerWithPassword and treats the reply
        // as a login session.
        GoldTradingApi.registerWithPassword(phone, passWord, yanzhengma, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                UserLoginSession session = JsonParser.getInstance().parse(rawResult, UserLoginSession.class);
                // Login counts as successful only when the session parses, isOk holds and the
                // token is non-empty. The token is saved under "private_token" before
                // fetchUserInfo starts.
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    fetchUserInfo(session, phone);
                } else {
                    if (view != null) {
                        view.hideLoading();
                        // The server's message is shown only for a parsed rejection. A null
                        // session, or an accepted session with an empty token, falls to the
                        // generic retry text. For example, isOk true with an empty token makes
                        // !session.isOk() false, so the generic text is chosen.
                        view.showSaveError(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if (view != null) {
                    view.showSaveError("网络异常，请稍后再试");
                }
            }
        });
    }

    public void submitVerification(String phone, String yanzhengma, String passWord, String rePassWord, int postion) {
        // postion decides how the reply is read. With 1 it is parsed as a plain Result, and with 2
        // as a login session that signs the user in. For any other value the reply is ignored.
        GoldTradingApi.verifyAndSetPassword(phone, verifyCodeId, yanzhengma, passWord, rePassWord, postion, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                if (postion == 1) {
                    Result bean = JsonParser.getInstance().parse(rawResult, Result.class);
                    if (view != null && bean != null && bean.isOk()) {
                        view.showDefaultAvatar();
                    } else if (view != null && bean != null) {
                        view.showSaveError(bean.getErrorMsg());
                    }
                } else if (postion == 2) {
                    UserLoginSession session = JsonParser.getInstance().parse(rawResult, UserLoginSession.class);
                    if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                        GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                        fetchUserInfo(session, phone);
                        // showDefaultAvatar runs as soon as fetchUserInfo has started, not after
                        // the profile arrives, so the view can move on before the session and
                        // profile are saved.
                        if (view != null) {
                            view.showDefaultAvatar();
                        }
                    } else {
                        if (view != null) {
                            view.hideLoading();
                            view.showSaveError(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if (view != null) {
                    // Network failures go to showGender, the callback that register also uses,
                    // rather than showSaveError.
                    view.showGender("服务器连接失败，请稍后再试");
                }
            }
        });
    }

    public void loginByVerifyCode(String phone, String randomId) {
        // The loading text is shown before the request. With a view attached, each exit path of
        // this request and of the fetchUserInfo it starts calls hideLoading.
        view.showError("正在登录。。。");
        // Sends the stored verifyCodeId with phone and randomId. Rejections and failures are
        // reported through showBirthday.
        GoldTradingApi.register(phone, verifyCodeId, randomId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                UserLoginSession session = JsonParser.getInstance().parse(rawResult, UserLoginSession.class);
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    fetchUserInfo(session, phone);
                } else {
                    if (view != null) {
                        view.hideLoading();
                        view.showBirthday(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                if (view != null) {
                        view.hideLoading();
                    view.showBirthday("网络错误，请重试");
                }
            }
        });
    }

    public void fetchUserInfo(final UserLoginSession session, final String phone) {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                // Loading is hidden first, whatever the reply holds.
                if (view != null) {
                    view.hideLoading();
                }
                Log.d("str", "profile received, length " + rawResult.length);


                // The phone is stored before parsing, so it is saved even when the profile is
                // rejected or unparsable.
                GoldApplication.getInstance().putConfig("user.phoneno", phone);
                User user = JsonParser.getInstance().parse(rawResult, User.class);
                if (user != null && user.isOk()) {
                    // The session is saved only once the profile is accepted. A rejected profile
                    // leaves the caller's token in "private_token" but no saved session.
                    GoldApplication.getInstance().saveLoginSession(session);

                    // The audit flag is only ever set to "1" here. A disabled identify flag just
                    // logs and leaves any earlier value in place.
                    if (AppUtil.isEnabledFlag(session.getIdentifyFlag())) {
                        DebugLog.debug("loginPresenter", "identify verify success");
                        GoldApplication.getInstance().putConfig("idcard_audit_flag", "1");
                    } else {
                        DebugLog.debug("loginPresenter", "identify verify failed");
                    }
                    // getTradeSummaryVersion is fired with its own UserMoveStatusHandler, and its
                    // result is not routed to this view.
                    GoldTradingApi.getTradeSummaryVersion(new UserMoveStatusHandler());
                    // A getIs_mgr value of "1" or "2" loads the customer list into the IM store,
                    // "0" loads the customer-service info, and any other value starts neither.
                    if (session.getIs_mgr().equals("1") || session.getIs_mgr().equals("2")) {
                        loadCustomerList(null);
                    }
                    if(session.getIs_mgr().equals("0")){
                        loadCustomService();
                    }
                    registerPushChannel();

                    // updateCachedUser returns the user object that is persisted. The view still
                    // gets the nick name from the parsed user, and its second argument is true
                    // only when getIs_new_client is 1.
                    User normalizedUser = ActivityNavigator.updateCachedUser(user);
                    GoldApplication.getInstance().saveUserProfile(normalizedUser);
                    if (view != null) {
                        view.setFieldEnabled(user.getNickName(), session.getIs_new_client() == 1);
                    }
                } else if (user != null && !user.isOk()) {
                    // A null parse result shows nothing beyond the loading already hidden.
                    if (view != null) {
                        view.showBirthday(user.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                if (view != null) {
                    view.hideLoading();
                    view.showBirthday("网络错误，请重试");
                }
            }
        });
    }

    /**
     * 加载推荐服务账号
     */
    public void loadCustomService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                CustomServiceBean timBean = JsonParser.getInstance().parse(rawResult, CustomServiceBean.class);
                if (timBean != null) {
                    if (timBean.isOk()) {

                    } else {

                    }
                }
            }
        });
    }

    //向后台注册推送通道
    public void registerPushChannel() {
        // Sends CommonPushChannel.IS_CLEAN_INIT to the server, and no view is notified of the
        // outcome.
        GoldTradingApi.setCleanInitFlag(CommonPushChannel.IS_CLEAN_INIT, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                String  result = new String(rawResult);
            }
        });
    }

    //加载客户列表
    public void loadCustomerList(String from) {
        GoldTradingApi.getClientTalk(from, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                // Customers are written to the IM data store only for an accepted, non-empty list.
                // An empty list stores nothing, and a rejection is shown as a toast without
                // touching the view. fetchUserInfo calls this with from set to null.
                CustomerListBean bean = JsonParser.getInstance().parse(rawResult, CustomerListBean.class);
                if (bean != null) {
                    if (bean.isOk()) {
                        if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                            GoldApplication.getInstance().getImDataStore().saveCustomers(bean.getResultList());

                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), bean.getErrorMsg());
                    }
                }
            }
        });
    }

    public void setPassword(final String phone, String password, String rePassword) {
        // password and rePassword are sent as given, and this method does not compare them itself.
        GoldTradingApi.resetPasswordByMobile(phone, password, rePassword, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                Result result = JsonParser.getInstance().parse(rawResult, Result.class);
                if (view != null && result != null && result.isOk()) {
                    // Success and failure use different callbacks: showFieldError receives the
                    // success text, and showUploadResult receives the server or network error.
                    view.showFieldError("密码设置成功");
                } else if (view != null && result != null) {
                    view.showUploadResult(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if (view != null) {
                    view.showUploadResult("网络异常，请稍后再试");
                }
            }
        });
    }

    public void changePassword(String oldPassword, String newPassword){
        GoldTradingApi.changeLoginPassword(oldPassword, newPassword, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                Result result = JsonParser.getInstance().parse(rawResult, Result.class);
                // Reports the same way as setPassword: the success text goes to showFieldError and
                // errors go to showUploadResult.
                if (view != null && result != null && result.isOk()) {
                    view.showFieldError("修改成功");
                } else if (view != null && result != null) {
                    view.showUploadResult(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if (view != null) {
                    view.showUploadResult("网络异常，请稍后再试");
                }
            }
        });
    }
}
