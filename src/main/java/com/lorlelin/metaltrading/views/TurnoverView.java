package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;

/**
 * ListView2 of TDTradeTurnoverInfo with no extra callbacks.
 */
public interface TurnoverView extends ListView2<TDTradeTurnoverInfo> {
}
