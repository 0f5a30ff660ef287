/*
 * Asks the server for service prices, the gold balance, the service agreement and the WeChat
 * state, and forwards each reply to a ServicePriceView. Every request is asynchronous. Each
 * success callback turns the reply bytes into a bean with JsonParser, then checks the inherited
 * view field for null before touching it, because the view may be detached while a request is in
 * flight. The methods share no state besides that view, so they can be called in any order. None
 * of the handlers overrides onFailure, so transport failures go only to ApiResponseHandler's own
 * handling.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.ServicePriceListBean;
import com.lorlelin.metaltrading.bean.WechatStateBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ServicePriceView;

public class AccountPresenter2 extends BasePresenter<ServicePriceView> {
    public void submitServiceRequest(int type, String servicePrice, String accountId) {
        GoldTradingApi.getMatchResultsByApply(type, servicePrice, accountId,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().parse(bytes, Result.class);
                // Parsing runs before the view check. When the parse yields null, neither branch
                // below runs and the view stays as it was.
                if (view == null) return;
                // An ok result switches the view to its empty service state. A non-ok result shows
                // the server's error message as a tip.
                if (result != null && result.isOk()) {
                    view.showServiceEmpty();
                } else if (result != null) {
                    view.showServiceTip(result.getErrorMsg());
                }
            }
        });
    }

    public void loadServicePrices(int type) {
        GoldTradingApi.getSubscribeStatus(type, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                ServicePriceListBean bean = JsonParser.getInstance().parse(bytes, ServicePriceListBean.class);
                if (view != null) {
                    // Only an ok bean updates the price list. A null or non-ok bean shows no error
                    // and leaves the list unchanged.
                    if (bean != null && bean.isOk()) {
                        view.showServicePrices(bean.getResultList());
                    }
                }


            }
        });
    }

    public void loadGoldBalance() {
        GoldTradingApi.getSignInInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                GoldBalanceBean bean = JsonParser.getInstance().parse(bytes, GoldBalanceBean.class);


                // Unlike the price list, the balance bean reaches showServiceGold without an isOk
                // check, so an error reply is still passed on.
                if (bean != null && view != null) {

                    view.showServiceGold(bean);
                }
            }
        });
    }

    public void loadServiceAgreement() {

        GoldTradingQuotationApi.getWebContent(com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/txt/service_agreement.txt"), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The bytes are decoded with the platform default charset. The text is kept in
                // application config, keyed by the same address it was fetched from, and the view
                // is never told.
                String content = new String(bytes);
                GoldApplication.getInstance().putConfig("https://oss.example/oss/html/autd/txt/service_agreement.txt", content);
            }
        });
    }

    public void loadWechatState() {
        GoldTradingApi.getPointsRecords(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                WechatStateBean bean = JsonParser.getInstance().parse(bytes, WechatStateBean.class);
                // A null bean returns early. Any other bean is handed over whole, ok or not,
                // because isOk is not consulted here.
                if (bean == null) return;
                if (view != null)
                    view.showServiceWechat(bean);
            }
        });
    }
}
