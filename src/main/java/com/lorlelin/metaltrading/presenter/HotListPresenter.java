/*
 * Loads paged operator-history records from a caller-supplied URL into a HotListView, replacing
 * the list on page 1 and appending on later pages.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.HotCommonListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.HotListView;

import org.apache.http.Header;

public class HotListPresenter extends BasePresenter<HotListView> {
    public void loadHotList(String url, final int pageNo) {
        GoldTradingApi.getOperatorHistory(url, pageNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                HotCommonListBean bean = JsonParser.getInstance().parseBytes(response, HotCommonListBean.class);
                // A detached view ends handling here, after the parse.
                if (view == null) return;
                if (bean != null && bean.isOk()) {
                    // For example, pageNo 1 with three records calls showList, and pageNo 1 with
                    // none calls showEmpty. pageNo 2 appends whatever came back. A null or not-ok
                    // bean shows empty on any page.
                    if (pageNo == 1) {
                        if (bean.getResultList().size() > 0) {
                            view.showList(bean.getResultList());
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.appendList(bean.getResultList());
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Base failure handling runs first; the error state follows only when a view is
                // attached.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null)
                    view.showError();
            }
        });
    }
}
