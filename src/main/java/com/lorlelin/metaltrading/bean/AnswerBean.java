package com.lorlelin.metaltrading.bean;

public class AnswerBean extends BaseBean {
}
