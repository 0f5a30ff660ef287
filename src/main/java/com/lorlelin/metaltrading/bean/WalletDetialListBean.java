/*
 * Specialises ResultListBean for WalletDetialBean entries and adds no members of its own.
 */
package com.lorlelin.metaltrading.bean;

public class WalletDetialListBean extends ResultListBean<WalletDetialBean> {

}
