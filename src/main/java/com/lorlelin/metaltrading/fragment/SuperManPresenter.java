/*
 * Loads the data for a simulated-trading home screen and passes each section to the attached
 * SimTradeView. Each load method starts an asynchronous GoldTradingApi request and parses the
 * response bytes with the shared JsonParser. It updates the view only when parsing gave a bean,
 * the bean reports isOk, and a view is still attached. In every other case the response is dropped
 * without feedback.
 */
package com.lorlelin.metaltrading.fragment;

import com.lorlelin.metaltrading.bean.SuperManListBean;
import com.lorlelin.metaltrading.bean.SuperManhompageBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.SimTradeView;

class SuperManPresenter extends BasePresenter<SimTradeView> {

    public void loadHomepage() {
        GoldTradingApi.getVersionTopics(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] asyncJson) {
                SuperManhompageBean response = JsonParser.getInstance().fromJsonBytes(asyncJson, SuperManhompageBean.class);
                // The view check covers a response that arrives after no view is attached any
                // more. All five sections come from the same response, so they are shown together
                // or not at all.
                if(response != null && response.isOk() && view != null){
                    view.showRecommendItem(response.getAdver_result());
                    view.showSimTradeMore(response.getDynamic_result());
                    view.showSimTradeList(response.getTrade_result());
                    view.showSuperMenList(response.getRecommend_list());
                    view.showSimTradeFilter(response.getSubscription_list());
                }
            }
        });
    }

    /**
     * Refreshes only the recommended list, which loadHomepage also fills through showSuperMenList.
     */
    public void loadSuperManList() {
        GoldTradingApi.getAccountConfigList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] asyncJson) {
                SuperManListBean bean = JsonParser.getInstance().fromJsonBytes(asyncJson, SuperManListBean.class);
                if(bean != null && bean.isOk() && view != null){
                    view.showSuperMenList(bean.getResultList());
                }
            }
        });
    }
}
