/*
 * Holds a quote-warning list response, naming the nested QuoteWarnBean as the element type given
 * to NewBaseTradeListBean. Each element's private fields are bound to snake_case JSON keys through
 * Jackson's @JsonProperty annotations. The getters and setters only read and write those fields.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @description: 报价预警
 */

public class QuoteWarnListBean extends NewBaseTradeListBean<QuoteWarnListBean.QuoteWarnBean> {

    /**
     * Static nested class, so it can be built without an enclosing QuoteWarnListBean instance.
     */
    public static class QuoteWarnBean extends BaseBean {

        /**
         * The JSON key is init_date, not a trade-date key, yet it fills tradeDate and is exposed
         * as getTradeDate/setTradeDate.
         */
        @JsonProperty("init_date")
        private String tradeDate;
        @JsonProperty("serial_no")
        private String serialNo;
        /**
         * The field keeps an m prefix, but its accessors drop it
         * (getContractCode/setContractCode); the JSON key comes from the annotation on the field.
         */
        @JsonProperty("contract_code")
        private String mContractCode;
        @JsonProperty("exchange_type")
        private String mExchangeType;
        @JsonProperty("trigger_type")
        private String triggerType;
        @JsonProperty("trans_type")
        private String transType;
        @JsonProperty("price_type")
        private String priceType;
        @JsonProperty("valid_type")
        private String validType;
        /**
         * Kept as a String like every other field here, so the price is never parsed or validated
         * in this class; callers convert it themselves.
         */
        @JsonProperty("trigger_price")
        private String triggerPrice;
        @JsonProperty("trigger_status")
        private String triggerStatus;
        /**
         * Also text rather than a number; an absent key leaves it null.
         */
        @JsonProperty("entrust_amount")
        private String entrustAmount;

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        /**
         * Returns mContractCode, the value read from the contract_code key.
         */
        public String getContractCode() {
            return mContractCode;
        }

        public void setContractCode(String contractCode) {
            mContractCode = contractCode;
        }

        /**
         * Returns mExchangeType, filled from the exchange_type key.
         */
        public String getExchangeType() {
            return mExchangeType;
        }

        public void setExchangeType(String exchangeType) {
            mExchangeType = exchangeType;
        }

        public String getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getValidType() {
            return validType;
        }

        public void setValidType(String validType) {
            this.validType = validType;
        }

        public String getTriggerPrice() {
            return triggerPrice;
        }

        public void setTriggerPrice(String triggerPrice) {
            this.triggerPrice = triggerPrice;
        }

        public String getTriggerStatus() {
            return triggerStatus;
        }

        public void setTriggerStatus(String triggerStatus) {
            this.triggerStatus = triggerStatus;
        }

        public String getEntrustAmount() {
            return entrustAmount;
        }

        public void setEntrustAmount(String entrustAmount) {
            this.entrustAmount = entrustAmount;
        }
    }

}
