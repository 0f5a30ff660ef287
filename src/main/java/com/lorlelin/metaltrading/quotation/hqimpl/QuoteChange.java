/*
 * Callback interface receiving a quote update code together with a list of QuotationDetail
 * records.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

import com.lorlelin.metaltrading.entity.QuotationDetail;

import java.util.List;

public interface QuoteChange {

	public void onQuoteChange(int code,List<QuotationDetail> list);

}
