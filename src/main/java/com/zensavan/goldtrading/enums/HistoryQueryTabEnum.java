/*
 * Pairs each history-query tab with its label and the fragment class behind it. Enum constants are
 * single shared instances, so the setters change that label or class for every caller in the
 * process.
 */
package com.zensavan.goldtrading.enums;

import com.zensavan.goldtrading.fragment.HistoryEntrustFragment;
import com.zensavan.goldtrading.fragment.HistoryTurnoverFragment;

public enum HistoryQueryTabEnum {
    TRANSFER_IN("历史成交", HistoryTurnoverFragment.class),
    TRANSFER_OUT("历史委托", HistoryEntrustFragment.class);

    private String mTabName;

    private Class<?> mFragmentClass;

    HistoryQueryTabEnum(String tabName, Class<?> cls) {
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
