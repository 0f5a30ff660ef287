package com.lorlelin.metaltrading.quotation.hqimpl;

/**
 * 
 * 功能：K线数据更新接口
 * 
 */
public interface HqKineListener {
	
	/**
	 * K线刷新接口方法，用于子类实现
	 */
	public void refreshHqKineUI(Object... arg0);
	
}
