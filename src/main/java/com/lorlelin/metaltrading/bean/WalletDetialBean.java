/*
 * One wallet journal entry: ids for the entry and the client, a long create_date, the amount and
 * reason as Strings, a remark and an int balance_status. It has plain accessors and no conversion,
 * so amounts need parsing before any arithmetic.
 */
package com.lorlelin.metaltrading.bean;

public class WalletDetialBean extends BaseBean {

    private String user_fund_jour_id;
    private String client_id;
    /**
     * create_date is a long, unlike User's String createDate, so it reads 0 when absent. Its unit
     * is not fixed in this code.
     */
    private long create_date;
    /**
     * occur_balance is text, so a value such as "-20.00" keeps its sign and decimals exactly until
     * a caller parses it.
     */
    private String occur_balance;
    private String jour_reason;
    private String remark;
    /**
     * balance_status is an int that reads 0 when unset, and no code here gives its values a
     * meaning.
     */
    private int balance_status;

    public String getUser_fund_jour_id() {
        return user_fund_jour_id;
    }

    public void setUser_fund_jour_id(String user_fund_jour_id) {
        this.user_fund_jour_id = user_fund_jour_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getJour_reason() {
        return jour_reason;
    }

    public void setJour_reason(String jour_reason) {
        this.jour_reason = jour_reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getBalance_status() {
        return balance_status;
    }

    public void setBalance_status(int balance_status) {
        this.balance_status = balance_status;
    }
}
