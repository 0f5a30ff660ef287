package com.lorlelin.metaltrading.bean;

public class PraiseBean extends BaseBean {
}
