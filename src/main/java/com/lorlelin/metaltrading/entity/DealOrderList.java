/*
 * Holds one filled trade record; amounts, prices and times stay strings, while offset and bs are
 * integers.
 */
package com.lorlelin.metaltrading.entity;

public class DealOrderList {
    public int offset;
    public String amount;
    public String succTime;
    public String succId;
    public String price;
    public String prodCode;
    public String money;
    public int bs;
    public String succDate;
}
