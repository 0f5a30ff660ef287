package com.lorlelin.metaltrading.bean;

/**
 * Trade (ICBC) account data of the user: gold account, salt for the password and identity.
 */
public class TradeUserInfoIcbcBean extends BaseBean {
    private String gold_id;
    /**
     * Salt the trade password is hashed with.
     */
    private String encrypt_salt;
    /**
     * The bank account type, matched against TradeBankItem.type_id.
     */
    private int id_kind;
    private String id_no;

    public String getGold_id() {
        return gold_id;
    }

    public String getEncrypt_salt() {
        return encrypt_salt;
    }

    public int getId_kind() {
        return id_kind;
    }

    public String getId_no() {
        return id_no;
    }
}
