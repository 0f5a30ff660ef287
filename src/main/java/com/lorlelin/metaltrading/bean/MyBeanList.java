/*
 * Binds ResultListBean to MsgBean as a concrete, named list-result type.
 */
package com.lorlelin.metaltrading.bean;

public class MyBeanList extends ResultListBean<MsgBean> {
}
