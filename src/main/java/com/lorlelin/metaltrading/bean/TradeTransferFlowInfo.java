/*
 * One row of a funds-transfer history with two sets of fields: snake_case ones such as trade_date,
 * amount and deposit_flag, and capitalised ones such as TransDate, TransAmount and LeaveBalance.
 * Each field has its own getter and setter, and nothing links the two sets. Setting amount never
 * fills TransAmount. Apart from the int business_type, every value is a String stored verbatim.
 */
package com.lorlelin.metaltrading.bean;

public class TradeTransferFlowInfo extends BaseBean {
    /**
     * Being an int, business_type reads 0 when it has never been set, so 0 cannot be told apart
     * from a missing value.
     */
    private int business_type;//业务类型
    private String trade_date;//交易日期
    private String trade_time;//交易时间
    private String transfer_type;//划款状态
    private String deposit_flag;//存取标志
    /**
     * amount is text. Totals or signs need parsing first, and deposit_flag is a separate String,
     * so the direction is not folded into this value.
     */
    private String amount;//交易金额
    /**
     * The serial number is held as a String, so leading zeros survive.
     */
    private String icbc_serial_no;
    private String summary;//摘要
    private String operate_name;

    /**
     * The capitalised fields keep their names as they stand, while their accessors use ordinary
     * bean casing, such as getAmountType.
     */
    private String AmountType;//金额属性
    private String LeaveBalance;
    private String NaturalDte;
    private String Customer_CN;
    private String TransDate;
    private String TransType;
    private String TransAmount;
    private String TransVariety;
    private String TransJnlNo;
    private String TransTime;

    public String getIcbc_serial_no() {
        return icbc_serial_no;
    }

    public void setIcbc_serial_no(String icbc_serial_no) {
        this.icbc_serial_no = icbc_serial_no;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getDeposit_flag() {
        return deposit_flag;
    }

    public void setDeposit_flag(String deposit_flag) {
        this.deposit_flag = deposit_flag;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getOperate_name() {
        return operate_name;
    }

    public void setOperate_name(String operate_name) {
        this.operate_name = operate_name;
    }

    public String getAmountType() {
        return AmountType;
    }

    /**
     * The parameter amountType differs from the field AmountType only in case, so the bare
     * assignment reaches the field. If the parameter were renamed to AmountType, this line would
     * assign it to itself and leave the field unchanged.
     */
    public void setAmountType(String amountType) {
        AmountType = amountType;
    }

    public String getTransJnlNo() {
        return TransJnlNo;
    }

    public void setTransJnlNo(String transJnlNo) {
        TransJnlNo = transJnlNo;
    }

    public String getCustomer_CN() {
        return Customer_CN;
    }

    /**
     * The parameter customerCN has no underscore, unlike the field Customer_CN, so the unqualified
     * assignment targets the field.
     */
    public void setCustomer_CN(String customerCN) {
        Customer_CN = customerCN;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String transDate) {
        TransDate = transDate;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getTransAmount() {
        return TransAmount;
    }

    public void setTransAmount(String transAmount) {
        TransAmount = transAmount;
    }

    public String getTransVariety() {
        return TransVariety;
    }

    public void setTransVariety(String transVariety) {
        TransVariety = transVariety;
    }

    public String getLeaveBalance() {
        return LeaveBalance;
    }

    public void setLeaveBalance(String leaveBalance) {
        LeaveBalance = leaveBalance;
    }

    public String getNaturalDte() {
        return NaturalDte;
    }

    public void setNaturalDte(String naturalDte) {
        NaturalDte = naturalDte;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String transTime) {
        TransTime = transTime;
    }
}
