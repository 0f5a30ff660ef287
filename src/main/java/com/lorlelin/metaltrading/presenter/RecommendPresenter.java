/*
 * Drives a RecommendView from several independent requests: market quotes go to showQuoteCard, the
 * recommended customer-service account to showRecommendService, and the points overview to
 * showGameAccount. addTdQuotes appends three fixed T+D entries that carry only a product code and
 * a name. Chat syncing and the unread badge share the IM data store from GoldApplication.
 * syncChatMessages saves matching new messages under "2", then updateUnreadCount counts unread
 * chats for that same "2" and sends the total to showTab, so both methods must keep using the same
 * value.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.GameAccountBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.RecommentBean;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ObjectFileStore;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.RecommendView;

import java.util.List;

import org.apache.http.Header;

/**
 * 推荐业务逻辑处理
 */
public class RecommendPresenter extends BasePresenter<RecommendView> {

    public void loadQuotes(String type) {
        GoldTradingQuotationApi.getMarketQuotes(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                // Only this parse is wrapped in a try, so a malformed body leaves quoteList null;
                // in that case nothing reaches the view and no exception leaves the handler.
                QuoteList quoteList = null;
                try {
                    quoteList = JsonParser.getInstance().parse(rawResult, QuoteList.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (view != null && quoteList != null) {
                    // The server's error_no and error_info are passed along with the list, leaving
                    // the view to choose between data and error; the last argument is the same "0"
                    // that the failure path sends.
                    view.showQuoteCard(quoteList.getError_no(), quoteList.getError_info(), quoteList, "0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                if (view != null) {
                    // A network failure reuses showQuoteCard with the code "-1", the exception
                    // message as text and no list.
                    view.showQuoteCard("-1", e.getMessage(), null, "0");
                }
            }
        }, type);
    }

    private void resetState() {

    }


    /**
     * Passes the error text straight to the view as the tab title for the given categoryId.
     */
    public void showError(int categoryId, String errorMsg) {
        if (view != null) {
            view.showTabTitle(categoryId, errorMsg);
        }
    }

    public void reset() {
    }

    public void addTdQuotes(List<TDQuoteBean> beans, List<RecommentBean.ArticleListByLecturerListBean> views) {
        fillTdQuotes(beans);
    }

    private void fillTdQuotes(List<TDQuoteBean> beans) {
        // Each entry has only prodcode and chinesename set, and every other field keeps what
        // TDQuoteBean's constructor gives. The entries are appended in the fixed order Au, Ag, mAu
        // after anything already in beans.
        TDQuoteBean Au_bean = buildTdQuote("Au(T+D)", "黄金延期");
        TDQuoteBean Ag_bean = buildTdQuote("Ag(T+D)", "白银延期");
        TDQuoteBean mAu_bean = buildTdQuote("mAu(T+D)", "Mini黄金延期");
        beans.add(Au_bean);
        beans.add(Ag_bean);
        beans.add(mAu_bean);
    }

    private TDQuoteBean buildTdQuote(String prodCode, String name) {
        TDQuoteBean bean = new TDQuoteBean();
        bean.setProdcode(prodCode);
        bean.setChinesename(name);
        return bean;
    }

    private void loadMainStrategies(List<RecommentBean.ArticleListByLecturerListBean> views) {
        List strategies = (List) ObjectFileStore.loadObject(GoldApplication.getInstance(), "file_main_strategy");
        if (strategies != null && strategies.size() > 0) {
            views.addAll(strategies);
        }
    }

    public void refreshAll() {
        updateUnreadCount();
    }

    public void updateUnreadCount() {
        // Counts unread chats for the same "2" that syncChatMessages saves messages under, and
        // pushes the total to showTab.
        int count = GoldApplication.getInstance().getImDataStore().countUnreadChats("2");
        view.showTab(count);
    }

    public void syncChatMessages() {
        final AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();
        GoldTradingApi.getChatMessages(GoldApplication.getInstance().getImCacheKey(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                IMResultBean list = JsonParser.getInstance().parse(rawResult, IMResultBean.class);
                if (list != null && list.isOk()) {
                    if (list.getMsgNewList() != null && list.getMsgNewList().size() > 0) {
                        User user = GoldApplication.getInstance().loadUserProfile();
                        // A message is kept only when its client id equals the logged-in user's
                        // uid, and of those, messages whose talk direction is "2" are skipped.
                        // Each kept message is saved under "2" with the flag true.
                        for (IMBean msgBean : list.getMsgNewList()) {
                            if (TextUtils.equals(user.getUid(), msgBean.getClientId())) {
                                if(!TextUtils.equals(msgBean.getTalkDirec(), "2"))
                                    dataStore.saveChatMessage(msgBean, "2", true);
                            }
                        }
                        // The count is refreshed once per batch, after all saves, and only when
                        // the response held at least one new message.
                        updateUnreadCount();
                    }
                }
            }
        });
    }

    /**
     * 加载推荐客服账号
     */
    public void loadCustomerService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                CustomServiceBean timBean = JsonParser.getInstance().parse(rawResult, CustomServiceBean.class);
                // A parsed, accepted reply goes to showRecommendService. A parsed rejection only
                // shows the server's message as a toast and makes no view call. An unparsable body
                // sends null to the view.
                if (timBean != null) {
                    if (timBean.isOk()) {
                        if (view != null) {
                            view.showRecommendService(timBean);
                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), timBean.getErrorMsg());
                    }
                } else {
                    if (view != null) {
                        // The cast gives the null argument the static type CustomServiceBean for
                        // overload resolution.
                        view.showRecommendService((CustomServiceBean) null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                // A network failure only shows a toast with the network_error string resource, and
                // the view gets no call.
                ToastUtil.showToast(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.network_error));
            }
        });
    }

    /**
     * 获取绝冠账户
     */
    public void loadGameAccount() {
        GoldTradingApi.getPointsOverview(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                // The parsed bean is forwarded even when parsing fails, so showGameAccount can
                // receive null. This handler adds no onFailure view call.
                GameAccountBean accountBean = JsonParser.getInstance().parse(rawResult, GameAccountBean.class);
                if (view != null) {
                    view.showGameAccount(accountBean);
                }
            }
        });
    }

}
