/*
 * Groups the sections of one page response into four lists plus one nested RecommendedForYouBean,
 * each with a getter and setter that store and return the reference unchanged.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class SuperManhompageBean extends BaseBean {

    /**
     * subscription_list, trade_result and dynamic_result all hold SimTradeConditionItem elements,
     * so one item type serves three sections; only recommend_list uses SuperManBean.
     */
    private List<SimTradeConditionItem> subscription_list;

    private List<SuperManBean> recommend_list;

    private List<SimTradeConditionItem> trade_result;

    private List<SimTradeConditionItem> dynamic_result;

    /**
     * A single object of the nested type NewRecommenBean.RecommendedForYouBean rather than a list,
     * null until set.
     */
    private NewRecommenBean.RecommendedForYouBean adver_result;

    public List<SimTradeConditionItem> getSubscription_list() {
        return subscription_list;
    }

    public void setSubscription_list(List<SimTradeConditionItem> subscription_list) {
        this.subscription_list = subscription_list;
    }

    public List<SuperManBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<SuperManBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<SimTradeConditionItem> getTrade_result() {
        return trade_result;
    }

    public void setTrade_result(List<SimTradeConditionItem> trade_result) {
        this.trade_result = trade_result;
    }

    public List<SimTradeConditionItem> getDynamic_result() {
        return dynamic_result;
    }

    public void setDynamic_result(List<SimTradeConditionItem> dynamic_result) {
        this.dynamic_result = dynamic_result;
    }

    public NewRecommenBean.RecommendedForYouBean getAdver_result() {
        return adver_result;
    }

    public void setAdver_result(NewRecommenBean.RecommendedForYouBean adver_result) {
        this.adver_result = adver_result;
    }
}
