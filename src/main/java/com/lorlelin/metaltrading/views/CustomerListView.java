/*
 * Declares the list view contract specialized for CustomerBean items.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomerBean;

public interface CustomerListView extends ListDataView<CustomerBean>{
}
