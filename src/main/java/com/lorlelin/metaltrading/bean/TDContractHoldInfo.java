/*
 * Holds one position entry as fourteen String fields with getter and setter pairs and no logic. It
 * implements Serializable, and because every field is a non-transient String, default Java
 * serialization writes each one. With no annotations, property names follow the snake_case field
 * names through the accessors.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * 持仓合约信息
 */
public class TDContractHoldInfo implements Serializable {

    private String contract_id;//合约索引

    private String contract_name;//合约名称
    /**
     * position_amount and amount, like position_average and cost_price, are separate fields;
     * nothing here copies one into the other, so a source that fills only one leaves the other
     * null.
     */
    private String position_amount;//持仓总数
    private String position_average;//持仓均价

    private String float_profit;//浮动盈亏

    private String curr_price;//当前价

    private String prod_code; //产品代码

    private String prod_name; //产品名称

    /**
     * bs and offset_bs are kept as raw text, with no enumeration or check of allowed values.
     */
    private String bs;

    private String offset_bs;


    private String amount;

    private String amount_use;

    private String cost_price;

    /**
     * profit and float_profit are independent Strings; the class never derives either from prices
     * and amounts.
     */
    private String profit;

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getPosition_amount() {
        return position_amount;
    }

    public void setPosition_amount(String position_amount) {
        this.position_amount = position_amount;
    }

    public String getPosition_average() {
        return position_average;
    }

    public void setPosition_average(String position_average) {
        this.position_average = position_average;
    }

    public String getFloat_profit() {
        return float_profit;
    }

    public void setFloat_profit(String float_profit) {
        this.float_profit = float_profit;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getOffset_bs() {
        return offset_bs;
    }

    public void setOffset_bs(String offset_bs) {
        this.offset_bs = offset_bs;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_use() {
        return amount_use;
    }

    public void setAmount_use(String amount_use) {
        this.amount_use = amount_use;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    /**
     * Returns curr_price as stored; the accessor sits apart from the field order but reads only
     * this field.
     */
    public String getCurr_price() {
        return curr_price;
    }

    public void setCurr_price(String curr_price) {
        this.curr_price = curr_price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
