/*
 * Pages through the open-account invitation list and changes one invitation's direct status,
 * reporting the results to an OpenAccountView. loadOpenAccountList treats page 1 or lower as a
 * fresh load (replace the list or show the empty state) and higher pages as appends.
 * updateDirectStatus sends the change and, only on success, writes the new status into the item it
 * was given, so the shown row updates without a reload.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.CustomerOpenAccountBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.OpenAccountView;

import org.apache.http.Header;

public class OpenAccountPresenter extends BasePresenter<OpenAccountView> {

    /**
     * 加载开户列表
     * @param page
     */
    public void loadOpenAccountList(int direct_status, final int page){
        // direct_status and page go straight into the request; page is also kept to choose between
        // replacing and appending.
        GoldTradingApi.getOpenAccountList(direct_status, page, new ApiResponseHandler(){

            @Override
            public void onSuccess(byte[] responseBody) {


                CustomerOpenAccountBean resultBean = JsonParser.getInstance().fromBytes(responseBody, CustomerOpenAccountBean.class);
                // With no view attached the reply is ignored. A failed or unparseable reply shows
                // the empty state on any page. On later pages an ok reply is appended even when
                // its list is empty.
                if (view == null) {
                    return;
                }
                if (resultBean != null && resultBean.isOk()) {
                    if (page <= 1) {
                        if (resultBean.getResult_list() != null && resultBean.getResult_list().size() > 0) {
                            view.showList(resultBean.getResult_list());
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.appendList(resultBean.getResult_list());
                    }
                } else {
                    view.showEmpty();
                }

                // showOpenAccountEmpty is called after every reply that reaches this point,
                // whether it succeeded or not.
                if(view != null) {
                    view.showOpenAccountEmpty();
                }
            }

            // A transport failure goes to the base handler first, and then the view shows the tip
            // with an empty message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                if(view != null) {
                    view.showOpenAccountTip("");
                }

            }
        });
    }


    /**
     * item changes only after an ok reply, so a failed request keeps the old status.
     * setOpenEnabled receives true on success and false on a failed reply or a transport failure.
     */
    public void updateDirectStatus(final CustomerOpenAccountBean.ResultListBean item, final String status){
        GoldTradingApi.getInviteStatus(item.getInviter_rela_id(), status, new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] responseBody) {
                Result result = JsonParser.getInstance().fromBytes(responseBody, Result.class);
                if(result != null && result.isOk()) {
                    item.setDirect_status(status);
                    if(view != null) {
                        view.setOpenEnabled(true);
                    }

                } else if(view != null) {
                    view.setOpenEnabled(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if(view != null) {
                    view.setOpenEnabled(false);
                }
            }
        });
    }
}
