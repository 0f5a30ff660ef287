/*
 * Serializable holder, through HqBaseData, for one self-selected entry: a stock code plus a query
 * condition code and its name, each with a plain getter and setter.
 */
package com.lorlelin.metaltrading.quotation.bean;

/**
 * 自定义查询条件类
 */
public class HqSelfSeacItem extends HqBaseData {

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getZdycode() {
        return zdycode;
    }

    public void setZdycode(String zdycode) {
        this.zdycode = zdycode;
    }

    public String getZdyname() {
        return zdyname;
    }

    public void setZdyname(String zdyname) {
        this.zdyname = zdyname;
    }

    private String stockcode; //股票
    private String zdycode; //查询条件
    private String zdyname; //查询名称
}
