/*
 * Callback interface receiving the position of the item to pin to the top.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqItemTopListener {

	/**
	 * 置顶接口
	 */
	public void onItemTop(int position);
	 
}
