package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.OfficialAunListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.OfficialAccountView;

import org.apache.http.Header;

/**
 * Loads official question lists of the given type into an OfficialAccountView, either replacing or
 * appending by type, and reports transport failures through showError.
 */
public class OfficialListPresenter extends BasePresenter<OfficialAccountView> {

    /**
     * 加载官方问答
     */
    public void loadOfficialAuns(final int type) {
        // type is passed to getQuestionsPage and also kept to choose the view call below.
        GoldTradingApi.getQuestionsPage(type, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final OfficialAunListBean response = JsonParser.getInstance().fromJson(resultBody,
                        OfficialAunListBean.class);
                if (response == null)
                    return;
                if (response.isOk() && view != null) {
                    // type 1 replaces the whole list through showList, and every other value
                    // appends the page through appendList. A non-ok reply or a null parse changes
                    // nothing.
                    if (type == 1) {
                        view.showList(response.getResultList());
                    } else {
                        view.appendList(response.getResultList());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, resultBody, error);
                // Only a transport failure reaches showError; server-side errors never do.
                if (view != null)
                    view.showError();
            }
        });
    }
}
