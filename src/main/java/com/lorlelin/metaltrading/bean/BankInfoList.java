/*
 * Binds result_list to a list that starts as an empty ArrayList; getList and getBankInfos return
 * that same list object, and setBankInfos replaces it.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class BankInfoList extends BaseBean implements IBaseListBean<BankInfo> {
	@JsonProperty("result_list")
	private List<BankInfo> mBankInfos = new ArrayList<BankInfo>();

	@Override
	public List<BankInfo> getList() {
		return mBankInfos;
	}

	public List<BankInfo> getBankInfos() {
		return mBankInfos;
	}

	public void setBankInfos(List<BankInfo> bankInfos) {
		mBankInfos = bankInfos;
	}
}
