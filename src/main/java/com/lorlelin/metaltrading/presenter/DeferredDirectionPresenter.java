/*
 * Loads pages of deferred direction entries from the server and passes them to a
 * DeferredDirectionView. An empty timestamp asks for the first page, which replaces the list or
 * shows the empty state. A non-empty timestamp asks for a later page, which is appended, or
 * hideLoading2 is called when it brings no rows. Without a connection no request is sent and the
 * view shows an error.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.DeferredDirectionBean;
import com.lorlelin.metaltrading.bean.DeferredirectionListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.DeferredDirectionView;

import java.util.List;

/**
 * Deferred direction controller
 */
public class DeferredDirectionPresenter extends BasePresenter<DeferredDirectionView> {

  /**
   * load deferred direction data
   *
   * @param timestamp empty to load the first page, otherwise the data is appended
   */
  public void loadDeferredDirections(final String timestamp) {
    // Connectivity is checked first, so when offline the view gets showError and no request is
    // sent.
    if (!NetworkUtils.isConnected(GoldApplication.getInstance())) {
      if (view != null) {
        view.showError();
      }
      return;
    }
    GoldTradingApi.getInitDateData(
        timestamp,
        new ApiResponseHandler() {

          @Override
          public void onSuccess(byte[] responseBody) {
            DeferredirectionListBean listBean =
                JsonParser.getInstance().fromBytes(responseBody, DeferredirectionListBean.class);
            // First page: a null or failed reply changes nothing on the view, and an ok reply with
            // no rows shows the empty state.
            if (TextUtils.isEmpty(timestamp)) {
              if (listBean != null && listBean.isOk()) {
                if (listBean != null
                    && listBean.getResultList() != null
                    && listBean.getResultList().size() > 0) {
                  if (view != null) {
                    view.showList(listBean.getResultList());
                  }
                } else {
                  if (view != null) {
                    view.showEmpty();
                  }
                }
              }
            } else {
              // Later pages: a null or failed reply also changes nothing. An ok reply with no rows
              // only calls hideLoading2 and leaves the existing list as it is.
              if (listBean == null) {
                return;
              }
              if (listBean.isOk()) {
                List<DeferredDirectionBean> deferredDirectionBeanList = listBean.getResultList();
                if (deferredDirectionBeanList != null && deferredDirectionBeanList.size() > 0) {
                  if (view != null) {
                    view.appendList(deferredDirectionBeanList);
                  }
                } else {
                  if (view != null) {
                    view.hideLoading2();
                  }
                }
              }
            }
          }
        });
  }
}
