/*
 * Fetches one page of match results. Page 1 sends the whole bean to showInviteRecords and replaces
 * the list. Later pages only append. Nothing reaches the view when the reply is missing, not ok,
 * or the view is gone.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.InvesteUserRecodesListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.InviteRecordView;

import org.apache.http.Header;

public class InvestRecordsPresenter extends BasePresenter<InviteRecordView> {
    /**
     * pageNo is final so the callback can tell a first page from a later one. pageSize is passed
     * through as a string.
     */
    public void loadInvestRecords(final int pageNo,String pageSize){
        GoldTradingApi.getMatchResults(pageNo,pageSize,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                InvesteUserRecodesListBean investeUserRecodesListBean = JsonParser.getInstance().parse(arg2, InvesteUserRecodesListBean.class);
                // A failed or not-ok page 1 shows nothing, so any previous content stays on
                // screen.
                if(view != null && investeUserRecodesListBean != null && investeUserRecodesListBean.isOk()){
                    // For example, pageNo 1 calls showInviteRecords and showList, while pageNo 3
                    // only calls appendList.
                    if(pageNo == 1){
                        view.showInviteRecords(investeUserRecodesListBean);
                        view.showList(investeUserRecodesListBean.getResult_list());
                    }else{
                        view.appendList(investeUserRecodesListBean.getResult_list());
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // Defers to the base handler only, so the view is not told about the failure.
                super.onFailure(arg0, arg1, arg2, arg3);
            }
        });
    }
}
