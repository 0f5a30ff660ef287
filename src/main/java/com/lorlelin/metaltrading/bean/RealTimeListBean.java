/*
 * Fixes ResultListBean's element type to RealTimeBean and adds no members.
 */
package com.lorlelin.metaltrading.bean;

public class RealTimeListBean extends ResultListBean<RealTimeBean> {

}
