package com.lorlelin.metaltrading.views;

/**
 * 头像裁剪
 */

public interface ModifyView extends BaseView {

    /**
     * 显示修改提醒
     *
     * @param message
     */
    void showModifyTip(String message);

    /**
     * 显示修改错误
     *
     * @param error
     */
    void showModifyError(String error);

    /**
     * 显示修改结果
     *
     * @param result
     */
    void showModifyResult(String result);

}
