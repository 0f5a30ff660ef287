package com.lorlelin.metaltrading.bean;

public class Base64Bean extends BaseBean {
}
