package com.lorlelin.metaltrading.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so adding or removing fields changes the computed id
 * and copies written earlier no longer deserialise.
 */
public class QuoteData implements Serializable {

    /**
     * prodCode : XAU52,0000388 10:34:25,+attention+,0,128.385,55.71,0,0,127924,HO20,null,0,HO16,HO17,HO17,HO16,100,1,100,3,100,10,125,20,138,20,1255,1,1256,1,1257,1,1262,1,1265,1,-21,-9,+++,20,
     * mar : 特殊行情
     * open : HO17
     * high : HO17
     * b5 : HO16
     * tradep : HO20
     * s1c : 20
     * b5c : 10
     * atc : 20
     * avgp :
     * low : 128.385
     * yesp : 127924
     * tc : 100
     * s3 : 1262
     * b4c : 20
     * setp :
     * b2c : 1
     * lastSettlePrice : HO16
     * b3c : 3
     * prodName : 现货铂金
     * tradedt : +attention+
     * b2 : HO17
     * s2c : 1
     * s5 : 1257
     * s1 : 1256
     * s4 : 1265
     * atav : 16:34:06
     * b1c : 1
     * qSeq : XAU52,0000388 10:34:25
     * s4c : 1
     * quotationCode : XAU52
     * s2 : 1255
     * b1 : HO17
     * s3c : 1
     * s5c : 1
     * b3 : HO17
     * b4 : HO17
     * tav : 128
     */

    public String prodCode;
    /**
     * Every field is a String, so numeric fields such as tradep need parsing, and an absent key
     * leaves its field null.
     */
    public String mar;
    public String open;
    public String high;
    public String b5;
    public String tradep;
    public String s1c;
    public String b5c;
    public String atc;
    public String avgp;
    public String low;
    public String yesp;
    public String tc;
    public String s3;
    public String b4c;
    public String setp;
    public String b2c;
    public String lastSettlePrice;
    public String b3c;
    public String prodName;
    public String tradedt;
    public String b2;
    public String s2c;
    public String s5;
    public String s1;
    public String s4;
    public String atav;
    public String b1c;
    public String qSeq;
    public String s4c;
    public String quotationCode;
    public String s2;
    public String b1;
    public String s3c;
    public String s5c;
    public String b3;
    public String b4;
    public String tav;

}
