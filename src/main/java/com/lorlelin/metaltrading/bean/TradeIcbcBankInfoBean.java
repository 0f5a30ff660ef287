/*
 * Holds a bank link record: an account balance and a hold balance as Strings, an int bind_state,
 * and id, name and logo fields for a bound medium, plus a separate medium_id. No state logic lives
 * here. bind_state is returned as set, and reads 0 when never assigned.
 */
package com.lorlelin.metaltrading.bean;

public class TradeIcbcBankInfoBean extends QuoteBaseData {

    private String account_balance;
    private String hold_balance;
    private int bind_state;
    /**
     * bind_medium_id and medium_id are two distinct fields, and setting one leaves the other
     * unchanged, so callers must pick the right one.
     */
    private String bind_medium_id;
    private String bind_medium_name;
    private String bind_medium_logo;
    private String medium_id;

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getHold_balance() {
        return hold_balance;
    }

    public void setHold_balance(String hold_balance) {
        this.hold_balance = hold_balance;
    }

    /**
     * Because bind_state is an int it cannot be null, so an unset value and an explicit 0 look the
     * same to callers.
     */
    public int getBind_state() {
        return bind_state;
    }

    public void setBind_state(int bind_state) {
        this.bind_state = bind_state;
    }

    public String getBind_medium_id() {
        return bind_medium_id;
    }

    public void setBind_medium_id(String bind_medium_id) {
        this.bind_medium_id = bind_medium_id;
    }

    public String getBind_medium_name() {
        return bind_medium_name;
    }

    public void setBind_medium_name(String bind_medium_name) {
        this.bind_medium_name = bind_medium_name;
    }

    public String getBind_medium_logo() {
        return bind_medium_logo;
    }

    public void setBind_medium_logo(String bind_medium_logo) {
        this.bind_medium_logo = bind_medium_logo;
    }

    public String getMedium_id() {
        return medium_id;
    }

    public void setMedium_id(String medium_id) {
        this.medium_id = medium_id;
    }
}
