/*
 * One account transaction row, not a BaseBean, with private fields and getter and setter pairs
 * only.
 */
package com.lorlelin.metaltrading.bean;

public class SimTradeCostItem {
    private String acct_id;
    private String trans_way;
    /**
     * trans_bal and curr_bal are doubles, so amounts are approximate binary values; sum or compare
     * them with rounding in mind.
     */
    private double trans_bal;
    private double curr_bal;
    /**
     * trans_no is a String, so leading zeros or letters in it are kept.
     */
    private String trans_no;
    /**
     * trans_time is a long and trans_channel an int, both 0 until set, so an unset value looks the
     * same as a real 0.
     */
    private long trans_time;
    private int trans_channel;
    public String getTrans_no() {
        return trans_no;
    }
    public void setTrans_no(String trans_no) {
        this.trans_no = trans_no;
    }
    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getTrans_way() {
        return trans_way;
    }

    public void setTrans_way(String trans_way) {
        this.trans_way = trans_way;
    }

    public double getTrans_bal() {
        return trans_bal;
    }

    public void setTrans_bal(double trans_bal) {
        this.trans_bal = trans_bal;
    }

    public double getCurr_bal() {
        return curr_bal;
    }

    public void setCurr_bal(double curr_bal) {
        this.curr_bal = curr_bal;
    }

    public long getTrans_time() {
        return trans_time;
    }

    public void setTrans_time(long trans_time) {
        this.trans_time = trans_time;
    }

    public int getTrans_channel() {
        return trans_channel;
    }

    public void setTrans_channel(int trans_channel) {
        this.trans_channel = trans_channel;
    }
}
