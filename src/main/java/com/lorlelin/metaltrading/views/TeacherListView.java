/*
 * List view of TeacherBean items, plus a callback for a Result outcome.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherBean;

public interface TeacherListView extends ListDataView<TeacherBean> {
    void showTeacherResult(Result result);
}
