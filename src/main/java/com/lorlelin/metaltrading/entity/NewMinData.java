package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * The minute data of a product for one day.
 */
public class NewMinData {
    /**
     * The minute points so far.
     */
    private List<MinData> quotations;
    private String endNo;

    public List<MinData> getQuotations() {
        return quotations;
    }

    public String getEndNo() {
        return endNo;
    }
}
