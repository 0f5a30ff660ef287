package com.lorlelin.metaltrading.bean;

public class TradeWithdrawRsp extends BaseBean {
}
