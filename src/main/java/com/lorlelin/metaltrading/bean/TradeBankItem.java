package com.lorlelin.metaltrading.bean;

public class TradeBankItem extends BaseBean {
}
