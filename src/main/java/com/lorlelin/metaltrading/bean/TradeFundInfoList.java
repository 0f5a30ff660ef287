/*
 * Fixes the element type of NewBaseTradeListBean to TradeFundInfo and adds no members.
 */
package com.lorlelin.metaltrading.bean;

public class TradeFundInfoList extends NewBaseTradeListBean<TradeFundInfo>{
}
