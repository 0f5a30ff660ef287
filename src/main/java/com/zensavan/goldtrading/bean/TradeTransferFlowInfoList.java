/*
 * Wraps the list of TradeTransferFlowInfo records in result_list on top of QuoteBaseData. The list
 * is null until setResult_list is called, so callers check it before iterating.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

public class TradeTransferFlowInfoList extends QuoteBaseData{
	private List<TradeTransferFlowInfo> result_list;

	public List<TradeTransferFlowInfo> getResult_list() {
		return result_list;
	}

	public void setResult_list(List<TradeTransferFlowInfo> result_list) {
		this.result_list = result_list;
	}
}
