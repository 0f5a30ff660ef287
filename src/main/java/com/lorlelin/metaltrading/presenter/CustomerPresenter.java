/*
 * Keeps the customer conversation list in the local IM store in step with the server, and drives a
 * CustomerChatView from that store. Lists are always read from the AppDataStore through
 * showCustomers. The network callbacks in loadNewMessages, syncCustomersAndMessages and
 * loadCustomerDetail write customers or chat messages into the store and then show the result.
 * When the store has no customers, new messages wait until the full customer list has been
 * downloaded and saved. Every view call is null-checked, so a reply that arrives with no view
 * attached leaves the UI alone.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.CustomerCommunicationBean;
import com.lorlelin.metaltrading.bean.CustomerListBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.CustomerChatView;

import java.util.ArrayList;
import java.util.List;

/** Presents customer chat list and detail data. */
public class CustomerPresenter extends BasePresenter<CustomerChatView> {

  /**
   * Shows the stored list first. Then it sends one detail request for each message whose client id
   * the store does not yet hold, so unknown senders get their profiles fetched and saved.
   */
  public void fetchUnknownClients(List<IMBean> imMsgBeanList) {
    loadCustomers("");
    AppDataStore dao = GoldApplication.getInstance().getImDataStore();
    for (IMBean imBean : imMsgBeanList) {
      if (!dao.hasCustomer(imBean.getClientId())) {
        loadCustomerDetail(imBean.getClientId());
      }
    }
  }

  /** refresh customer list */
  public void refreshCustomers() {
    // Orphan chats are deleted before the list is read, so they are not shown. loadNewMessages can
    // then show the list again once the server answers with new messages.
    clearCustomerCache();
    loadCustomers("");
    loadNewMessages();
  }

  public void loadCustomers(String name) {
    showCustomers(true, name);
  }

  /**
   * first and name are passed straight to the store query. Any entry without a nick name starts
   * loadCustomerDetail for that client, but the list is shown at once with what is stored, without
   * waiting for those details. A null or empty result shows the empty state.
   */
  public void showCustomers(boolean first, String name) {
    List<CustomerCommunicationBean> customerCommunicationList =
        GoldApplication.getInstance().getImDataStore().getCommunicationList(first, name);

    if (customerCommunicationList != null && customerCommunicationList.size() > 0) {
      for (CustomerCommunicationBean communicationBean : customerCommunicationList) {
        if (TextUtils.isEmpty(communicationBean.getNickName())) {
          loadCustomerDetail(communicationBean.getClientId());
        }
      }
      if (view != null) {
        view.showList(customerCommunicationList);
      }
    } else if (view != null) {
      view.showEmpty();
    }
  }

  /** load new incoming messages */
  public void loadNewMessages() {
    final AppDataStore dao = GoldApplication.getInstance().getImDataStore();
    GoldTradingApi.getChatMessages(
        GoldApplication.getInstance().getImCacheKey(),
        new ApiResponseHandler() {

          @Override
          public void onSuccess(byte[] responseBody) {
            IMResultBean resultBean =
                JsonParser.getInstance().fromBytes(responseBody, IMResultBean.class);
            if (resultBean != null
                && resultBean.isOk()
                && resultBean.getMsgNewList() != null
                && resultBean.getMsgNewList().size() > 0) {
              // If the customer table is empty, the messages are handed to a full customer
              // download and saved only after it. Otherwise they are saved at once, and the list
              // is read again with first=false.
              if (dao.countCustomers() == 0) {
                syncCustomersAndMessages(resultBean.getMsgNewList());
              } else {
                saveIMMessages(resultBean.getMsgNewList(), false);
              }
            }
          }
        });
  }

  /**
   * A null client id asks getClientTalk for every customer. customer_info is wiped and refilled
   * only when the reply is ok and non-empty. An ok but empty reply keeps the table and does not
   * save msgNewList. An error reply shows the server's message as a toast.
   */
  private void syncCustomersAndMessages(List<IMBean> msgNewList) {
    GoldTradingApi.getClientTalk(
        null,
        new ApiResponseHandler() {
          @Override
          public void onSuccess(byte[] responseBody) {
            CustomerListBean listBean =
                JsonParser.getInstance().fromBytes(responseBody, CustomerListBean.class);
            if (listBean != null) {
              if (listBean.isOk()) {
                if (listBean.getResultList() != null && listBean.getResultList().size() > 0) {
                  AppDataStore dao = GoldApplication.getInstance().getImDataStore();
                  dao.delete("customer_info", (String) null, (String[]) null);
                  dao.saveCustomers(listBean.getResultList());
                  saveIMMessages(msgNewList, true);
                }
              } else {
                ToastUtil.showToast(GoldApplication.getInstance(), listBean.getErrorMsg());
              }
            }
          }
        });
  }

  /** load customer client detail */
  public void loadCustomerDetail(String clientId) {
    // Uses the same endpoint as the full sync, here with one id. A non-empty ok result is saved,
    // and then the view shows this client's conversation, or showChatEmpty if clientId is empty.
    // An ok result with no rows deletes a real client's chats and shows a tip. An error reply
    // shows a toast plus the tip.
    GoldTradingApi.getClientTalk(
        clientId,
        new ApiResponseHandler() {

          @Override
          public void onSuccess(byte[] responseBody) {
            CustomerListBean communicationBean =
                JsonParser.getInstance().fromBytes(responseBody, CustomerListBean.class);
            if (communicationBean != null) {
              if (communicationBean.isOk()) {
                AppDataStore dao = GoldApplication.getInstance().getImDataStore();
                if (communicationBean.getResultList() != null
                    && communicationBean.getResultList().size() > 0) {
                  dao.saveCustomers(communicationBean.getResultList());
                  if (view != null && !TextUtils.isEmpty(clientId)) {
                    view.showChat(dao.getCommunication(clientId));
                  } else {
                    if (view != null && TextUtils.isEmpty(clientId)) {
                      view.showChatEmpty();
                    }
                  }
                } else {
                  if (TextUtils.isEmpty(clientId)) {
                    return;
                  }
                  dao.deleteChatsByClient(clientId);
                  if (view != null) {
                    view.showChatTip(clientId);
                  }
                }
              } else {
                ToastUtil.showToast(GoldApplication.getInstance(), communicationBean.getErrorMsg());
                if (view != null) {
                  view.showChatTip(clientId);
                }
              }
            }
          }
        });
  }

  private void clearCustomerCache() {
    GoldApplication.getInstance().getImDataStore().deleteOrphanChats();
  }

  /**
   * save im messages into local store
   *
   * @param msgNewList im message beans
   * @param fetchDetail flag forwarded to the customer list query
   */
  private void saveIMMessages(List<IMBean> msgNewList, boolean fetchDetail) {
    AppDataStore dao = GoldApplication.getInstance().getImDataStore();
    List<IMBean> newIMMessages = new ArrayList<>();
    User user = GoldApplication.getInstance().loadUserProfile();
    // Keeps a message only if it is addressed to the logged-in user (investClientId equals uid),
    // its clientId differs from investClientId, and its talk direction is not "1". Example: uid
    // "u1", clientId "c7", investClientId "u1", direction "0" is kept. With no stored profile
    // nothing is kept, but the empty list is still saved and the list is still shown.
    for (IMBean msgBean : msgNewList) {
      if (user != null && TextUtils.equals(user.getUid(), msgBean.getInvestClientId())) {
        if (!TextUtils.equals(msgBean.getClientId(), msgBean.getInvestClientId())) {
          if (!TextUtils.equals(msgBean.getTalkDirec(), "1")) {
            newIMMessages.add(msgBean);
          }
        }
      }
    }

    dao.saveChatMessages(newIMMessages, "1", true);
    showCustomers(fetchDetail, "");
  }
}
