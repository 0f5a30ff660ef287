package com.lorlelin.metaltrading.bean;

public class TradeUserInfoIcbcBean extends BaseBean {
}
