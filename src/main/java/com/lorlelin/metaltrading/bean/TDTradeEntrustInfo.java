package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One entrusted order of the deferred (T+D) trade. A row carries its own error_no / error_info:
 * error_no other than "0" means the order was refused, for the reason in error_info.
 */
public class TDTradeEntrustInfo extends BaseBean {
    @JsonProperty("contract_code")
    private String contractCode;
    @JsonProperty("trans_type")
    private String transType;
    @JsonProperty("entrust_status")
    private String entrustStatus;
    @JsonProperty("entrust_price")
    private String entrustPrice;
    @JsonProperty("entrust_amount")
    private String entrustAmount;
    /**
     * Amount already dealt.
     */
    @JsonProperty("business_amount")
    private String businessAmount;
    @JsonProperty("entrust_date")
    private String entrustDate;
    @JsonProperty("entrust_time")
    private String entrustTime;

    public String getContractCode() {
        return contractCode;
    }

    public String getTransType() {
        return transType;
    }

    public String getEntrustStatus() {
        return entrustStatus;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public String getEntrustDate() {
        return entrustDate;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public String getErrorNo() {
        return getError_no();
    }

    public String getErrorInfo() {
        return getError_info();
    }
}
