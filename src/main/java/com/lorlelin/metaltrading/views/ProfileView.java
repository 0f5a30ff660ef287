/*
 * Profile-editing callbacks. Each profile field arrives as its own text, and fields can be enabled
 * by name. Editing can be switched on and off, saves are reported, and avatar upload and cropping
 * are shown through start and finish pairs.
 */
package com.lorlelin.metaltrading.views;

public interface ProfileView extends BaseView {
    void showDefaultAvatar();

    void setFieldEnabled(String field, boolean enabled);

    void showProfileNickname(String nickname);

    void showSignature(String sig);

    void showPhone(String phone);

    void showEmail(String email);

    void showAddress(String address);

    void resetProfile();

    void showGender(String gender);

    void showBirthday(String text);

    void showSaveSuccess();

    void showSaveError(String message);

    void enableEdit();

    void disableEdit();

    void showFieldError(String message);

    /**
     * 显示头像上传进度
     */
    void startUpload();

    void showUploadResult(String error);

    void finishUpload();

    /**
     * 显示裁切界面
     */
    void showCropper();

    /**
     * 关闭裁切界面
     */
    void closeCropper();

}
