/*
 * Wraps a list of AppUseTimeBean entries without extending BaseBean; the list is null until
 * setDatas is called.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class AppuseTimeListBean {

	private List<AppUseTimeBean> datas;

	public List<AppUseTimeBean> getDatas() {
		return datas;
	}

	public void setDatas(List<AppUseTimeBean> datas) {
		this.datas = datas;
	}
}
