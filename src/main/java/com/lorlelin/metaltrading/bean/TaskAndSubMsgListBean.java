/*
 * Fixes ResultListBean's element type to TaskAndSubMsgBean and adds no members.
 */
package com.lorlelin.metaltrading.bean;

public class TaskAndSubMsgListBean extends ResultListBean<TaskAndSubMsgBean> {
}
