/*
 * Holds a list of TDContractHoldInfo entries in result_list, alongside whatever QuoteBaseData
 * already carries.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TDContractHoldInfoList extends QuoteBaseData {
	
	private List<TDContractHoldInfo> result_list;

	public List<TDContractHoldInfo> getResult_list() {
		return result_list;
	}

	public void setResult_list(List<TDContractHoldInfo> result_list) {
		this.result_list = result_list;
	}

}
