/*
 * Defines the four main-screen tabs, each pairing a label, an icon drawable resource id and the
 * fragment class shown for that tab. Declaration order is INFO, TRADE, QUOTE, MY, which is also
 * the order values() returns. The values are fixed at construction, but the public setters mutate
 * the shared constants, so a change made anywhere is seen by every later reader of that tab.
 */
package com.zensavan.goldtrading.enums;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.fragment.INFOFragment;
import com.zensavan.goldtrading.fragment.MyHomeFragment;
import com.zensavan.goldtrading.fragment.QuoteMainFragnet;
import com.zensavan.goldtrading.fragment.TradeMainFragnet;

/**
 * 主页Tab定义
 */
public enum MainTabEnum {
    INFO("首页", R.drawable.tab_icon_service, INFOFragment.class),
    TRADE("交易", R.drawable.tab_icon_trade, TradeMainFragnet.class),
    QUOTE("行情", R.drawable.tab_icon_quote, QuoteMainFragnet.class),
    MY("我的", R.drawable.tab_icon_my, MyHomeFragment.class);


    /**
     * Tab显示名称
     */
    private String mTabName;

    /**
     * Tab图标资源ID
     */
    private int mTabResId;

    /**
     * 标签对应的Fragment
     */
    private Class<?> mFragmentClass;

    /**
     * 构造方法
     *
     * @param tabName   名称
     * @param tabResId  资源ID
     * @param cls Fragment类
     */
    MainTabEnum(String tabName, int tabResId, Class<?> cls) {
        this.mTabName = tabName;
        this.mTabResId = tabResId;
        this.mFragmentClass = cls;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }

    /**
     * This is an R.drawable id, not an image, so it must be resolved through a Context's resources
     * before drawing.
     */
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
