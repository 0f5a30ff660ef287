package com.lorlelin.metaltrading.bean;

/**
 * Fixes the ResultListBean element type to DeferredDirectionBean, so each list item binds as one
 * such record.
 */
public class DeferredirectionListBean extends ResultListBean<DeferredDirectionBean> {
}
