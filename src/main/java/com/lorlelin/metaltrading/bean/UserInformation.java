/*
 * Read-only holder of the user's name, identity number, ID photo links, address and bound bank
 * card, filled by Jackson and read through getters only.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The identity and bound bank card of the user, as the real-name and bank-card screens show them.
 */
public class UserInformation extends BaseBean {
    @JsonProperty("real_name")
    private String realName;
    @JsonProperty("id_no")
    private String idNo;
    private String address;
    @JsonProperty("pic_id_front_url")
    private String idFrontPicUrl;
    @JsonProperty("pic_id_back_url")
    private String idBackPicUrl;
    /**
     * This field reads sjs_autd_bank_id, not a key named bank_id.
     */
    @JsonProperty("sjs_autd_bank_id")
    private String bankId;
    @JsonProperty("bank_name")
    private String bankName;
    @JsonProperty("bank_card_id")
    private String bankCardNo;
    @JsonProperty("bank_pic_url")
    private String bankPicUrl;

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getAddress() {
        return address;
    }

    public String getIdFrontPicUrl() {
        return idFrontPicUrl;
    }

    public String getIdBackPicUrl() {
        return idBackPicUrl;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankPicUrl() {
        return bankPicUrl;
    }
}
