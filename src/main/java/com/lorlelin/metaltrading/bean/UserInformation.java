package com.lorlelin.metaltrading.bean;

public class UserInformation extends BaseBean {
}
