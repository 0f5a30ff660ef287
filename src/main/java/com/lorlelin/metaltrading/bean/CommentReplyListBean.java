/*
 * Fixes the ResultListBean element type to CommentReplyBean so reply lists bind without extra
 * code.
 */
package com.lorlelin.metaltrading.bean;

public class CommentReplyListBean extends ResultListBean<CommentReplyBean> {

}
