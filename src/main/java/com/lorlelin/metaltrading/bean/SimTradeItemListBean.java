/*
 * Binds ResultListBean to SimTradeConditionItem elements, giving that list result a concrete named
 * type.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeItemListBean extends ResultListBean<SimTradeConditionItem> {
}
