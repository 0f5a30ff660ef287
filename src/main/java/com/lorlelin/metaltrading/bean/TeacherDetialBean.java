package com.lorlelin.metaltrading.bean;

public class TeacherDetialBean extends BaseBean {
}
