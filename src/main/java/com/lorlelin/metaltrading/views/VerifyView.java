/*
 * Verification-code callbacks: texts for a sent or failed code, and a countdown start and stop.
 */
package com.lorlelin.metaltrading.views;

public interface VerifyView extends BaseView {
    // 验证码发送成功
    void showCodeSent(String tip);

    // 验证码发送失败
    void showCodeError(String error);

    // 开始倒计时
    void startCountdown();

    // 停止倒计时
    void stopCountdown();
}
