package com.lorlelin.metaltrading.bean;

/**
 * @description: 实时行情
 */

public class RealTimeQuoteBean extends BaseBean {

}
