package com.lorlelin.metaltrading.bean;

public class WechatStateBean extends BaseBean {
}
