/*
 * Callback interface reporting a click on a list item by its index.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqItemClickListener {

	/**
	 * 条目点击接口
	 * @param index
	 */
	public void onItemClick(int index);

}
