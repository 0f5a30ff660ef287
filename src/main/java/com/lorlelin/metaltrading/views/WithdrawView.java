/*
 * Withdrawal form callbacks: bank, tip, amount, fee and balance as text, and a form reset.
 */
package com.lorlelin.metaltrading.views;

public interface WithdrawView extends BaseView {
    // 显示正在提现的银行
    void showBankName(String name);

    void showWithdrawTip(String tip);

    void showAmount(String amount);

    void showFee(String fee);

    void showBalance(String balance);

    void resetWithdrawForm();
}
