package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserIdentifyInfo extends BaseBean {

    /**
     * The key match is case-sensitive: client_Identity has a capital I.
     */
    @JsonProperty("client_Identity")
    private String identify;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
