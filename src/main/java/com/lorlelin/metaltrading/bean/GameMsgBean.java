package com.lorlelin.metaltrading.bean;

public class GameMsgBean extends BaseBean {
}
