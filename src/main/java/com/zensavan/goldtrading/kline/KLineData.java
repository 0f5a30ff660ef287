/*
 * Holds one page of K-line items from a quote response, along with the total item count and
 * current page number needed for paging, plus trace, request and error identifiers. The error
 * getters and setters override those of QuoteBaseData and store values in this class's own fields,
 * so code holding a QuoteBaseData reference reads and writes these same fields.
 */
package com.zensavan.goldtrading.kline;

import com.zensavan.goldtrading.bean.QuoteBaseData;

import java.util.List;

/**
 * 行情K线分页数据包装类
 *
 * */
public class KLineData extends QuoteBaseData {
    /**行情K线项分页数据列表*/
    private List<KLineItem> itemData;
    /**总条目数*/
    private int total;
    /**跟踪id*/
    private String trace_id;
    /**错误描叙*/
    private String error_info;
    /**当前页*/
    private int curpage;
    /**请求ID*/
    private String request_id;
    /**错误码*/
    private String error_no;

    /**
     * Returns null until setItemData is called; the list is returned as stored, not copied.
     */
    public List<KLineItem> getItemData() {
        return itemData;
    }

    public void setItemData(List<KLineItem> itemData) {
        this.itemData = itemData;
    }

    /**
     * total counts items across all pages, while itemData holds only the page given by curpage.
     */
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
     * An override, so a call through a QuoteBaseData reference reaches this field.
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

    @Override
    public String getError_no() {
        return error_no;
    }

    @Override
    public void setError_no(String error_no) {
        this.error_no = error_no;
    }
}
