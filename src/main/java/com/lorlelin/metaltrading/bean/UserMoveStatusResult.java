package com.lorlelin.metaltrading.bean;

public class UserMoveStatusResult extends BaseBean {
}
