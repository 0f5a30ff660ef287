package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomerGroupBean;

/**
 * ListDataView of CustomerGroupBean, with no extra callbacks.
 */
public interface CustomerGroupView extends ListDataView<CustomerGroupBean> {
}
