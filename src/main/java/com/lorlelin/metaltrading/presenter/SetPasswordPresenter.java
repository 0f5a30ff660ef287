/*
 * Takes a VerifyView through password sign-in or sign-up with a captcha, then runs the post-login
 * setup. login and register each send userNo, passwd and captcha through a GoldTradingApi call. An
 * ok reply with a non-empty access token stores that token in application config and chains into
 * loadUserInfo; any other reply hides loading and shows an error. loadUserInfo fetches the
 * profile. Only an ok profile leads it to save the session, record identity verification, fire the
 * follow-up requests and cache the profile, after which the view starts its countdown.
 * resetPassword stands alone and reports through stopCountdown and showCodeSent.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.UserLoginSession;
import com.lorlelin.metaltrading.common.CommonPushChannel;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.UserMoveStatusHandler;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.VerifyView;

import org.apache.http.Header;

public class SetPasswordPresenter extends BasePresenter<VerifyView> {
    public void login(final String userNo, String passwd, String captcha) {
        GoldTradingApi.registerWithPassword(userNo, passwd, captcha, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                final UserLoginSession session = JsonParser.getInstance().parse(bytes, UserLoginSession.class);
                // Three conditions must all hold to go on: the session parsed, it is ok, and its
                // token is non-empty. The token is written to config before loadUserInfo is
                // called.
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    loadUserInfo(session, userNo);
                } else {
                    if (view != null) {
                        view.hideLoading();
                        // A parsed non-ok session shows the server's message. A null session, or
                        // an ok one with no token, gets the fixed retry message instead.
                        view.showCodeError(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                if (view != null) {
                    // A transport failure reports through showCodeError; hideLoading is not called
                    // on this path.
                    view.showCodeError("网络异常，请稍后再试");
                }
            }
        });
    }

    public void register(final String userNo, String passwd, String captcha) {
        GoldTradingApi.resetPasswordByMobile(userNo, passwd, captcha, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                final UserLoginSession session = JsonParser.getInstance().parse(bytes, UserLoginSession.class);
                // The success handling repeats login's: the same three checks, storing the token
                // and handing off to loadUserInfo.
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    loadUserInfo(session, userNo);
                } else {
                    if (view != null) {
                        view.hideLoading();
                        view.showCodeError(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure goes only to the base handler, and the view gets no message.
                super.onFailure(statusCode, headers, bytes, throwable);
            }
        });
    }

    public void resetPassword(String captcha, String passwd) {
        GoldTradingApi.changeLoginPassword(captcha, passwd, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().parse(bytes, Result.class);

                if (view == null) {
                    return;
                }
                // An ok result stops the countdown and a non-ok result shows its error through
                // showCodeSent. A null parse leaves the view untouched.
                if (result != null && result.isOk()) {
                    view.stopCountdown();
                } else if (result != null) {
                    view.showCodeSent(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                if (view != null) {
                    view.showCodeSent("网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * 登录成功后加载用户信息
     *
     * @param session
     * @param phoneNo
     */
    public void loadUserInfo(final UserLoginSession session, final String phoneNo) {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                // Loading is hidden as soon as any profile reply arrives, before the body is
                // checked, so every branch below runs with it already hidden.
                if (view != null) {
                    view.hideLoading();
                }

                String str = new String(bytes);
                // Only the body's length is logged, not its content.
                Log.d("str", "profile received, length " + str.length());
                // The phone number is stored before the profile is checked, so it is kept even
                // when the profile reply is an error.
                GoldApplication.getInstance().putConfig("user.phoneno", phoneNo);
                User user = JsonParser.getInstance().parse(bytes, User.class);
                if (user != null && user.isOk()) {
                    // The session is saved only after the profile proves ok. On any other path,
                    // config holds just the token and the phone number.
                    GoldApplication.getInstance().saveLoginSession(session);
                    // 是否验证通过
                    if (AppUtil.isEnabledFlag(session.getIdentifyFlag())) {
                        DebugLog.debug("loginPresenter", "identify verify success");
                        // The audit flag is only ever set to "1" here, and the failure branch does
                        // not clear a value stored earlier.
                        GoldApplication.getInstance().putConfig("idcard_audit_flag", "1");
                    } else {
                        DebugLog.debug("loginPresenter", "identify verify failed");
                    }
                    // This fires a separate request whose reply goes to UserMoveStatusHandler, not
                    // to this view.
                    GoldTradingApi.getTradeSummaryVersion(new UserMoveStatusHandler());
                    // An is_mgr of "1" or "2" loads the customer list with a null key, "0" loads
                    // customer service, and any other value loads neither. getIs_mgr() must be
                    // non-null here, because equals is called on it.
                    if (session.getIs_mgr().equals("1")||session.getIs_mgr().equals("2")) {

                        loadCustomerList(null);
                    }
                    if (session.getIs_mgr().equals("0"))
                        loadCustomerService();
                    uploadPushChannel();
                    // ActivityNavigator.updateCachedUser returns the profile that gets saved. The
                    // countdown starts once the follow-up requests have been sent, not once they
                    // finish.
                    User userProfile = ActivityNavigator.updateCachedUser(user);
                    GoldApplication.getInstance().saveUserProfile(userProfile);
                    if (view != null) {
                        view.startCountdown();
                    }
                } else if (user != null && !user.isOk()) {
                    if (view != null) {
                        view.showCodeError(user.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                // On a failed profile request the session is not saved, but the token that login
                // or register stored stays in config.
                if (view != null) {
                    view.hideLoading();
                    view.showCodeError("网络错误，请重试");
                }
            }
        });
    }

    public void loadCustomerService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                final CustomServiceBean bean = JsonParser.getInstance().parse(bytes, CustomServiceBean.class);

                if (bean != null) {
                    if (bean.isOk()) {

                    }
                }
            }
        });
    }

    public void uploadPushChannel() {
        GoldTradingApi.setCleanInitFlag(CommonPushChannel.IS_CLEAN_INIT, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                String str = new String(bytes);
            }
        });
    }

    /**
     * 匹配当前账号的客户列表
     *
     * @param key
     */
    public void loadCustomerList(String key) {
        // The key is passed through unchanged; loadUserInfo calls this with null.
        GoldTradingApi.getClientTalk(key, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                CustomerListBean bean = JsonParser.getInstance().parse(bytes, CustomerListBean.class);
                if (bean != null) {
                    if (bean.isOk()) {

                        // Customers go to the IM data store only when the list is non-null and
                        // non-empty, so an empty reply triggers no save.
                        if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                            GoldApplication.getInstance().getImDataStore().saveCustomers(bean.getResultList());
                        }
                    } else {
                        // A non-ok reply is shown as a toast on the application context, not
                        // through the view, so it appears even when no view is attached.
                        ToastUtil.showToast(GoldApplication.getInstance(), bean.getErrorMsg());
                    }
                }
            }
        });
    }
}
