/*
 * Loads the home screen with one request and, on an ok reply, hands each section of the parsed
 * response to the attached HomeView. A failed request instead sends the view an empty home
 * message.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.HomeView;

import org.apache.http.Header;

/**
 * The presenter holds no state of its own. The inherited view may be null when a callback arrives,
 * so each use checks it.
 */
public class HomePagePresenter extends BasePresenter<HomeView> {

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        GoldTradingApi.getVersionInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final NewRecommenBean response = JsonParser.getInstance()
                        .fromJson(resultBody, NewRecommenBean.class);
                // An unparseable body or a detached view drops the reply silently, before isOk is
                // even checked.
                if (response == null || view == null) return;
                // All home sections are filled from the one response, in this order. Only the
                // first entry of the home video list is used.
                if (response.isOk()) {
                    view.showBanners(response.getBanner());
                    view.showHomeArticle(response.getGoldInside());
                    // An empty video list skips showHomeVideo, so get(0) is only reached when an
                    // entry exists.
                    if (!response.getHomeVideo().isEmpty())
                        view.showHomeVideo(response.getHomeVideo().get(0));
                    view.showRecommend(response.getRecommendedForYou());
                    view.showNotification(response.getNotificationMessage());
                    view.showRecommendList(response.getTaskHotList());
                    view.showClassVideos(response.getInvestmentCollege());
                    view.showArticleList(response.getInvestmentReference());
                    view.showCalendar(response.getAppFinanceCallList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                // The base handler's own failure handling runs before the view is updated.
                super.onFailure(statusCode, headers, resultBody, error);
                // On network failure the view gets an empty home message. Error responses show
                // nothing.
                if (view != null)
                    view.showHomeMessage("");
            }
        });
    }
}
