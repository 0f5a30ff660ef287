/*
 * Holds one trade-fill record as plain mutable properties, with no logic beyond one getter and
 * setter per field. Two field groups sit side by side: a snake_case group (prod_code, match_price,
 * match_date and so on) and a camelCase group (prodCode, price, succDate and so on). They are
 * independent storage, so filling one group leaves the other null. Most values are kept as String,
 * so any arithmetic on prices, fees or amounts needs the caller to parse them first.
 */
package com.lorlelin.metaltrading.bean;

public class TDTradeTurnoverInfo extends BaseBean {
    private String prod_code;

    private String prod_name;
    private String offset;


    /**
     * Kept as text rather than a number, so a value such as "412.35" keeps its exact digits until
     * a caller parses it. A null or empty string has to be handled before any parse.
     */
    private String match_price;
    private String entr_id;
    private String match_no;
    private String business_direction;
    private String contract_id;
    private String contract_name;
    private String match_date;
    private String match_time;
    /**
     * match_hand, order_type and trading_type are the only int fields. Each reads 0 until its
     * setter runs, so a stored zero cannot be told apart from a value that was never set.
     */
    private int match_hand;
    private String order_no;
    private int order_type;
    private String position_flag;
    private int trading_type;
    private String icbc_close_flag;
    private String ex_order_no;
    private String transaction_fee;
    private String basic_margin_rate;
    private String settlement_price;
    private String settlement_data;
    /**
     * This is the only field whose name starts with a capital letter. Its accessors are still the
     * usual getCharge and setCharge pair.
     */
    private String Charge;

        /**
         * The camelCase group (prodCode, succId, price, bs, amount, succDate, succTime, money) is
         * separate from prod_code, match_price, match_hand and the rest. A caller reading getPrice
         * gets null when only setMatch_price was called.
         */
        private String prodCode;
        private String succId;
        private String price;
        private String bs;
        /**
         * amount is a String while match_hand is an int, so moving a value between the two groups
         * needs a conversion in one direction or the other.
         */
        private String amount;
        private String succDate;
        private String succTime;
        private String money;

    public String getEntr_id() {
        return entr_id;
    }

    public void setEntr_id(String entr_id) {
        this.entr_id = entr_id;
    }

    public String getMatch_no() {
        return match_no;
    }

    public void setMatch_no(String match_no) {
        this.match_no = match_no;
    }

    public String getBusiness_direction() {
        return business_direction;
    }

    public void setBusiness_direction(String business_direction) {
        this.business_direction = business_direction;
    }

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

    public String getMatch_date() {
        return match_date;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getMatch_price() {
        return match_price;
    }

    public void setMatch_price(String match_price) {
        this.match_price = match_price;
    }

    /**
     * Returns 0 if setMatch_hand was never called.
     */
    public int getMatch_hand() {
        return match_hand;
    }

    public void setMatch_hand(int match_hand) {
        this.match_hand = match_hand;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getPosition_flag() {
        return position_flag;
    }

    public void setPosition_flag(String position_flag) {
        this.position_flag = position_flag;
    }

    public int getTrading_type() {
        return trading_type;
    }

    public void setTrading_type(int trading_type) {
        this.trading_type = trading_type;
    }

    public String getIcbc_close_flag() {
        return icbc_close_flag;
    }

    public void setIcbc_close_flag(String icbc_close_flag) {
        this.icbc_close_flag = icbc_close_flag;
    }

    public String getEx_order_no() {
        return ex_order_no;
    }

    public void setEx_order_no(String ex_order_no) {
        this.ex_order_no = ex_order_no;
    }

    public String getTransaction_fee() {
        return transaction_fee;
    }

    public void setTransaction_fee(String transaction_fee) {
        this.transaction_fee = transaction_fee;
    }

    public String getBasic_margin_rate() {
        return basic_margin_rate;
    }

    public void setBasic_margin_rate(String basic_margin_rate) {
        this.basic_margin_rate = basic_margin_rate;
    }

    public String getSettlement_price() {
        return settlement_price;
    }

    public void setSettlement_price(String settlement_price) {
        this.settlement_price = settlement_price;
    }

    public String getSettlement_data() {
        return settlement_data;
    }

    public void setSettlement_data(String settlement_data) {
        this.settlement_data = settlement_data;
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

    /**
     * Returns the camelCase prodCode, not prod_code from getProd_code. The two are filled and read
     * separately.
     */
    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getSuccId() {
        return succId;
    }

    public void setSuccId(String succId) {
        this.succId = succId;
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

    public String getSuccDate() {
        return succDate;
    }

    public void setSuccDate(String succDate) {
        this.succDate = succDate;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSuccTime() {
        return succTime;
    }

    public void setSuccTime(String succTime) {
        this.succTime = succTime;
    }

    /**
     * Returns price, which is a separate field from match_price read by getMatch_price.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCharge() {
        return Charge;
    }

    /**
     * The parameter charge differs from the field Charge only in case, so the plain assignment
     * reaches the field without needing "this.".
     */
    public void setCharge(String charge) {
        Charge = charge;
    }
}
