package com.lorlelin.metaltrading.bean;

public class TitleTextviewTitle extends BaseBean {
}
