/*
 * Password callbacks: an error message, and resetPassword, which takes no arguments.
 */
package com.lorlelin.metaltrading.views;

public interface PasswordView extends BaseView {
    /**
     * 修改密码·操作失败
     *
     * @param msg
     */
    void showPasswordError(String msg);

    void resetPassword();



}
