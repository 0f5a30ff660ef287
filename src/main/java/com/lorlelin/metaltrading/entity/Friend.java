/*
 * Holds an invited friend's name, picture and two 1/0 flags; both flag constants equal 1.
 */
package com.lorlelin.metaltrading.entity;

public class Friend {
    public static final int IS_DEPOSIT = 1;
    public static final int IS_RECHARGE = 1;

    public String name;
    public String pic;
    /**
     * 1 是 0 否
     */
    public int isDeposit;
    /**
     * 1 是 0 否
     */
    public int isRecharge;
}
