/*
 * Abstract base mapping the JSON key rows to a RowList of T; its accessors use raw RowList.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 描 述：基础交易列表bean
 */

public abstract class BaseTradeListBean<T extends BaseBean> extends BaseBean {

    @JsonProperty("rows")
    private RowList<T> mDataRow;

    public RowList getDataRow() {
        return mDataRow;
    }

    public void setDataRow(RowList dataRow) {
        mDataRow = dataRow;
    }
}
