package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoBean2;

/**
 * 视频课程
 */

public interface VideoCourseView extends ListDataView<ClassVideoBean2.ResultListBean> {
}
