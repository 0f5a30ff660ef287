/*
 * Typed ResultListBean whose items are TeacherDetialBean; it declares no members itself.
 */
package com.lorlelin.metaltrading.bean;

public class AttentionListBean extends ResultListBean<TeacherDetialBean> {

}
