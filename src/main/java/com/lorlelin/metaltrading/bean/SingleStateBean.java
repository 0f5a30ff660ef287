/*
 * Extends QuoteBaseData with four plain fields describing a contract's state for one client, each
 * with a getter and setter.
 */
package com.lorlelin.metaltrading.bean;

public class SingleStateBean extends QuoteBaseData {

    private String client_id;
    private String contract_type;
    /**
     * The only primitive here, so an unset state reads as 0; contract_time, by contrast, stays a
     * String and is never parsed in this class.
     */
    private int contract_state;
    private String contract_time;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    public int getContract_state() {
        return contract_state;
    }

    public void setContract_state(int contract_state) {
        this.contract_state = contract_state;
    }

    public String getContract_time() {
        return contract_time;
    }

    public void setContract_time(String contract_time) {
        this.contract_time = contract_time;
    }
}
