/*
 * Callback interface whose varargs method receives quote refreshes, here a code and a list.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface QuotationListener {

	/**
	 * 所有实现行情刷新的方法接口
	 * @param arg0
	 */
	public void refreshQuotationUI(Object... arg0);
	
}
