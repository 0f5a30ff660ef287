package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherDetialBean;

public interface TeacherDetailView extends ListDataView<TeacherDetialBean> {

    /**
     * The follow outcome arrives as a generic Result, with the teacher the request was for.
     */
    void showFollowResult(Result result, TeacherDetialBean teacher);

}
