package com.lorlelin.metaltrading.bean;

public class ExamQuestionAnswer extends BaseBean {
}
