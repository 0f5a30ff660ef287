package com.lorlelin.metaltrading.entity;

public class PlaceOrderReq {
    /**
     * 市价
     */
    public static final int MARKET_PRICE = 0;
    /**
     * 现价
     */
    public static final int CURRENT_PRICE = 1;
    /**
     * 开仓
     */
    public static final int OFFSET_FUTURE_OPEN = 1;
    /**
     * 平仓
     */
    public static final int OFFSET_FUTURE_EMPTY = 0;
    /**
     * offset takes 1 to open, 0 to close or 9 for spot, so an unset offset of 0 reads as close.
     */
    public static final int OFFSET_SPOT = 9;
    public static final int BS_SELL = 0;
    public static final int BS_BUY = 1;
    public String acctId;//acctId  账号

    public int bs;//bs  买卖方向

    public String amount;//amount  手数
    /**
     * An unset entrType is 0, which is MARKET_PRICE.
     */
    public int entrType;//entrType  价格条件
    public String price;//price  委托价格 当前价

    public String prodCode;//prodCode  商品代码
    public String prodName;
    public int offset;//offset  开/平仓
}
