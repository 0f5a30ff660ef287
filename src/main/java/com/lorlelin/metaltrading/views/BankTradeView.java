/*
 * Declares callbacks for bank trade channels: the channel items, a result code paired with a URL,
 * and a tip.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TradeBankItem;

import java.util.List;

public interface BankTradeView extends BaseView {
    // 显示三款通道
    void showBankItems(List<TradeBankItem> list);

    // 显示失败和成功的标识
    void showBankResult(String code, String url);

    // 显示提示信息
    void showBankTip(String tip);
}
