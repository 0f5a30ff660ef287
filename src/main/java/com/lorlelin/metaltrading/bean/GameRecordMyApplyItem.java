package com.lorlelin.metaltrading.bean;

public class GameRecordMyApplyItem extends BaseBean {
}
