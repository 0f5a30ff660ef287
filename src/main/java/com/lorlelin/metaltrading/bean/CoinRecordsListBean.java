/*
 * Binds ResultListBean's type parameter to CoinRecordsBean in a named concrete class.
 */
package com.lorlelin.metaltrading.bean;

public class CoinRecordsListBean extends ResultListBean<CoinRecordsBean> {
}
