/*
 * Declares the recommend page's callbacks, each filling one block. Some blocks take single items
 * such as banners, a recommendation, a notice, a game account, a service contact or a video.
 * Others take lists of lecturers, articles, teams, top traders, simulated trades, trade history,
 * videos and hot tasks. There are also callbacks for tab selection and for refresh control.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.GameAccountBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.RecommentBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.bean.SuperManBean;
import com.lorlelin.metaltrading.bean.TradeHistoryBean;

import java.util.List;

/**
 * Recommend View
 */

public interface RecommendView extends BaseView {
    /**
     * Items come from two similarly named beans, RecommentBean and NewRecommenBean, so check which
     * one a block uses before changing its signature.
     */
    void showSimulation(RecommentBean.SimulationPic simulationPic);

    void showRecommendAttention();

    // 背景图片
    void showRecommendBanners(List<BannerBean> list);

    // 为你推荐
    void showForYou(NewRecommenBean.RecommendedForYouBean recommendedForYouBean);

    // 公告消息
    void showMessage(NewRecommenBean.NotificationMessageBean notificationMessageBean);

    // 实盘账号
    void showGameAccount(GameAccountBean gameAccountBean);

    // 推荐加微信
    void showRecommendService(CustomServiceBean customServiceBean);

    // 视频
    void showVideo(ClassVideoBean classVideoBean);

    // 显示道上快讯的属性
    void showTab(int tabId);

    // 道上快讯页面
    void showQuoteCard(String code, String name, QuoteList quote, String time);

    // 老师列表
    void showLecturers(List<RecommentBean.LecturerListBean> list);

    // 文章列表
    void showArticleListPage(List<RecommentBean.RecommendArticleListBean> list);

    // 战队风采列表
    void showTeams(List<RecommentBean.TeamInfo> list);

    // 高手榜
    void showSuperMen(List<SuperManBean> list);

    // 模拟成交
    void showSimTrades(List<SimTradeConditionItem> list);

    // 成交记录
    void showTradeHistory(List<TradeHistoryBean> list);

    // 风采视频
    void showVideoList(List<NewRecommenBean.HomeVideoBean> list);

    // 投顾资讯
    void showLecturerArticles(List<RecommentBean.ArticleListByLecturerListBean> list);

    // 热门任务
    void showHotTasks(List<NewRecommenBean.TaskHotListBean> list);

    /**
     * Sets the title text of the tab at the given index.
     */
    void showTabTitle(int index, String title);

    /**
     * Begins a refresh; stopRefresh ends what this starts, so the two are meant to be called as a
     * pair.
     */
    void startRefresh();

    void stopRefresh();
}
