package com.lorlelin.metaltrading.bean;

public class UserProtocol extends BaseBean {
}
