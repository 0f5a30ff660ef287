/*
 * Carries values for gold, minigold and silver as strings plus an init_date long. No @JsonProperty
 * is used, so binding follows the getter and setter names.
 */
package com.lorlelin.metaltrading.bean;

/**
 * 多空持仓比例
 */
public class DeferredDirectionBean extends BaseBean{

    /**
     * The values arrive as strings, so they must be parsed before any arithmetic, and each is null
     * when its key is missing.
     */
    private String gold;
    private String minigold;
    private String silver;
    private long init_date;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public long getInit_date() {
        return init_date;
    }

    public void setInit_date(long init_date) {
        this.init_date = init_date;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getMinigold() {
        return minigold;
    }

    public void setMinigold(String minigold) {
        this.minigold = minigold;
    }
}
