/*
 * Performs password login and the setup that follows once a session is granted. login sends the
 * credentials. A response that parses, is ok and has a non-empty access token stores the token
 * under "private_token" and calls onLoginSuccess; otherwise the view shows the server error or a
 * generic message. onLoginSuccess fetches the profile. When the profile is ok, it saves the
 * session and profile, records the identity-verification flag, starts the requests chosen by the
 * session's is_mgr value, and calls initPush. Whether or not the profile is ok, it then syncs
 * community questions from the highest stored position and fetches the user icon. These later
 * requests write to the IM AppDataStore, the app config or the EventBus, not to the view.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.bean.CommunityQAEvent;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.IMFragResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.UserIconBean;
import com.lorlelin.metaltrading.bean.UserLoginSession;
import com.lorlelin.metaltrading.common.CommonPushChannel;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.UserMoveStatusHandler;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.PasswordView;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 密码登陆的Presenter
 */
public class PasswordLoginPresenter extends BasePresenter<PasswordView> {
    private String phone;

    public void login(final String phone, String pwd) {
        // This line uses view without a null check, unlike the callbacks, so a view must be
        // attached before login is called.
        view.showError("正在登录。。。");
        //调用http请求登录
        GoldTradingApi.setUserPassword(phone, pwd, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                UserLoginSession session = JsonParser.getInstance().fromJson(resp, UserLoginSession.class);
                if (session != null && session.isOk() && !TextUtils.isEmpty(session.getAcessToken())) {
                   /*将用户名token存储到本地*/
                    GoldApplication.getInstance().putConfig("private_token", session.getAcessToken());
                    onLoginSuccess(session, phone);
                } else {
                    if (view != null) {
                        view.hideLoading();
                        // The server's error text is used only when the response parsed and was
                        // not ok; a null session, or an ok session with an empty token, gets the
                        // generic retry message.
                        view.showPasswordError(session != null && !session.isOk() ? session.getErrorMsg() : "登录失败，请重试");
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    view.showPasswordError("网络错误，请重试");
                }
            }
        });
    }

    public void onLoginSuccess(final UserLoginSession session, final String phone) {
        //拉取用户信息
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                if (view != null) {
                    // The loading state is hidden as soon as the profile request succeeds, before
                    // the body is checked.
                    view.hideLoading();
                }
                Log.d("str", "profile received, length " + resp.length);
                // The phone number is stored even when the profile turns out not to be ok.
                GoldApplication.getInstance().putConfig("user.phoneno", phone);
                User user = JsonParser.getInstance().fromJson(resp, User.class);
                if (user != null && user.isOk()) {
                    // The session is saved only after the profile is confirmed ok, so a rejected
                    // profile leaves only the token stored by login.
                    GoldApplication.getInstance().saveLoginSession(session);

                    //判断用户实名认证标志是否成功
                    if (AppUtil.isEnabledFlag(session.getIdentifyFlag())) {
                        //同步用户实名认证的标记是否开启
                        DebugLog.debug("loginPresenter", "identify verify success");
                        // Only an enabled flag writes "1"; otherwise any value stored earlier
                        // stays as it was.
                        GoldApplication.getInstance().putConfig("idcard_audit_flag", "1");
                    } else {
                        DebugLog.debug("loginPresenter", "identify verify failed");
                    }
                    GoldTradingApi.getTradeSummaryVersion(new UserMoveStatusHandler());
                    // An is_mgr of "1" or "2" loads the customer list into the IM store, "0" loads
                    // the custom service info, and any other value loads neither.
                    if (session.getIs_mgr().equals("1") || session.getIs_mgr().equals("2")) {
                        loadCustomerList(null);
                    }
                    if (session.getIs_mgr().equals("0")) {
                        loadCustomService();
                    }

                    initPush();

                    // The user object saved locally is the one returned by
                    // ActivityNavigator.updateCachedUser, not the freshly parsed one.
                    User user1 = ActivityNavigator.updateCachedUser(user);
                    //将用户信息存储到本地
                    GoldApplication.getInstance().saveUserProfile(user1);
                    if (view != null) {
                        view.resetPassword();
                    }
                }

                AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();
                String maxPosition = dataStore.getMaxQuestionPosition();
                // Questions are synced only when a maximum position is stored and is not "0"; for
                // example, "57" is sent as the position, while "" or "0" skips the request.
                if (!TextUtils.isEmpty(maxPosition) && !TextUtils.equals(maxPosition, "0")) {
                    GoldTradingApi.getQuestionAnswer(maxPosition, new ApiResponseHandler() {
                        @Override
                        public void onSuccess(byte[] resp) {
                            IMFragResultBean result = JsonParser.getInstance().fromJson(resp, IMFragResultBean.class);
                            // Unparseable or not-ok responses are dropped before anything is
                            // stored or posted.
                            if (result == null || !result.isOk()) {
                                return;
                            }
                            //存储问题到数据库
                            dataStore.saveQuestions(result.getResultList());
                            //同步到前页面
                            EventBus.getDefault().post(new CommunityQAEvent(result.getResultList()));
                        }
                    });
                }
                GoldTradingApi.getIconList(new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] resp) {
                        UserIconBean userIconResp = JsonParser.getInstance().fromJson(resp, UserIconBean.class);
                        if (userIconResp != null && userIconResp.isOk()) {
                            // The icon value from the response is stored in config under
                            // "service_setting_have_select_2".
                            GoldApplication.getInstance().putConfig("service_setting_have_select_2", userIconResp.getUser_icon());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    // A failed profile request shows the same network error that a failed login
                    // shows.
                    view.showPasswordError("网络错误，请重试");
                }
            }
        });
    }

    public void loadCustomService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                CustomServiceBean customServiceResp = JsonParser.getInstance().fromJson(resp, CustomServiceBean.class);
                if (customServiceResp != null && customServiceResp.isOk()) {
                }
            }
        });
    }

    /**
     * Sends the CommonPushChannel.IS_CLEAN_INIT flag to the server; the response does not affect
     * the view or any stored state.
     */
    public void initPush() {
        GoldTradingApi.setCleanInitFlag(CommonPushChannel.IS_CLEAN_INIT, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseData) {
                String str = new String(responseData);
            }
        });
    }

    /**
     * Saves an ok, non-empty customer list in the IM store without notifying the view; a not-ok
     * response shows a toast with the server error.
     */
    public void loadCustomerList(String messageType) {
        GoldTradingApi.getClientTalk(messageType,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                CustomerListBean result = JsonParser
                        .getInstance().fromJson(resp, CustomerListBean.class);

                if (result != null) {
                    if (!result.isOk()) {
                        ToastUtil.showToast(GoldApplication.getInstance(),result.getErrorMsg());
                    } else {
                        if (result.getResultList() != null && result.getResultList().size() > 0) {
                            AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();
                            dataStore.saveCustomers(result.getResultList());
                        }
                    }
                }
            }

        });
    }
}
