/*
 * Loads one page of lecturer lessons for a type and hands it to a list view. The page number
 * decides whether the rows replace the list, are appended, or give way to an empty state. A page
 * of 1 means a fresh list; any other number means an extra page.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ClassVideoItemView;

import org.apache.http.Header;

public class ClassVideoListPresenter extends BasePresenter<ClassVideoItemView> {

    public void loadClassVideoList(final String type, final int page) {
        GoldTradingApi.getLecturerLessons(type, page, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] response) {
                // With no view there is nothing to draw into, so the reply is dropped before
                // parsing.
                if (view == null) {
                    return;
                }
                final ClassVideoListBean bean = JsonParser.getInstance().parse(response, ClassVideoListBean.class);
                // A parse failure or a not-ok reply shows the empty state on any page, including
                // later pages where earlier rows are already on screen.
                if (bean == null || !bean.isOk()) {
                    view.showEmpty();
                    return;
                }
                if (page == 1){
                    if (bean.getResult_list().size()>0){
                        view.showList(bean.getResult_list());
                    }else {
                        view.showEmpty();
                    }
                }else {
                    // An empty later page appends nothing and only calls hideLoading2.
                    if (bean.getResult_list().size()>0){
                        view.appendList(bean.getResult_list());
                    }else {
                        view.hideLoading2();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                // The base handler's failure handling runs first, then the view shows its error
                // state.
                super.onFailure(statusCode, headers, errorBody, error);
                if (view == null) {
                    return;
                }
                view.showError();
            }
        });
    }
}
