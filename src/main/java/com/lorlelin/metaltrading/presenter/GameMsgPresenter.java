/*
 * Loads task-submission messages page by page into a GameMessageView and acknowledges single
 * messages by id. Page 1 replaces the shown list and every later page appends to it. Callers
 * therefore request page 1 before higher pages.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.GameMsgListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.GameMessageView;

import org.apache.http.Header;

public class GameMsgPresenter extends BasePresenter<GameMessageView> {
    public void loadGameMessages(final int pageNo) {
        GoldTradingApi.getTaskSubmissionsPage(pageNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                GameMsgListBean listBean = JsonParser.getInstance().parseBytes(response, GameMsgListBean.class);
                // When the view is detached the whole result is dropped, though parsing has
                // already run.
                if (view != null) {
                    if (listBean != null && listBean.isOk()) {
                        // On page 1 a non-empty list is shown and a null or empty one shows empty;
                        // on page 2 or later the returned list is appended as is, even when empty.
                        // A null or not-ok bean shows empty on any page.
                        if (pageNo == 1) {
                            if (listBean.getResultList() != null && listBean.getResultList().size() > 0) {
                                view.showList(listBean.getResultList());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.appendList(listBean.getResultList());
                        }
                    } else {
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Base failure handling runs first, then the view shows its error state.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * Sends the read acknowledgement; the success body is ignored and failures go to the base
     * handler.
     */
    public void ackGameMessage(String sysMsgId) {
        GoldTradingApi.readGameMessage(sysMsgId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {

            }
        });
    }

}
