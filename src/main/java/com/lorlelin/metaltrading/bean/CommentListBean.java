/*
 * Binds ResultListBean's type parameter to CommentBean in a named concrete class.
 */
package com.lorlelin.metaltrading.bean;

public class CommentListBean extends ResultListBean<CommentBean> {
}
