package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherDetialBean;

public interface TeacherDetailView extends ListView2<TeacherDetialBean> {

    /**
     * The follow outcome arrives as a generic Result.
     */
    void showFollowResult(Result result);

}
