package com.lorlelin.metaltrading.bean;

public class QuoteList extends BaseBean {
}
