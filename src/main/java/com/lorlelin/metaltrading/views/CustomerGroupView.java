package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomerGroupBean;

/**
 * ListView2 of CustomerGroupBean, with no extra callbacks.
 */
public interface CustomerGroupView extends ListView2<CustomerGroupBean> {
}
