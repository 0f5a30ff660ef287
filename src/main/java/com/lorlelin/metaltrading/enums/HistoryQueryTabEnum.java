/*
 * Pairs each history-query tab label with the fragment class that shows it: TRANSFER_IN opens the
 * turnover list and TRANSFER_OUT the entrust list. Setters overwrite the one shared constant, so
 * any change is seen by every later reader.
 */
package com.lorlelin.metaltrading.enums;

import com.lorlelin.metaltrading.fragment.HistoryEntrustFragment;
import com.lorlelin.metaltrading.fragment.HistoryTurnoverFragment;

/**
 * Description:历史查询tab
 */

public enum HistoryQueryTabEnum {
	TRANSFER_IN("历史成交", HistoryTurnoverFragment.class),
	TRANSFER_OUT("历史委托", HistoryEntrustFragment.class);

	private String mTabName;
	private Class<?> mFragmentClass;

	private HistoryQueryTabEnum(String tabName, Class<?> cls) {
		this.mTabName = tabName;
		this.mFragmentClass = cls;
	}

	public String getTabName() {
		return mTabName;
	}

	public void setTabName(String mTabName) {
		this.mTabName = mTabName;
	}

	public Class<?> getFragmentClass() {
		return mFragmentClass;
	}

	public void setFragmentClass(Class<?> mFragmentClass) {
		this.mFragmentClass = mFragmentClass;
	}
}
