/*
 * Fetches the gold three-middle list in one request and shows it, an empty state or an error on a
 * GoldThreeMiddleView.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.GoldThreeMiddleListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.GoldThreeMiddleView;

import org.apache.http.Header;

public class GoldThreeMiddlePresenter extends BasePresenter<GoldThreeMiddleView> {
    public void loadThreeMiddle() {
        GoldTradingApi.getGoldThreeMiddle(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                GoldThreeMiddleListBean bean = JsonParser.getInstance().parseBytes(response, GoldThreeMiddleListBean.class);
                // Returns early once the view is detached; the response has already been parsed by
                // then.
                if (view == null) {
                    return;
                }
                // A list that is present is shown even if it has no items; only a null bean, a
                // not-ok status or a missing list lead to the empty state.
                if (bean != null && bean.isOk() && bean.getResult_list() != null) {
                    view.showList(bean.getResult_list());
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Base failure handling runs before the error state is shown.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
