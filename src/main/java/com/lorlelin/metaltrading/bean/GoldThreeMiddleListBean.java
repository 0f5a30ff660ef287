package com.lorlelin.metaltrading.bean;

public class GoldThreeMiddleListBean extends BaseBean {
}
