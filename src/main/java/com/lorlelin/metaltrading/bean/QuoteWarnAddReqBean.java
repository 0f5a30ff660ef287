/*
 * Request data for adding a price alert: product identifiers, upper and lower trigger prices,
 * upper and lower fluctuation thresholds, rise and drop values, and a reminder count. All are
 * strings with plain getters and setters, and nothing here checks that any value is numeric or
 * present.
 */
package com.lorlelin.metaltrading.bean;

public class QuoteWarnAddReqBean {
    private String pdx;
    private String prod_code;
    /**
     * These four threshold names match fields of QuoteWarnItemBean, so an alert read from a list
     * can be copied into a request field by field.
     */
    private String dealprice_up;
    private String dealprice_down;
    private String dealprice_float_up;
    private String dealprice_float_down;
    /**
     * increase_price and drop_price have no counterpart in QuoteWarnItemBean, so they cannot be
     * refilled from a list item.
     */
    private String increase_price;
    private String drop_price;
    /**
     * A String here but an int in QuoteWarnItemBean. Moving a value between the two needs
     * Integer.parseInt one way and String.valueOf the other; for example, 3 becomes "3".
     */
    private String remind_frequency;

    public String getPdx() {
        return pdx;
    }

    public void setPdx(String pdx) {
        this.pdx = pdx;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getDealprice_up() {
        return dealprice_up;
    }

    public void setDealprice_up(String dealprice_up) {
        this.dealprice_up = dealprice_up;
    }

    public String getDealprice_down() {
        return dealprice_down;
    }

    public void setDealprice_down(String dealprice_down) {
        this.dealprice_down = dealprice_down;
    }

    public String getDealprice_float_up() {
        return dealprice_float_up;
    }

    public void setDealprice_float_up(String dealprice_float_up) {
        this.dealprice_float_up = dealprice_float_up;
    }

    public String getDealprice_float_down() {
        return dealprice_float_down;
    }

    public void setDealprice_float_down(String dealprice_float_down) {
        this.dealprice_float_down = dealprice_float_down;
    }

    public String getIncrease_price() {
        return increase_price;
    }

    public void setIncrease_price(String increase_price) {
        this.increase_price = increase_price;
    }

    public String getDrop_price() {
        return drop_price;
    }

    public void setDrop_price(String drop_price) {
        this.drop_price = drop_price;
    }

    public String getRemind_frequency() {
        return remind_frequency;
    }

    public void setRemind_frequency(String remind_frequency) {
        this.remind_frequency = remind_frequency;
    }
}
