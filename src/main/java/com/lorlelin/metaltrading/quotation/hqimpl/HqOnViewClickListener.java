/*
 * Callback interface with one no-argument method for a single view click.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqOnViewClickListener {

	/**
	 * View单击接口
	 */
	public void clickListener();


}
