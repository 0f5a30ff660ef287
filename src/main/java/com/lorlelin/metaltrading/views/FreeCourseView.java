package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;

/**
 * Items are the nested InvestmentCollegeBean.FreeListBean type.
 */
public interface FreeCourseView extends ListView2<InvestmentCollegeBean.FreeListBean> {
}
