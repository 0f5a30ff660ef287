package com.lorlelin.metaltrading.bean;

/**
 * 描述:热评列表
 */

public class HotCommonListBean extends ResultListBean<HotCommonBean> {

}
