package com.lorlelin.metaltrading.bean;

public class SimTradeBySubItemBean extends BaseBean {
}
