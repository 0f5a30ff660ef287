/*
 * Typed ResultListBean whose items are NewRecommenBean.TaskHotListBean; it declares no members
 * itself.
 */
package com.lorlelin.metaltrading.bean;

public class ActionTaskHotListBean extends ResultListBean<NewRecommenBean.TaskHotListBean> {

}
