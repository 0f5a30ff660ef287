/*
 * Binds ResultListBean's element type to TradeManBean and adds no members of its own.
 */
package com.lorlelin.metaltrading.bean;

public class TradeManBeanList extends ResultListBean<TradeManBean> {
}
