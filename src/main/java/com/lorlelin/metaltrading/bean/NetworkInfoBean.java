package com.lorlelin.metaltrading.bean;

/**
 * 网络信息JavaBean
 */
public class NetworkInfoBean {
}
