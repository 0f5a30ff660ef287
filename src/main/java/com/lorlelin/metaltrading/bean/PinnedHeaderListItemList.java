/*
 * Wraps the JSON "result_list" array as a list of PinnedHeaderListItem. The list is created empty,
 * so getList does not return null before it is filled.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PinnedHeaderListItemList extends BaseBean implements IBaseListBean<PinnedHeaderListItem> {

	@JsonProperty("result_list")
	private List<PinnedHeaderListItem> mItemList;

	public PinnedHeaderListItemList() {
		this.mItemList = new ArrayList<PinnedHeaderListItem>();
	}

	@Override
	public List<PinnedHeaderListItem> getList() {
		// Returns the live list, not a copy, so a caller's changes alter this object.
		return mItemList;
	}

}
