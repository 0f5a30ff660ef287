/*
 * Pairs an integer id with a display name, and declares four id constants numbered 0 through 3 for
 * the test entries.
 */
package com.lorlelin.metaltrading.entity;

public class FuncTest {
    public int id;
    public String name;

    public FuncTest(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final int ID_ALIPAY = 0;//支付宝充值
    public static final int ID_QUOTATION = 1;//行情
    public static final int ID_ALI_PLAYER = 2;//阿里云播放器
    public static final int ID_WEBSOKET = 3;//test nextwork socket
}
