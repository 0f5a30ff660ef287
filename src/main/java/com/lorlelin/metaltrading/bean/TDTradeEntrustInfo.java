package com.lorlelin.metaltrading.bean;

public class TDTradeEntrustInfo extends BaseBean {
}
