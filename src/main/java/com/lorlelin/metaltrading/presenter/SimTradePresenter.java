/*
 * Loads one page of simulated trades from GoldTradingApi.getClientMessages and sends the parsed
 * list to a SimTradeListView, routed by page number.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.SimTradeItemListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.SimTradeListView;

public class SimTradePresenter extends BasePresenter<SimTradeListView> {
    public void loadSimTrades(final int page, String handicap) {
        GoldTradingApi.getClientMessages(page, handicap, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                SimTradeItemListBean bean = JsonParser.getInstance().parse(bytes, SimTradeItemListBean.class);
                if (view == null) return;
                if (bean != null && bean.isOk()) {
                    // page is final, so the callback sees the page this request asked for. Page 1
                    // replaces the list, or shows the empty state when the list is null or empty.
                    // Later pages append whatever came back, so page 3 with zero items calls
                    // appendList with an empty list.
                    if (page == 1) {
                        if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                            view.showList(bean.getResultList());
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.appendList(bean.getResultList());
                    }
                } else {
                    // A null or non-ok reply shows the empty state on any page, later pages
                    // included.
                    view.showEmpty();
                }
            }
        });
    }
}
