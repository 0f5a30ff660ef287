/*
 * Holds the current trade login session in a lazily created singleton; getCurrentSession returns
 * null until a session is set and again after clearCurrentSession.
 */
package com.zensavan.goldtrading.common;

import com.zensavan.goldtrading.bean.TradeLoginSession;

public class TradeConfig {

    private TradeLoginSession mTradeSession;

    private static TradeConfig instance;

    public static TradeConfig getInstance() {
        if (instance == null) {
            instance = new TradeConfig();
        }
        return instance;
    }

    private TradeConfig() {
    }

    public void setCurrentSession(TradeLoginSession session) {
        mTradeSession = session;
    }

    public TradeLoginSession getCurrentSession() {
        return mTradeSession;
    }

    public void clearCurrentSession() {
        mTradeSession = null;
    }

}
