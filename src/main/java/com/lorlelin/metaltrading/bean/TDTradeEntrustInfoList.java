/*
 * Fixes NewBaseTradeListBean's item type to TDTradeEntrustInfo, adding no members.
 */
package com.lorlelin.metaltrading.bean;

public class TDTradeEntrustInfoList extends NewBaseTradeListBean<TDTradeEntrustInfo>{

}
