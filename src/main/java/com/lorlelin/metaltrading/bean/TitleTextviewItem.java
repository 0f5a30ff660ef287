package com.lorlelin.metaltrading.bean;

public class TitleTextviewItem extends BaseBean {
}
