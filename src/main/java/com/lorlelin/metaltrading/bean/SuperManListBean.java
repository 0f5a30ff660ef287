/*
 * Binds ResultListBean to SuperManBean elements, giving a list of these entries a concrete named
 * type.
 */
package com.lorlelin.metaltrading.bean;

public class SuperManListBean extends ResultListBean<SuperManBean> {
}
