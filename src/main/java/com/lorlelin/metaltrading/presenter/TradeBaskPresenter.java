/*
 * Loads one page of the sim-trade item list through getMessageList and updates SimTradeItemView.
 * Page 1 replaces the list or shows the empty state, and later pages are appended.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.SimTradeItemListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.SimTradeItemView;

import org.apache.http.Header;

public class TradeBaskPresenter extends BasePresenter<SimTradeItemView> {

    public void loadSimTradeList(final int page) {
        GoldTradingApi.getMessageList(page, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                final SimTradeItemListBean bean = JsonParser.getInstance().parse(response, SimTradeItemListBean.class);
                if (view == null) return;
                // A parse failure or a not-ok reply shows the empty state whatever the page, even
                // when earlier pages are already shown.
                if (bean == null || !bean.isOk()) {
                    view.showEmpty();
                    return;
                }
                if (page == 1) {
                    if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                        view.showList(bean.getResultList());
                    } else {
                        view.showEmpty();
                    }
                } else {
                    // Later pages are appended without checking the list, so appendList can
                    // receive null or an empty list.
                    view.appendList(bean.getResultList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
                if (view != null) {
                    // After the base failure handling, the view shows its error state if it is
                    // still attached.
                    view.showError();
                }
            }
        });
    }
}
