/*
 * Declares home page callbacks, one per section, each taking either a single item or a list.
 * Several item types are nested classes of NewRecommenBean, while videos, articles, banners and
 * calendar entries use their own beans.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;

import java.util.List;

/**
 * 主页对应的View
 */

public interface HomeView extends BaseView {
    void showRecommend(NewRecommenBean.RecommendedForYouBean recommendedForYouBean);

    void showHomeVideo(NewRecommenBean.HomeVideoBean homeVideoBean);

    void showHomeArticle(ArticleBean articleBean);

    void showNotification(NewRecommenBean.NotificationMessageBean bean);

    /**
     * List form of the item that showRecommend takes singly.
     */
    void showRecommendList(List<NewRecommenBean.RecommendedForYouBean> list);

    void showHomeMessage(String msg);

    void showClassVideos(List<ClassVideoBean> list);

    void showArticleList(List<ArticleBean> list);

    void showBanners(List<BannerBean> list);

    void showCalendar(List<FinanceCalendarBean> list);

}
