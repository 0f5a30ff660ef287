package com.lorlelin.metaltrading.bean;

public class MySubscriptionItem extends BaseBean {
}
