/*
 * Response data extending QuoteBaseData with three string fields, ip, row and request_id, each
 * with a plain getter and setter.
 */
package com.lorlelin.metaltrading.bean;

public class QuoteMqAddresRsp extends QuoteBaseData {

    /**
     * All three values are kept as strings and are null until set.
     */
    private String ip;
    private String row;
    private String request_id;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

}
