/*
 * Fixes ResultListBean's element type to FinanceCalendarBean, keeping it visible to reflection.
 */
package com.zensavan.goldtrading.bean;

public class FinanceCalendarListBean extends ResultListBean<FinanceCalendarBean>
{

}
