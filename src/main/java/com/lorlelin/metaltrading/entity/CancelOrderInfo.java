/*
 * Describes one entrusted order that may be cancelled. Amounts, price and time are kept as
 * strings, while direction, offset and the cancel flag are ints compared against the constants
 * below. OFFSET_SPOT is 9, apart from the two offset values.
 */
package com.lorlelin.metaltrading.entity;

public class CancelOrderInfo {

    public String prodCode ;
    public String prodName ;
    public int offset ;
    public int bs ;
    public String amount ;
    public String succAmt ;
    public String price ;
    public String entrTime ;
    public int isCancel ;
    public String entrId ;


    /*
    * 买卖方向 bs:0 卖 1 买
    * */
    public static final int BS_SELL = 0;
    public static final int BS_BUY = 1;
    /*
    * 开平 offset:
    * */
    public static final int OFFSET_FUTURE_OPEN = 0;//1-0
    public static final int OFFSET_FUTURE_EQUAL = 1;//2-1
    public static final int OFFSET_SPOT = 9;//9
    /*
   * 是否可以撤单  0不可以 1 可以
   * */
    public static final int CANCEL_DISABLE = 0;
    public static final int CANCEL_ENABLE = 1;

}
