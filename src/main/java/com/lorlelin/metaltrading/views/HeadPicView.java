/*
 * Avatar callbacks: a HeadPicBean to display, or an error text instead.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.HeadPicBean;

public interface HeadPicView extends BaseView {

    /**
     * 显示头像
     *
     * @param base64
     */
    void showHeadPic(HeadPicBean base64);

    /**
     * 显示头像错误
     *
     * @param error
     */
    void showHeadPicError(String error);


}
