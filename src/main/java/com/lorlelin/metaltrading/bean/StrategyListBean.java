/*
 * Binds ResultListBean to StrategyBean elements so a list of strategies has a concrete named type.
 */
package com.lorlelin.metaltrading.bean;

public class StrategyListBean extends ResultListBean<StrategyBean> {
}
