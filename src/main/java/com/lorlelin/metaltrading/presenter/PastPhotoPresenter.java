/*
 * Fetches a page of positions for the given type from GoldTradingApi.getPositionList and routes it
 * to a PastWordsView. Type 1 is treated as the first load and any other type as a following page.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.PastPhotoWords;
import com.lorlelin.metaltrading.bean.PastPhotoWordsListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.PastWordsView;

import java.util.List;

/**
 * 往期晒单表现者
 */
public class PastPhotoPresenter extends BasePresenter<PastWordsView> {

    /**
     * 加载数据
     */
    public void loadPastPhotoWords(final int type) {
        GoldTradingApi.getPositionList(type, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final PastPhotoWordsListBean response = JsonParser.getInstance().fromJson(resultBody,
                        PastPhotoWordsListBean.class);
                // The parse result, isOk() and an attached view must all hold. If any of them
                // fails, the else branch shows an error whatever the type.
                if (response != null && response.isOk() && view != null) {
                    List<PastPhotoWords> data = response.getResultList();
                    if (type == 1) {
                        // A null list is an error on the first load but an empty state on later
                        // pages, while an empty non-null list is still passed to showList or
                        // appendList.
                        if (data != null)
                            view.showList(data);
                        else
                            view.showError();
                    } else {
                        if (data != null)
                            view.appendList(data);
                        else
                            view.showEmpty();
                    }
                } else {
                    if (view != null)
                        view.showError();
                }
            }
        });
    }
}
