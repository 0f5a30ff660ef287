/*
 * One holding row with eight String fields and accessors, used as the element type of both
 * SimContractHoldInfoBean's result_list and SimTradeFundInfo's posList.
 */
package com.lorlelin.metaltrading.bean;

public class SimContractHoldInfo {
    private String prodCode;
    private String prodName;
    /**
     * bs is a String here but an int in SimTradeConditionItem, so values from the two classes
     * cannot be compared without conversion.
     */
    private String bs;
    /**
     * Quantities and prices, amount through avgProfit, are Strings too; parse them before
     * arithmetic and expect null when a field was never set.
     */
    private String amount;
    private String amtUse;
    private String avgPrice;
    private String curCost;
    private String avgProfit;
    public String getProdCode() {
        return prodCode;
    }
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }
    public String getProdName() {
        return prodName;
    }
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    public String getBs() {
        return bs;
    }
    public void setBs(String bs) {
        this.bs = bs;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getAmtUse() {
        return amtUse;
    }
    public void setAmtUse(String amtUse) {
        this.amtUse = amtUse;
    }
    public String getAvgPrice() {
        return avgPrice;
    }
    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }
    public String getCurCost() {
        return curCost;
    }
    public void setCurCost(String curCost) {
        this.curCost = curCost;
    }
    public String getAvgProfit() {
        return avgProfit;
    }
    public void setAvgProfit(String avgProfit) {
        this.avgProfit = avgProfit;
    }
}
