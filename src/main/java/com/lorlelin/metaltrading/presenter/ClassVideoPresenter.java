/*
 * Loads pages of video lessons into a VideoCourseView. Page 1 replaces the list or shows the empty
 * view. Later pages append their rows, or call hideLoading2 when the page is empty. A failed
 * request shows the error view whatever the page.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.VideoCourseView;

import org.apache.http.Header;

public class ClassVideoPresenter extends BasePresenter<VideoCourseView> {

    public void loadClassVideos(final int pageNo) {
        GoldTradingApi.getLessonsPage(pageNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                // The view is checked before parsing, so a detached presenter skips parsing
                // altogether.
                if (view == null) {
                    return;
                }
                ClassVideoListBean bean = JsonParser.getInstance().parse(result, ClassVideoListBean.class);
                if (bean != null && bean.isOk()) {
                    if (pageNo == 1) {
                        // size() is called on the list directly, so an ok response is expected to
                        // carry a list.
                        if (bean.getResult_list().size() > 0) {
                            view.showList(bean.getResult_list());
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        if (bean.getResult_list().size() > 0) {
                            view.appendList(bean.getResult_list());
                        } else {
                            view.hideLoading2();
                        }
                    }
                } else {
                    // A not-ok or unparseable response shows the empty view even on a later page.
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (view != null) {
                    // An error is shown for every page. ArticleListPresenter, by contrast, shows
                    // its error page only on the first load.
                    view.showError();
                }
            }
        });

    }
}
