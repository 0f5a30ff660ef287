/*
 * Result of an ID-card picture upload. Jackson's JsonProperty binds the keys real_name, id_no,
 * pic_id_front_url, pic_id_back_url and address onto camelCase fields, adding them to what Result
 * carries.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UploadIDCardPicResult extends Result {

    /**
     * The JsonProperty value, not the Java field name, decides the JSON key. Renaming realName
     * leaves the key real_name unchanged, but editing the annotation string breaks the binding.
     */
    @JsonProperty("real_name")
    private String realName;
    @JsonProperty("id_no")
    private String idNo;
    /**
     * The front and back picture URLs are stored as strings only, and nothing here fetches or
     * checks them.
     */
    @JsonProperty("pic_id_front_url")
    private String picIDCardFrontUrl;
    @JsonProperty("pic_id_back_url")
    private String picIDCardBackUrl;
    @JsonProperty("address")
    private String address;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPicIDCardFrontUrl() {
        return picIDCardFrontUrl;
    }

    public void setPicIDCardFrontUrl(String picIDCardFrontUrl) {
        this.picIDCardFrontUrl = picIDCardFrontUrl;
    }

    public String getPicIDCardBackUrl() {
        return picIDCardBackUrl;
    }

    public void setPicIDCardBackUrl(String picIDCardBackUrl) {
        this.picIDCardBackUrl = picIDCardBackUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
