package com.lorlelin.metaltrading.bean;

public class TradeStatesFlagBean extends BaseBean {
}
