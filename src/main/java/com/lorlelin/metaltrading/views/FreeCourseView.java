/*
 * List view whose items are InvestmentCollegeBean.FreeListBean, with nothing added.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;

public interface FreeCourseView extends ListDataView<InvestmentCollegeBean.FreeListBean> {
}
