package com.lorlelin.metaltrading.bean;

/**
 * Reply telling whether a trade has a result.
 */
public class TradeStatesFlagBean extends BaseBean {
    /**
     * 1 means on; any other value is off.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }
}
