/*
 * Holds one trade order record as plain fields, mixing snake_case names such as order_no and
 * status with camelCase names such as entrId and entrStatus. The two naming groups are separate
 * fields: nothing here copies or reconciles one group into the other, so a reader must use the
 * group its data source actually fills. Most values are Strings kept as text; status,
 * entrust_number, remnant_number and channel_sign are ints that read as 0 when never set.
 */
package com.lorlelin.metaltrading.bean;

public class TDTradeOrderInfo extends BaseBean {

    private String order_no;
    private String trade_date;
    private String declare_time;
    /**
     * An unset status reads as 0, the same as an explicit 0, and status_desc is not derived from
     * it.
     */
    private int status;
    private String position_flag;
    private String contract_id;
    private String match_price;
    /**
     * entrust_number and remnant_number are plain ints with no check that the remnant stays within
     * the entrusted number.
     */
    private int entrust_number;
    private int remnant_number;
    private String revocation_time;
    /**
     * channel_sign is stored as given; no values are defined or checked in this class.
     */
    private int channel_sign;
    private String contract_name;
    private String business_direction;
    private String local_entrust_price;
    private String status_desc;
    private String price;//委托价格
    private String entrId;//委托编号
    private String bs;
    private String amount;
    private String prodCode;
    private String offset;
    /**
     * isCancel is text, not a boolean, so callers must compare its string value rather than test
     * it directly.
     */
    private String isCancel;// 是否可以撤单
    private String prodName;
    /**
     * entrStatus is a String, while status is an int; the two are unrelated fields that may each
     * be null or 0.
     */
    private String entrStatusDesc;
    private String entrStatus;
    private String entrTime;
    /**
     * succAmt is text, unlike the int remnant_number, so relating the two needs a parse first.
     */
    private String succAmt;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getDeclare_time() {
        return declare_time;
    }

    public void setDeclare_time(String declare_time) {
        this.declare_time = declare_time;
    }

    /**
     * Returns the int status, 0 if never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPosition_flag() {
        return position_flag;
    }

    public void setPosition_flag(String position_flag) {
        this.position_flag = position_flag;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getMatch_price() {
        return match_price;
    }

    public void setMatch_price(String match_price) {
        this.match_price = match_price;
    }

    public int getEntrust_number() {
        return entrust_number;
    }

    public void setEntrust_number(int entrust_number) {
        this.entrust_number = entrust_number;
    }

    public int getRemnant_number() {
        return remnant_number;
    }

    public void setRemnant_number(int remnant_number) {
        this.remnant_number = remnant_number;
    }

    public String getRevocation_time() {
        return revocation_time;
    }

    public void setRevocation_time(String revocation_time) {
        this.revocation_time = revocation_time;
    }

    public int getChannel_sign() {
        return channel_sign;
    }

    public void setChannel_sign(int channel_sign) {
        this.channel_sign = channel_sign;
    }

    public String getContract_name() {
        return contract_name;
    }

    public void setContract_name(String contract_name) {
        this.contract_name = contract_name;
    }

    public String getBusiness_direction() {
        return business_direction;
    }

    public void setBusiness_direction(String business_direction) {
        this.business_direction = business_direction;
    }

    public String getLocal_entrust_price() {
        return local_entrust_price;
    }

    public void setLocal_entrust_price(String local_entrust_price) {
        this.local_entrust_price = local_entrust_price;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    /**
     * Reads only the String entrStatus, never the int status.
     */
    public String getEntrStatus() {
        return entrStatus;
    }

    public void setEntrStatus(String entrStatus) {
        this.entrStatus = entrStatus;
    }

    public String getEntrStatusDesc() {
        return entrStatusDesc;
    }

    public void setEntrStatusDesc(String entrStatusDesc) {
        this.entrStatusDesc = entrStatusDesc;
    }

    public String getEntrTime() {
        return entrTime;
    }

    public void setEntrTime(String entrTime) {
        this.entrTime = entrTime;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getSuccAmt() {
        return succAmt;
    }

    public void setSuccAmt(String succAmt) {
        this.succAmt = succAmt;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the raw text of isCancel, or null if it was never set.
     */
    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Returns entrId, which is kept separately from order_no.
     */
    public String getEntrId() {
        return entrId;
    }

    public void setEntrId(String entrId) {
        this.entrId = entrId;
    }
}
