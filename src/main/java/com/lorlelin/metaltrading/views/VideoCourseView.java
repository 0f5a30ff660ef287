package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;

/**
 * 视频课程
 */

public interface VideoCourseView extends ListDataView<ClassVideoListBean.ResultListBean> {
}
