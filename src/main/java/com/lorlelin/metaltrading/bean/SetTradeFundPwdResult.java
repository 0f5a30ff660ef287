package com.lorlelin.metaltrading.bean;

public class SetTradeFundPwdResult extends BaseBean {
}
