package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.PlayVideoBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean;

/**
 * The teacher video here uses TeacherPlayVideoBean, not the WebcastInfoBean of
 * TeacherVideoView.
 */
public interface PlayVideoView extends BaseView {
    // 显示观看记录
    void showPlayVideo(PlayVideoBean playVideo);

    // 显示播放结果
    void showPlayResult(Result result);

    // 显示老师视频
    void showTeacherPlay(TeacherPlayVideoBean teacherVideo);
}
