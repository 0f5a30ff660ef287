package com.lorlelin.metaltrading.bean;

public class SingleItemBean extends BaseBean {
}
