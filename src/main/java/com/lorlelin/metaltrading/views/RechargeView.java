/*
 * Recharge callbacks: amount, channel and order number as text, tips and errors, and the payment
 * flow's start, finish and cancel.
 */
package com.lorlelin.metaltrading.views;

public interface RechargeView extends BaseView {
    void showRechargeInfo(String amount, String channel, String orderNo);

    void showRechargeAmount(String amount);

    void showRechargeTip(String tip);

    void showPayChannel(String text);

    void showPayResult(String orderNo);

    void showOrderNo(String orderNo);

    void showRechargeError(String error);

    void startPay();

    void finishPay();

    void cancelPay();

}
