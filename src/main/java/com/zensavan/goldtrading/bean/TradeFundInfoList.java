/*
 * Declares no members, so all its contents and behaviour come from NewBaseTradeListBean.
 */
package com.zensavan.goldtrading.bean;

public class TradeFundInfoList extends NewBaseTradeListBean {
}
