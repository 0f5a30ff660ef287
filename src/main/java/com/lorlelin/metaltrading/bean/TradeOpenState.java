/*
 * Holds the string fields returned for an account-opening state: the bound bank's name, logo URL,
 * remark, id and card number, the holder's identity kind, number and name, a mobile code, an
 * account status, and request and trace ids. It adds these to whatever QuoteBaseData carries.
 * Every field is a plain String with a matching getter and setter, so nothing is parsed or
 * checked, and a value stays null until its setter runs or a mapper fills it.
 */
package com.lorlelin.metaltrading.bean;

public class TradeOpenState extends QuoteBaseData {

    /**
     * Field and accessor names keep the snake_case spelling, such as getBank_logo_url. Renaming an
     * accessor changes the property name that a bean-style mapper derives from it.
     */
    private String bank_logo_url;
    private String bank_remark;
    private String bank_name;
    private String bank_card_id;
    /**
     * trace_id and request_id are stored exactly as they are set; this class never generates or
     * compares them.
     */
    private String trace_id;
    /**
     * id_no, id_kind and id_name are stored verbatim, with no format or length check.
     */
    private String id_no;
    private String mobile_code;
    /**
     * acct_status is raw text that this class never maps to any state, so callers compare the
     * string themselves.
     */
    private String acct_status;
    private String gold_id;
    private String bank_id;
    private String id_kind;
    private String request_id;
    private String id_name;

    public String getBank_logo_url() {
        return bank_logo_url;
    }

    public void setBank_logo_url(String bank_logo_url) {
        this.bank_logo_url = bank_logo_url;
    }

    public String getBank_remark() {
        return bank_remark;
    }

    public void setBank_remark(String bank_remark) {
        this.bank_remark = bank_remark;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card_id() {
        return bank_card_id;
    }

    public void setBank_card_id(String bank_card_id) {
        this.bank_card_id = bank_card_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getAcct_status() {
        return acct_status;
    }

    public void setAcct_status(String acct_status) {
        this.acct_status = acct_status;
    }

    public String getGold_id() {
        return gold_id;
    }

    public void setGold_id(String gold_id) {
        this.gold_id = gold_id;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getId_kind() {
        return id_kind;
    }

    public void setId_kind(String id_kind) {
        this.id_kind = id_kind;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }
}
