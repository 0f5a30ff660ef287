package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.bean.WebcastInfoBean;

/**
 * Built on the ClassVideoListBean and WebcastInfoBean types, unlike PlayVideoView.
 */
public interface TeacherVideoView extends BaseView {
    // 显示老师视频
    void showTeacherVideo(WebcastInfoBean play);

    // 显示视频目录
    void showVideoItem(ClassVideoListBean.ResultListBean listBean);

    // 显示提示
    void showVideoTip(String tip);

    // 显示空列表
    void showVideoEmpty();


}
