/*
 * Fetches head picture information through getUserLevel and uploads a new head picture through
 * updateHeadPic for a HeadPicView. Each callback parses a HeadPicBean and calls the view only when
 * a view is attached and the bean is ok. Failures get only the ApiResponseHandler default.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.HeadPicBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.HeadPicView;

public class HeadPicPresenter extends BasePresenter<HeadPicView> {

    /**
     * 获取头像初始信息
     */
    public void loadHeadPic() {
        GoldTradingApi.getUserLevel(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                HeadPicBean bean = JsonParser.getInstance().parse(result, HeadPicBean.class);
                if (view == null) return;
                if (bean != null && bean.isOk()) {
                    view.showHeadPic(bean);
                }
            }
        });
    }

    /**
     * 上传用户头像
     */
    public void uploadHeadPic(String headImg) {
        // headImg is sent exactly as the caller passes it.
        GoldTradingApi.updateHeadPic(headImg, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                HeadPicBean bean = JsonParser.getInstance().parse(result, HeadPicBean.class);
                if (view == null) return;
                if (bean != null && bean.isOk()) {
                    // The URL returned by the upload is passed to showHeadPicError.
                    view.showHeadPicError(bean.getHeadpic_url());
                }
            }
        });
    }
}
