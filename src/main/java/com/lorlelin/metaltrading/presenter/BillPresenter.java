/*
 * Requests a TurnoverView's fund details for the last three months, one page at a time, using
 * PagedPresenter's page counter.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.TurnoverView;

import java.util.Calendar;

import org.apache.http.Header;

public class BillPresenter extends PagedPresenter<TurnoverView> {
    public void loadBillList(String accountId, final boolean bFirst) {
        // An empty account id, or no available network, shows the error screen at once and sends
        // no request.
        if (TextUtils.isEmpty(accountId)||!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        Calendar c = Calendar.getInstance();
        // The window starts three months before now and ends today, and both ends are formatted as
        // yyyyMMdd. If that day does not exist in the earlier month, Calendar clamps it to that
        // month's last day.
        c.add(Calendar.MONTH, -3);
        String startTime = FormatUtils.formatDateMillis(c.getTimeInMillis(), "yyyyMMdd");
        String endTime = FormatUtils.formatDateMillis(System.currentTimeMillis(), "yyyyMMdd");
        // A first load always asks for page 1. Later loads ask for whatever getPage() returns.
        final int queryType = bFirst ? 1 : getPage();
        GoldTradingApi.getFundDetails(queryType, accountId, startTime, endTime,
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                        // Only a failed first-page load shows the error screen. A failed later
                        // page leaves the view as it is.
                        if (queryType == 1 && view != null) {
                            view.showError();
                        }
                    }
                });
    }
}
