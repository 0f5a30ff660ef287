/*
 * Generic holder for a JSON array under the key row, with T unbounded and no BaseBean parent.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * http 返回的结果数组对象
 *
 * @param <T> 对象类型
 */
public class RowList<T> {

    /**
     * Starts as an empty ArrayList, so getRowList returns non-null unless setRowList(null) was
     * called.
     */
    @JsonProperty("row")
    private List<T> mRowList = new ArrayList<>();

    public List<T> getRowList() {
        return mRowList;
    }

    public void setRowList(List<T> mRowList) {
        this.mRowList = mRowList;
    }
}
