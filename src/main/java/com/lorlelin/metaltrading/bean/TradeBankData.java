package com.lorlelin.metaltrading.bean;

public class TradeBankData extends BaseBean {
}
