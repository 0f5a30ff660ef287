/*
 * Loads pages of coin records into a CoinRecordView: page 1 goes to showList and every other page
 * to appendList. An empty list is passed on unchanged, so the view decides how to show no records.
 * Failed, unparseable or not-ok responses produce no view call.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.CoinRecordsListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.CoinRecordView;

public class CoinRecordsPresenter extends BasePresenter<CoinRecordView> {

    public void loadCoinRecords(final int pageNo) {
        GoldTradingApi.getPointsInfo(pageNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                CoinRecordsListBean bean = JsonParser.getInstance().parse(result, CoinRecordsListBean.class);
                if (view != null && bean != null && bean.isOk()) {
                    if (pageNo == 1) {
                        view.showList(bean.getResultList());
                    } else {
                        view.appendList(bean.getResultList());
                    }
                }
            }
        });
    }
}
