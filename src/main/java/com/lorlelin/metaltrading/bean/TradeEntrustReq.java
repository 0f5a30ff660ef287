/*
 * Gathers the inputs of an entrust request as Strings: product code, offset, bs, price, amount,
 * entr_type, name and client_manager. Unlike the other trade beans it extends nothing and has no
 * JSON annotations, so its property names are the underscore field names themselves, such as
 * prod_code. Nothing is validated, and callers must fill each field they rely on before using it.
 */
package com.lorlelin.metaltrading.bean;

public class TradeEntrustReq {
    private String name;
    private String prod_code;
    private String offset;
    /**
     * bs, offset and entr_type are free text, and this class enforces no allowed values for them.
     */
    private String bs;
    private String price;
    private String amount;
    private String entr_type;
    private String client_manager;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEntr_type() {
        return entr_type;
    }

    public void setEntr_type(String entr_type) {
        this.entr_type = entr_type;
    }

    public String getClient_manager() {
        return client_manager;
    }

    public void setClient_manager(String client_manager) {
        this.client_manager = client_manager;
    }
}
