/*
 * Holds the values returned for a trade login: identity fields, account status, a trade token,
 * request and trace ids, and a query limit. All are Strings except trade_query_limit_sec, an int
 * that reads 0 until set. The class only stores these values. It does not check token format,
 * expiry or limits, so any throttling by trade_query_limit_sec is left to callers.
 */
package com.lorlelin.metaltrading.bean;

public class TradeLoginSession extends QuoteBaseData {

    private String open_id;
    private String id_no;
    private String request_id;
    private String acct_status;
    private String gold_id;
    private String id_name;
    private String id_kind;
    private String trade_token;
    private String trace_id;

    /**
     * Stored as an int, so a value of 0 comes both from an explicit 0 and from a setter that was
     * never called, and a caller cannot tell the two apart.
     */
    private int trade_query_limit_sec;

    public int getTrade_query_limit_sec() {
        return trade_query_limit_sec;
    }

    public void setTrade_query_limit_sec(int trade_query_limit_sec) {
        this.trade_query_limit_sec = trade_query_limit_sec;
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

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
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

    /**
     * Returns the token exactly as set, or null before setTrade_token runs.
     */
    public String getTrade_token() {
        return trade_token;
    }

    public void setTrade_token(String trade_token) {
        this.trade_token = trade_token;
    }
}
