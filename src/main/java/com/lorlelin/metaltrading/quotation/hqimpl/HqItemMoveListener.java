/*
 * Callback interface for item moves, taking any number of untyped arguments.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqItemMoveListener {

	/**
	 * 条目移动接口
	 */
	public void onItemMove(Object... object);
	
}
