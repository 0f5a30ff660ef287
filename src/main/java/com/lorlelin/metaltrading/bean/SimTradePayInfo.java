package com.lorlelin.metaltrading.bean;

/**
 * One payment option or record of the simulated-trading service.
 */
public class SimTradePayInfo extends BaseBean {
}
