package com.lorlelin.metaltrading.bean;

/**
 * Binds a result list whose items are CustomerBean, unlike CustomerListBean, which holds User.
 */
public class CustomerListBean2 extends ResultListBean<CustomerBean> {
}
