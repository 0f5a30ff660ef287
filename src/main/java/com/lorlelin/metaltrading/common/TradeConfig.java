/*
 * Process-wide holder for the current trade login session, created on first getInstance.
 * getCurrentSession returns null until a session is set and again after clearCurrentSession.
 */
package com.lorlelin.metaltrading.common;

import com.lorlelin.metaltrading.bean.TradeLoginSession;

public class TradeConfig {
	private static TradeConfig instance = null;

	private TradeLoginSession mTradeSession;

	public static TradeConfig getInstance() {
		if (instance == null) {
			instance = new TradeConfig();
		}

		return instance;
	}

	private TradeConfig() {

	}

	public void setCurrentSession(TradeLoginSession session) {
		this.mTradeSession = session;
	}

	public TradeLoginSession getCurrentSession() {
		return mTradeSession;
	}

	public void clearCurrentSession() {
		mTradeSession = null;
	}
	
}
