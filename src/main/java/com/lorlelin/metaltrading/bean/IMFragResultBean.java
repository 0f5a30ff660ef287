/*
 * Declares a result list of IMFragBean items and adds nothing to ResultListBean.
 */
package com.lorlelin.metaltrading.bean;

public class IMFragResultBean extends ResultListBean<IMFragBean> {
    
}
