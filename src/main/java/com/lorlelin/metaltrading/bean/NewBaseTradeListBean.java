package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Base for list results whose rows arrive under the "rows" key.
 */
public abstract class NewBaseTradeListBean<T> extends BaseBean implements IBaseListBean<T> {

    @JsonProperty("rows")
    private RowList<T> mDataRow;

    public RowList getDataRow() {
        return mDataRow;
    }

    public void setDataRow(RowList mDataRow) {
        this.mDataRow = mDataRow;
    }

    /**
     * Needs the rows to be set. With no "rows" data, getDataRow() is null and this throws
     * NullPointerException instead of returning an empty list.
     */
    @Override
    public List<T> getList() {
        return getDataRow().getRowList();
    }
}
