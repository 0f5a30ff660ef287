/*
 * Runs the sign-up and sign-in flow for a VerificationView through GoldTradingApi calls, each
 * answered in an ApiResponseHandler callback that skips view calls when no view is attached. A
 * successful login stores the access token in GoldApplication's config under "private_token", then
 * handleLoginSession fetches the profile. Only when that profile parses and is ok does it save the
 * session and profile and start the follow-up requests: the trade summary, customer list or
 * customer service by role, and the push channel. It then calls onLoginSuccess. Those follow-up
 * requests are not awaited, so onLoginSuccess can run before any of their replies arrive.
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
import com.lorlelin.metaltrading.views.VerificationView;

import org.apache.http.Header;

public class VerificationPresenter extends BasePresenter<VerificationView> {

    /**
     * Success only hides the progress indicator. An error reply shows its message, and an
     * unparsable reply shows nothing.
     */
    public void register(String phone, String checkCode,String password,String referral) {
        // All four values go out in the single verifyCheckCode request, and the reply arrives in
        // the handler below.
        GoldTradingApi.verifyCheckCode(phone, checkCode,password,referral, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {

                Result result = JsonParser.getInstance().fromBytes(responseBody, Result.class);;
                if (view == null) {
                    return;
                }
                // Progress is hidden only on the ok branch; the error branch shows the message but
                // leaves the progress indicator as it was.
                if (result != null && result.isOk()) {
                    view.hideProgress();

                }else if (result != null && !result.isOk()) {
                    view.showToast(result.getErrorMsg());

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler runs first, then a fixed connection-failure toast is shown; the
                // status code and error body are not passed to the view.
                super.onFailure(statusCode, headers, responseBody, error);
                if (view != null) {
                    view.showToast("服务器连接失败，请稍后再试");
                }
            }
        });
    }


    /**
     * The access token is saved before the profile is requested. An ok reply without a token, or
     * one that fails to parse, leaves the loading state showing.
     */
    public void login(final String phone, final String password, String checkCode) {

        // The loading text is shown through showError before the request, and each later branch
        // that ends the attempt closes it with hideLoading.
        view.showError("正在登录。。。");

        // The login credentials and check code are sent through GoldTradingApi.register.
        GoldTradingApi.register(phone, password, checkCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                UserLoginSession loginResponse = JsonParser.getInstance().fromBytes(responseBody, UserLoginSession.class);
                // All three conditions must hold, and TextUtils.isEmpty counts both null and "" as
                // empty. For example, an ok reply with a null token, or a body that parses to
                // null, skips the first two branches and reaches the last, which hides loading and
                // shows the generic retry dialog when a view is attached.
                if (loginResponse != null && loginResponse.isOk() && !TextUtils.isEmpty(loginResponse.getAcessToken())) {
                    // The token is written before handleLoginSession issues the profile request,
                    // so it is already in config when that request starts.
                    GoldApplication.getInstance().putConfig("private_token", loginResponse.getAcessToken());

                    handleLoginSession(loginResponse, phone);

                } else if (loginResponse != null && !loginResponse.isOk()) {

                    if (view != null) {
                        view.hideLoading();
                        view.showDialog(loginResponse.getErrorMsg());
                    }
                } else if (view != null) {
                    view.hideLoading();
                    view.showDialog("登录失败，请重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Unlike register's handler, this one does not call super.onFailure; any status
                // code gets the same network-error dialog.
                if (view != null) {
                    view.hideLoading();
                    view.showDialog("网络错误，请重试");

                }

            }
        });
    }


    /**
     * The phone number is saved on any successful HTTP reply. The session and profile are saved
     * only when the profile parses and is ok.
     */
    public void handleLoginSession(final UserLoginSession loginResponse, 	final String phone) {


        // The profile request takes no user arguments.
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {

                // Loading is hidden on every successful HTTP reply, before parsing, so a body that
                // fails to parse ends with loading gone and no dialog.
                if (view != null) {
                    view.hideLoading();
                }
                // The bytes are decoded with the platform default charset, and only the length is
                // logged.
                String str = new String(responseBody);
                Log.d("str", "profile received, length " + str.length());
                GoldApplication.getInstance().putConfig("user.phoneno", phone);
                User resultBean = JsonParser.getInstance().fromBytes(responseBody,
                        User.class);
                if (resultBean != null && resultBean.isOk()) {


                    // 保存用户会话信息
                    GoldApplication.getInstance().saveLoginSession(loginResponse);
                    // Only ever sets idcard_audit_flag to "1". A failed check leaves any earlier
                    // value in place.
                    if (AppUtil.isEnabledFlag(loginResponse.getIdentifyFlag())) {
                        DebugLog.debug("loginPresenter", "identify verify success");
                        GoldApplication.getInstance().putConfig("idcard_audit_flag", "1");
                    } else {
                        DebugLog.debug("loginPresenter", "identify verify failed");
                    }

                    // The trade summary request is issued for every role, and its reply goes to
                    // UserMoveStatusHandler rather than this presenter.
                    GoldTradingApi.getTradeSummaryVersion(new UserMoveStatusHandler());
                    // getIs_mgr must be non-null here. "1" or "2" syncs the customer list, "0"
                    // loads customer service, and any other value does neither.
                    if (loginResponse.getIs_mgr().equals("1") || loginResponse.getIs_mgr().equals("2")) {
                        syncCustomerList(null);
                    }
                    if (loginResponse.getIs_mgr().equals("0")) {
                        // 加载客服及聊天室信息
                        loadCustomerService();
                    }
                    // The push channel is set up for every role, after the role-based requests
                    // have been started.
                    initPushChannel();



                    // The profile is stored before onLoginSuccess is called.
                    User user = ActivityNavigator.updateCachedUser(resultBean);
                    // The user returned by updateCachedUser is what is saved, not resultBean
                    // itself.
                    GoldApplication.getInstance().saveUserProfile(user);

                    if (view != null) {
                        view.onLoginSuccess();
                    }
                } else if (resultBean != null && !resultBean.isOk()) {

                    // No hideLoading is needed here because it already ran at the top of
                    // onSuccess.
                    if (view != null) {
                        view.showDialog(resultBean.getErrorMsg());

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure neither the phone nor the session is saved, but the token written
                // during login stays in config.
                if (view != null) {
                    view.hideLoading();
                    view.showDialog("网络错误，请重试");
                }
            }
        });
    }

    /**
     * Requests chat-room info. There is no onFailure override, so only the base handler sees a
     * failed request.
     */
    public void loadCustomerService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                CustomServiceBean cService = JsonParser.getInstance().fromBytes(responseBody, CustomServiceBean.class);
                if (cService != null) {
                    cService.isOk();
                }
            }
        });
    }

    /**
     * Sends the CommonPushChannel.IS_CLEAN_INIT constant as the flag.
     */
    public void initPushChannel() {
        GoldTradingApi.setCleanInitFlag(
                CommonPushChannel.IS_CLEAN_INIT, new ApiResponseHandler() {

                    @Override
                    public void onSuccess(byte[] responseBody) {
                        String str = new String(responseBody);

                    }
                });


    }

    /**
     * A null id requests the whole list. Unlike syncCustomersAndMessages in CustomerPresenter, the
     * store is not cleared first, and an empty list saves nothing.
     */
    public void syncCustomerList(String id) {
        // The id is passed through unchanged; syncCustomerList(null) from handleLoginSession asks
        // for the full list.
        GoldTradingApi.getClientTalk(id, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                CustomerListBean listBean = JsonParser.getInstance().fromBytes(responseBody, CustomerListBean.class);
                if (listBean != null) {
                    if (listBean.isOk()) {
                        // Only a non-empty list is saved; an ok reply with a null or empty list
                        // leaves the store untouched.
                        if (listBean.getResultList() != null && listBean.getResultList().size() > 0) {
                            GoldApplication.getInstance().getImDataStore().saveCustomers(listBean.getResultList());
                        }
                    } else {
                        // The error goes to a toast on the application context, not to the view,
                        // so it shows even when no view is attached.
                        ToastUtil.showToast(GoldApplication.getInstance(), listBean.getErrorMsg());
                    }
                }
            }
        });
    }


}
