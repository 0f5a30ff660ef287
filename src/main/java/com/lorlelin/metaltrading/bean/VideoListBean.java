/*
 * Specialises ResultListBean for ClassVideoBean items and adds nothing, so all list behaviour
 * comes from ResultListBean.
 */
package com.lorlelin.metaltrading.bean;

public class VideoListBean extends ResultListBean<ClassVideoBean> {

}
