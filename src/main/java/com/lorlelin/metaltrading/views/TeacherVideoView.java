package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean2;

/**
 * Built on the ClassVideoListBean and TeacherPlayVideoBean2 types, unlike PlayVideoView.
 */
public interface TeacherVideoView extends BaseView {
    // 显示老师视频
    void showTeacherVideo(TeacherPlayVideoBean2 play);

    // 显示视频目录
    void showVideoItem(ClassVideoListBean.ResultListBean listBean);

    // 显示提示
    void showVideoTip(String tip);

    // 显示空列表
    void showVideoEmpty();


}
