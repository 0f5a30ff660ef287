/*
 * Carries three float margin rates with no @JsonProperty, so Jackson derives each JSON key from
 * the getter and setter names, e.g. getAnalog_margin_rate gives analog_margin_rate.
 */
package com.lorlelin.metaltrading.bean;

public class ContractRatioBean extends BaseBean{
    /**
     * As float primitives, these rates keep only about seven significant digits and read 0.0 when
     * a key is missing.
     */
    private float analog_margin_rate;
    private float spdb_margin_rate;
    private float icbc_margin_rate;

    public float getAnalog_margin_rate() {
        return analog_margin_rate;
    }

    public void setAnalog_margin_rate(float analog_margin_rate) {
        this.analog_margin_rate = analog_margin_rate;
    }

    public float getSpdb_margin_rate() {
        return spdb_margin_rate;
    }

    public void setSpdb_margin_rate(float spdb_margin_rate) {
        this.spdb_margin_rate = spdb_margin_rate;
    }

    public float getIcbc_margin_rate() {
        return icbc_margin_rate;
    }

    public void setIcbc_margin_rate(float icbc_margin_rate) {
        this.icbc_margin_rate = icbc_margin_rate;
    }
}
