/*
 * Binds ResultListBean to FinanceCalendarBean so reflective JSON binding can see the element type
 * despite erasure.
 */
package com.lorlelin.metaltrading.bean;

public class FinanceCalendarListBean extends ResultListBean<com.lorlelin.metaltrading.bean.FinanceCalendarBean> {
}
