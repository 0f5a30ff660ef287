/*
 * One intraday minute point: minute label, price, volume and average price, all private strings
 * behind plain getters and setters.
 */
package com.lorlelin.metaltrading.entity;

public class MinData {
    private String dMin;
    private String minPrice;
    private String minVol;
    private String avgPrice;

    /**
     * Accessor names follow the field dMin with a lowercase d, so callers use getdMin and setdMin.
     */
    public String getdMin() {
        return dMin;
    }

    public void setdMin(String dMin) {
        this.dMin = dMin;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMinVol() {
        return minVol;
    }

    public void setMinVol(String minVol) {
        this.minVol = minVol;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }
}
