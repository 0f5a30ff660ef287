/*
 * Callback interface with one no-argument method, fired on a double click.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqOnDoubleClickListener {

	/**
	 * 双击接口
	 */
	public void doubleClickListener();

}
