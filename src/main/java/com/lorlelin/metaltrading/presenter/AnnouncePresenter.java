/*
 * Fetches the announcement list for a channel and reports one of three outcomes to the attached
 * BannerView. A parsed, accepted, non-empty list goes to showList. An unparsable, rejected or
 * empty response goes to showEmpty, and a network failure goes to showError. The handler runs
 * after loadAnnounces has returned, so it checks the inherited view field for null before each
 * view call.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.ActionAnnounceListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.BannerView;

import org.apache.http.Header;

public class AnnouncePresenter extends BasePresenter<BannerView> {
    public void loadAnnounces(String channel) {
        GoldTradingApi.getAdverByPos(channel, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                if (view == null) {
                    return;
                }
                ActionAnnounceListBean bean = JsonParser.getInstance().parse(rawResult, ActionAnnounceListBean.class);
                if (bean != null && bean.isOk() && bean.getResultList().size() > 0) {
                    view.showList(bean.getResultList());
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                super.onFailure(statusCode, headers, rawResult, e);
                if(view != null){
                    view.showError();
                }
            }
        });


    }

}
