/*
 * Wraps result_list, a list of date Strings, and hands it out through IBaseListBean.getList.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class LiquidationDateList extends BaseBean implements IBaseListBean {
    /**
     * 平仓截止日的日期列表
     */
    @JsonProperty("result_list")
    private List<String> mLiquidationDates = new ArrayList<>();
    @Override
    public List<String> getList() {
        return mLiquidationDates;
    }
}
