/*
 * Loads paged team trade history and checks whether a trade may be closed, reporting both to
 * TradeHistoryView. Page 1 replaces the list, and later pages append or end the paging spinner.
 * The close-state request echoes the caller's tradeId back with a yes or no answer.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.TradeHistoryListBean;
import com.lorlelin.metaltrading.bean.TradeStatesFlagBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TradeHistoryView;

import org.apache.http.Header;

public class TradeHistoryPresenter extends BasePresenter<TradeHistoryView> {
    /**
     * pageNo is final so the callback can tell the first page from later ones.
     */
    public void loadTradeHistory(String type,final int pageNo){
        GoldTradingApi.getWarTeamRecords(type,pageNo,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                TradeHistoryListBean tradeHistoryListBean = JsonParser.getInstance().parse(arg2, TradeHistoryListBean.class);
                // A null or not-ok reply shows the empty state on any page, so a failed page 2
                // also replaces the list with the empty view.
                if(tradeHistoryListBean != null && tradeHistoryListBean.isOk()){
                    if(view == null){
                        return;
                    }
                    // Page 1 passes the list as is, even if empty or null. Later pages append only
                    // a non-empty list, and otherwise call hideLoading2 to end the paging load.
                    if(pageNo == 1){
                        view.showList(tradeHistoryListBean.getResultList());
                    }else{
                        if(tradeHistoryListBean.getResultList() !=null && tradeHistoryListBean.getResultList().size() > 0){
                            view.appendList(tradeHistoryListBean.getResultList());
                        }else{
                            view.hideLoading2();
                        }
                    }
                }else{
                    if(view != null){
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // Defers to the base handler, so the view is not told.
                super.onFailure(arg0, arg1, arg2, arg3);
            }
        });
    }

    /**
     * 请求平仓状态规则标识
     */
    public void loadTradeStateFlag(String account_id,final String tradeId){
        // Only account_id is sent. tradeId is just echoed back to the view.
        GoldTradingApi.getTradeStatus(account_id,new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] arg2) {
                TradeStatesFlagBean tradeStatesFlagBean = JsonParser.getInstance().parse(arg2, TradeStatesFlagBean.class);
                if(view == null){
                    return;
                }
                // True only when the reply parses and its flag is exactly 1. A null reply or any
                // other flag gives false.
                view.showHistoryResult(tradeStatesFlagBean != null && tradeStatesFlagBean.getFlag() == 1,tradeId);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
                if(view != null){
                    // On failure, tradeId is sent as null, so the view cannot tell which trade the
                    // answer is for.
                    view.showHistoryResult(false,null);
                }
            }
        });
    }
}
