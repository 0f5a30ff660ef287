package com.lorlelin.metaltrading.bean;

public class CheckInTaskListBean extends BaseBean {
}
