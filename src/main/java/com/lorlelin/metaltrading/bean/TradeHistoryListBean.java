/*
 * Binds ResultListBean's element type to TradeHistoryBean and adds no members of its own.
 */
package com.lorlelin.metaltrading.bean;

public class TradeHistoryListBean extends ResultListBean<TradeHistoryBean> {
}
