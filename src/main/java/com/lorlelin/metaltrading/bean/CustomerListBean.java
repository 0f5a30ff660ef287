package com.lorlelin.metaltrading.bean;

/**
 * Binds a result list whose items are User, not CustomerBean as in CustomerListBean2.
 */
public class CustomerListBean extends ResultListBean<User> {
	
}
