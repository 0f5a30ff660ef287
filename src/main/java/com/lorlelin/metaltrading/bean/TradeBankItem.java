package com.lorlelin.metaltrading.bean;

/**
 * A bank, or a type of bank account, on offer when opening the trade account.
 */
public class TradeBankItem extends BaseBean {
    private String bank_id;
    private String bank_name;
    private int type_id;
    private String type_name;

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
