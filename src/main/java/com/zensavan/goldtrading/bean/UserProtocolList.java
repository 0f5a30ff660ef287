/*
 * Holds the list of UserProtocol entries read from result_list. Through IBaseListBean it exposes
 * that list in raw form via getList.
 */
package com.zensavan.goldtrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserProtocolList extends BaseBean implements IBaseListBean {

	@JsonProperty("result_list")
	private List<UserProtocol> mUserProtocols = new ArrayList<UserProtocol>();

	/**
	 * Returns the same list object as getUserProtocols, not a copy, so changes made through either
	 * getter show in both.
	 */
	@Override
	public List getList() {
		return mUserProtocols;
	}

	public List<UserProtocol> getUserProtocols() {
		return mUserProtocols;
	}

	public void setUserProtocols(List<UserProtocol> mUserProtocols) {
		this.mUserProtocols = mUserProtocols;
	}

}
