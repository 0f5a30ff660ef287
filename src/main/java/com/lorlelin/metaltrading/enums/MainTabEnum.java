/*
 * Lists the five bottom tabs of the main screen, each with a label, an icon drawable and the
 * fragment class to create for it. Getters expose these values. Setters overwrite the fields of
 * the single shared constant, so a change lasts for the process and reaches every screen that
 * reads that tab.
 */
package com.lorlelin.metaltrading.enums;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.HomaPageFragment;
import com.lorlelin.metaltrading.fragment.MyHomeFragment;
import com.lorlelin.metaltrading.fragment.QuoteMainFragnet;
import com.lorlelin.metaltrading.fragment.SupriseFragment;
import com.lorlelin.metaltrading.fragment.TradeMainFragnet;

/**
 * Declaration order fixes ordinal() and values(): INFO is 0 and MY is 4.
 */
public enum MainTabEnum {
    INFO("首页", R.drawable.tab_icon_service, HomaPageFragment.class),
    QUOTE("行情",  R.drawable.tab_icon_quote, QuoteMainFragnet.class),
    TRADE("交易", R.drawable.tab_icon_trade, TradeMainFragnet.class),
    SERVICE("服务",  R.drawable.tab_icon_find, SupriseFragment.class),
    MY("我的", R.drawable.tab_icon_my, MyHomeFragment.class);


    private String mTabName;
    private int mTabResId;
    private Class<?> mFragmentClass;

    private MainTabEnum(String tabName, int mTabResId, Class<?> cls) {
        this.mTabName = tabName;
        this.mTabResId = mTabResId;
        this.mFragmentClass = cls;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }

    public int getTabResId() {
        return mTabResId;
    }

    public void setTabResId(int mTabResId) {
        this.mTabResId = mTabResId;
    }

    public Class<?> getFragmentClass() {
        return mFragmentClass;
    }

    public void setFragmentClass(Class<?> mFragmentClass) {
        this.mFragmentClass = mFragmentClass;
    }
}
