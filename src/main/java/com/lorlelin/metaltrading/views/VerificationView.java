/*
 * View contract for a verification flow: toasts, dialogs, progress, a verified code and a
 * successful login.
 */
package com.lorlelin.metaltrading.views;

public interface VerificationView extends BaseView{
    void showToast(String msg);

    void showDialog(String msg);

    void showProgress();

    void hideProgress();

    void onCodeVerified();

    void onLoginSuccess();
}
