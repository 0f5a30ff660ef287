package com.lorlelin.metaltrading.bean;

public class UpdataNickNameBean extends BaseBean {
}
