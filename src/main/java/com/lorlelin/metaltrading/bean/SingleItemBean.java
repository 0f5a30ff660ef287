package com.lorlelin.metaltrading.bean;

/**
 * One conditional order (stop order) of the simulated trading.
 */
public class SingleItemBean extends BaseBean {
    private String entrust_no;
    private String prod_code;
    /**
     * 1 buy, otherwise sell.
     */
    private int bs;
    /**
     * 0 open, 1 close.
     */
    private int offset;
    /**
     * 0 triggers at or above trigger_price, otherwise at or below.
     */
    private int entrust_type;
    private String trigger_price;
    private String entrust_price;
    private int entrust_amount;
    /**
     * yyyyMMdd
     */
    private String happen_date;
    private String happen_time;
    /**
     * 0 not triggered, 1 triggered, 2 failed, 3 deleted, 4 void.
     */
    private int entrust_status;
    private String message;

    public String getEntrust_no() {
        return entrust_no;
    }

    public String getProd_code() {
        return prod_code;
    }

    public int getBs() {
        return bs;
    }

    public int getOffset() {
        return offset;
    }

    public int getEntrust_type() {
        return entrust_type;
    }

    public String getTrigger_price() {
        return trigger_price;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    public int getEntrust_amount() {
        return entrust_amount;
    }

    public String getHappen_date() {
        return happen_date;
    }

    public String getHappen_time() {
        return happen_time;
    }

    public int getEntrust_status() {
        return entrust_status;
    }

    public String getMessage() {
        return message;
    }
}
