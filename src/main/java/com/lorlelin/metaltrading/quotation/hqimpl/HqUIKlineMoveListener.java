package com.lorlelin.metaltrading.quotation.hqimpl;

/**
 * 
 * K线移动接口方法
 * 
 */
public interface HqUIKlineMoveListener {
	
	/**
	 * K线移动刷新接口方法，用于子类实现
	 */
	public void refreshKlineMove(Object... arg0);
	
}
