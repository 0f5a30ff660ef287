/*
 * Looks up customers by keyword and shows the parsed result list on a CustomerListView.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.CustomerListBean2;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.CustomerListView;

public class CustomerListPresenter extends BasePresenter<CustomerListView> {
    public void loadCustomers(String keyword) {
        GoldTradingApi.getClientTalk(keyword, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                CustomerListBean2 bean = JsonParser.getInstance().parseBytes(response, CustomerListBean2.class);
                // Only a parsed, ok response with an attached view reaches the view; other
                // responses, and request failures, are left to ApiResponseHandler's default
                // handling.
                if (bean != null && bean.isOk() && view != null) {
                    view.showList(bean.getResultList());
                }
            }
        });
    }
}
