/*
 * Teacher detail callbacks: the teacher's details, and the follow outcome as a Result.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.FamousTeacherDetialBean;
import com.lorlelin.metaltrading.bean.Result;

public interface FamousTeacherView extends BaseView {
    void showTeacherDetail(FamousTeacherDetialBean detial);

    void showFollowState(Result result);

}
