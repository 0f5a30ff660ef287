/*
 * Loads the real-time broadcast list into a RealTimeListView page by page. An empty timeLong marks
 * the first page, and any other value marks a following page and is sent to queryImportantEvents
 * as a timestamp formatted by FormatUtils. First-page results replace the list and report errors
 * through showError, while following pages append and stay mostly quiet on errors.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.RealTimeBean;
import com.lorlelin.metaltrading.bean.RealTimeListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.views.RealTimeListView;

import java.util.List;

import org.apache.http.Header;

/**
 * 实时播报表现者
 */
public class RealTimePresenter extends BasePresenter<RealTimeListView> {

    public void loadRealTimeList(final String timeLong, int pageSize) {
        // Only the first page checks connectivity up front: with no network it shows the error
        // state and sends nothing. A following page still issues the request.
        if (TextUtils.isEmpty(timeLong)
                && !NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null)
                view.showError();
            return;
        }
        String timeStamp = timeLong;
        if (TextUtils.isEmpty(timeLong)) {
            timeStamp = "";
        } else {
            // timeLong must parse as a long, or Long.valueOf throws NumberFormatException before
            // any request is sent. For example, "" becomes "" and skips formatting, while a
            // numeric string is turned into text by formatDateTimeFull.
            timeStamp = FormatUtils.formatDateTimeFull(Long.valueOf(timeLong));
        }
        GoldTradingApi.queryImportantEvents(timeStamp, pageSize,
                new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final RealTimeListBean response = JsonParser.getInstance().fromJson(resultBody, RealTimeListBean.class);
                // On the first page, a null parse, a non-ok reply and a request failure all end in
                // showError. A non-ok reply also toasts the server message, and an ok reply with
                // an empty or null list shows the empty state.
                if (TextUtils.isEmpty(timeLong)) {
                    if (response != null) {
                        if (response.isOk()) {
                            List<RealTimeBean> data = response.getResultList();
                            if (data != null && data.size() > 0) {
                                if (view != null)
                                    view.showList(data);
                            } else {
                                if (view != null)
                                    view.showEmpty();
                            }
                        } else {
                            if (view != null)
                                view.showError();
                            ToastUtil.showToast(GoldApplication.getInstance(), response.getErrorMsg());
                        }
                    } else {
                        if (view != null)
                            view.showError();
                    }
                } else {
                    // Later pages ignore an unparsable body, and an empty list only ends the paging.
                    if (response == null) return;
                    if (response.isOk()) {
                        List<RealTimeBean> data = response.getResultList();
                        if (data != null && data.size() > 0) {
                            if (view != null)
                                view.appendList(data);
                        } else {
                            if (view != null)
                                view.hideLoading2();
                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), response.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, resultBody, error);
                // A failed following-page request gets only the inherited handling and leaves the
                // list as it is.
                if (TextUtils.isEmpty(timeLong)) {
                    if (view != null)
                        view.showError();
                }
            }
        });
    }
}
