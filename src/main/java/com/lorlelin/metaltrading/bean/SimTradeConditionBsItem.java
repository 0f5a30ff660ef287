package com.lorlelin.metaltrading.bean;

public class SimTradeConditionBsItem extends BaseBean {
}
