package com.lorlelin.metaltrading.entity;

/**
 * Flags are inverted: "0" means selected and "1" not; rates and targets are strings.
 */
public class Warn {
    /**
     * 对应合约编号
     */
    public String prodCode;

    /**
     * 短信警报  1：不选中  0：选中  下同
     */
    public String phoneMsg;

    /**
     * 应用警报
     */
    public String appMsg;

    /**
     * 上涨比例
     */
    public String upRate;

    /**
     * 下跌比例
     */
    public String downRate;

    /**
     * 上涨警报数值
     */
    public String upTarget;

    /**
     * 下跌警报数值
     */
    public String downTarget;


}
