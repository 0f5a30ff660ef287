/*
 * Models one page of a history-data response. It carries paging fields (curpage, total), request
 * and trace ids, error fields and the list of points in itemData. It extends QuoteBaseData and
 * overrides the error accessors so that they read and write this class's own error_info and
 * error_no fields.
 */
package com.lorlelin.metaltrading.kline;

import com.lorlelin.metaltrading.bean.QuoteBaseData;

import java.util.List;

/**
 * 历史数据
 */

public class KLineData extends QuoteBaseData {

    private int curpage;
    private String request_id;
    private int total;
    private String trace_id;
    private String error_info;
    private String error_no;
    /**
     * Null until set, so readers should check it before iterating; it holds whatever list the
     * caller passed, not a copy.
     */
    private List<KLinePoint> itemData;

    public List<KLinePoint> getItemData() {
        return itemData;
    }

    public void setItemData(List<KLinePoint> itemData) {
        this.itemData = itemData;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    /**
     * Returns this class's own error_info field; setError_info below writes the same field, so the
     * pair stays consistent.
     */
    @Override
    public String getError_info() {
        return error_info;
    }

    @Override
    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * Like the error_info pair, this getter and the setter below work on this class's own error_no
     * field.
     */
    @Override
    public String getError_no() {
        return error_no;
    }

    @Override
    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

}
