/*
 * Callback interface for view zooming, taking any number of untyped arguments.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqViewZoomListener {

	/**
	 * View放大缩小接口
	 */
	public void onItemZoom(Object... object);

}
