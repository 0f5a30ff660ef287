/*
 * Base for list results whose items arrive under the key rows, held in a RowList. getList unwraps
 * them to meet IBaseListBean, and subclasses only fix the element type.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public abstract class NewBaseTradeListBean<T> extends BaseBean implements IBaseListBean<T> {

    /**
     * Stays null when no rows data is given, which is the case getList handles.
     */
    @JsonProperty("rows")
    private RowList<T> mDataRow;

    public RowList getDataRow() {
        return mDataRow;
    }

    public void setDataRow(RowList mDataRow) {
        this.mDataRow = mDataRow;
    }

    /**
     * With no "rows" data, getDataRow() is null and this returns an empty list.
     */
    @Override
    public List<T> getList() {
        RowList<T> dataRow = getDataRow();
        if (dataRow == null) {
            return new ArrayList<T>();
        }
        return dataRow.getRowList();
    }
}
