package com.lorlelin.metaltrading.bean;

/**
 * 服务价格列表
 */
public class ServicePriceListBean extends ResultListBean<ServicePriceBean>{

}
