package com.lorlelin.metaltrading.bean;

public class SimTradePayInfo extends BaseBean {
}
