/*
 * Service price callbacks: the price list or its empty state, a gold balance, a tip, and the
 * official-account WechatStateBean.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.ServicePriceBean;
import com.lorlelin.metaltrading.bean.WechatStateBean;

import java.util.List;

public interface ServicePriceView extends BaseView {
    void showServicePrices(List<ServicePriceBean> list);

    void showServiceGold(GoldBalanceBean money);

    void showServiceEmpty();

    void showServiceTip(String tip);

    void showServiceWechat(WechatStateBean wechatState);

}
