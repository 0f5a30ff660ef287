/*
 * Fetches the task reward lists and sends reward exchanges for an AwardView. loadAwardList sends
 * the same request whatever the page value is; the page only picks which of the two lists in the
 * response is shown. exchangeAward calls showEmptyAwards after an ok result. Failures of either
 * request get only the ApiResponseHandler default.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.AwardListBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.AwardView;

public class AwardPresenter extends BasePresenter<AwardView> {

    public void loadAwardList(final int page) {
        GoldTradingApi.getTaskRewards(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                AwardListBean bean = JsonParser.getInstance().parse(result, AwardListBean.class);
                if (view == null) return;
                // 3 lists the novice tasks, 4 the trading benefits (MyCoinActivity's two entries)
                if (bean != null && bean.isOk()) {
                    // Every page value other than 4, such as 1 or 3, shows the novice task list.
                    view.showList(page == 4 ? bean.getTrading_task_result() : bean.getNovice_task_result());
                }
            }
        });
    }

    public void exchangeAward(String id) {
        // The second argument is always an empty string.
        GoldTradingApi.checkInTask(id, "", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                Result bean = JsonParser.getInstance().parse(result, Result.class);
                if (view == null) return;
                if (bean != null && bean.isOk()) {
                    view.showEmptyAwards();
                }
            }
        });
    }
}
