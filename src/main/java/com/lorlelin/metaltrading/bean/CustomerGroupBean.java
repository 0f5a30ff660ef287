package com.lorlelin.metaltrading.bean;

public class CustomerGroupBean extends BaseBean {
}
