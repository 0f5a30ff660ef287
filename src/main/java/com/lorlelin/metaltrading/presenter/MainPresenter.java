/*
 * Drives the account screen behind AccountInfoView. Each public method sends one request through
 * GoldTradingApi, parses the body with JsonParser, and passes the bean, or a flag or count taken
 * from it, to the view. The chat methods also use the application's IM AppDataStore.
 * loadUnreadMessages saves newly fetched messages there under role "1" or "2" and then reads an
 * unread count back, while hasUnread reads the stored count without any request. Unread counts
 * reach the view through showBindResult or showUnbindResult, depending on the "is_mgr" config
 * value. loadAccount sends nothing while the application reports no login.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.MenuList;
import com.lorlelin.metaltrading.bean.MessageBean;
import com.lorlelin.metaltrading.bean.MyInvisteBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.UserIdentifyInfo;
import com.lorlelin.metaltrading.bean.WechatStateBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.AccountInfoView;

import java.util.List;

import org.apache.http.Header;

public class MainPresenter extends BasePresenter<AccountInfoView> {

    public void loadUserInfo() {
        GoldTradingApi.getUserCenterInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                try {
                    // Logs the raw body decoded as UTF-8; an encoding exception is only printed,
                    // so parsing still runs.
                    System.out.println("user:" + new String(data, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                User user = JsonParser.getInstance().fromJson(data, User.class);
                if (user != null && user.isOk()) {
                    if (view != null) {
                        // Only an ok profile updates the view, with six fields passed one by one.
                        view.showBindInfo(
                                user.getUid(),
                                user.getNickName(),
                                user.getPortrait(),
                                user.getGender(),
                                user.getSignature(),
                                user.getInvest_mgr_status());
                    }
                }
            }

            // A failed request leaves the view as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {

            }
        });
    }

    public void loadIdentifyInfo() {
        GoldTradingApi.getAccountSummary(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] data) {
                try {
                    System.out.println("user identify info:" + new String(data, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserIdentifyInfo nResp = JsonParser.getInstance().fromJson(data, UserIdentifyInfo.class);
                if (nResp != null && nResp.isOk()) {
                    if (view != null) {
                        String identify = nResp.getIdentify();
                        // Only the identify string of the summary is passed on.
                        view.showAccountNote(identify);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    public void loadBrokerMenu() {
        GoldTradingApi.getAccountRiskInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                try {
                    System.out.println("broker menu json resp:" + new String(data, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MenuList menuList = JsonParser.getInstance().fromJson(data, MenuList.class);
                if (menuList != null && menuList.isOk()) {
                    if (view != null) {
                        view.showMenu(menuList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {

            }
        });
    }

    /**
     * reload repeats only the unread-message fetch; no other loader runs again.
     */
    public void reload() {
        loadUnreadMessages();
    }

    /**
     * Reads the role "1" unread count from the local store without a request, pushes it to the
     * view, and returns whether it is positive; for example, 3 unread gives showBindResult(true,
     * "3") and returns true.
     */
    public boolean hasUnread() {
        int count = GoldApplication.getInstance().getImDataStore().countUnreadChats("1");
        showUnreadCount(count > 0, count);
        return count > 0;
    }

    public void loadUnreadMessages() {
        GoldTradingApi.getChatMessages(GoldApplication.getInstance().getImCacheKey(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                IMResultBean result = JsonParser.getInstance().fromJson(resp, IMResultBean.class);
                if (result != null && result.isOk()) {
                    AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();

                    List<IMBean> chats = result.getMsgNewList();
                    if (chats != null && result.getMsgNewList().size() > 0) {
                        User user = GoldApplication.getInstance().loadUserProfile();

                        // Each message is stored under the side the current user is on: a uid
                        // equal to the invest client id saves it as role "1", a uid equal to the
                        // client id saves it as role "2", and a message matching neither is not
                        // stored.
                        for (IMBean item : result.getMsgNewList()) {
                            if (TextUtils.equals(user.getUid(), item.getInvestClientId())) {
                                // The last argument is true when the talk direction differs from
                                // the role; for example, a role "1" message with direction "2"
                                // gives true.
                                dataStore.saveChatMessage(item, "1", !TextUtils.equals(item.getTalkDirec(), "1"));
                            } else if (TextUtils.equals(user.getUid(), item.getClientId())) {
                                dataStore.saveChatMessage(item, "2", !TextUtils.equals(item.getTalkDirec(), "2"));
                            }
                        }

                        // When "is_mgr" is "0", the role "2" count goes to showUnbindResult; any
                        // other value sends the role "1" count through showBindResult.
                        if(GoldApplication.getInstance().getConfig("is_mgr").equals("0")){
                            int count = dataStore.countUnreadChats("2");
                            if (view != null) {
                                view.showUnbindResult(count > 0, "" + count);
                            }
                        } else {
                            int count = dataStore.countUnreadChats("1");
                            showUnreadCount(count > 0, count);
                        }

                    } else {
                        // An ok response with no new messages clears both indicators: "0" is sent
                        // through showBindResult and "" through showUnbindResult.
                        showUnreadCount(false, 0);
                        if (view != null) {
                            view.showUnbindResult(false, "");
                        }

                    }
                }
            }


        });
    }

    /**
     * A not-ok response shows a toast with the server error; an ok, non-empty list is saved to the
     * IM store and then signalled with showBindResult(true, ""); an ok empty list does nothing.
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
                            if (view != null) {
                                view.showBindResult(true, "");
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * The count is always turned into a string, so (false, 0) still sends "0".
     */
    private void showUnreadCount(boolean show, int count) {
        if (view != null) {
            view.showBindResult(show, "" + count);
        }
    }

    public void checkMessages(){
        GoldTradingApi.getCallMethodList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                // The view is checked before parsing, so nothing is parsed when no view is
                // attached.
                if (view == null) {
                    return;
                }
                MessageBean messageBean = JsonParser.getInstance().fromJson(resp, MessageBean.class);
                // Account type 100 is shown only when the response is ok and carries a non-null
                // messages field; any other outcome, including a parse failure, shows 0.
                if(messageBean != null && messageBean.isOk()) {
                    if(messageBean.getMessages() == null) {
                        view.showAccountType(0);
                    }else {
                        view.showAccountType(100);;
                    }
                }else {
                    view.showAccountType(0);;
                }
            }
        });
    }

    public void loadMyInvests() {
        GoldTradingApi.getMedalList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                // loadMyInvests, loadGoldBalance and loadWechatState pass any parsed bean to the
                // view without checking isOk.
                MyInvisteBean bean = JsonParser.getInstance().fromJson(resp, MyInvisteBean.class);
                if (bean != null) {
                    if (view != null) {
                        view.showInviteInfo(bean);
                    }
                }
            }
        });

    }


    public void loadAccount() {
        // Returns before any request when not logged in, so showAccount is never called.
        if (!GoldApplication.getInstance().isLoggedIn()) {
            return;
        }
        GoldTradingApi.getRankingList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                AccountBean respBean = JsonParser.getInstance().fromJson(resp, AccountBean.class);
                if (view != null && respBean != null && respBean.isOk()) {
                    view.showAccount(respBean);
                }
            }
        });
    }

    public void loadGoldBalance() {
        GoldTradingApi.getSignInInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                GoldBalanceBean balanceBean = JsonParser.getInstance().fromJson(resp, GoldBalanceBean.class);
                if (balanceBean != null) {
                    if (view != null) {
                        view.showGoldBalance(balanceBean);
                    }
                }
            }
        });
    }

    public void loadWechatState() {
        GoldTradingApi.getPointsRecords(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                WechatStateBean wechatState = JsonParser.getInstance().fromJson(resp, WechatStateBean.class);
                if (wechatState != null) {
                    if (view != null) {
                        view.showWechatState(wechatState);
                    }
                }
            }
        });
    }
}
