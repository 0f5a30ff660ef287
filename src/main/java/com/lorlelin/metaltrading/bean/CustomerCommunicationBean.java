package com.lorlelin.metaltrading.bean;

public class CustomerCommunicationBean extends BaseBean {
}
