/*
 * Declares what the account screen can display, from account data and gold balance to bank-card
 * binding outcomes and a funds note. It builds on BaseView's error and loading callbacks.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.MenuList;
import com.lorlelin.metaltrading.bean.MyInvisteBean;
import com.lorlelin.metaltrading.bean.WechatStateBean;

/**
 * 我的模块总的类
 */

public interface AccountInfoView extends BaseView {
    // 是否是内部用户
    void showAccountType(int t);
    // 显示用户账户信息
    void showAccount(AccountBean basAccount);
    // 显示用户金币余额
    void showGoldBalance(GoldBalanceBean goldBalance);
    // 显示菜单列表
    void showMenu(MenuList menuList);
    // 邀请好友信息
    void showInviteInfo(MyInvisteBean invisteBean);
    // 公众号在线状态
    void showWechatState(WechatStateBean wechatState);
    // 显示用户绑定的银行卡
    void showBindInfo(String userName, String idCardNumber, String depositeBank,
                                 String branchBank, String bankCardNumber, String bankCardMobile);

    /**
     * Receives the outcome of binding a card as a success flag, together with a message to show.
     */
    void showBindResult(boolean result, String message);

    /**
     * Reports the outcome of unbinding a card, with the same flag-and-message pair as
     * showBindResult.
     */
    void showUnbindResult(boolean isSuccess, String message);

    // 显示账户资金提示
    void showAccountNote(String note);

}
