package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;

/**
 * ListDataView of TDTradeTurnoverInfo with no extra callbacks.
 */
public interface TurnoverView extends ListDataView<TDTradeTurnoverInfo> {
}
