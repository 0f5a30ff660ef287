package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reply of the user's trade summary. It is also cached as JSON in the config.
 */
public class UserMoveStatusResult extends BaseBean {
    /**
     * On ("1") while the account is being moved to the new trade system.
     */
    @JsonProperty("transfer_flag")
    private String transferFlag;

    public String getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(String transferFlag) {
        this.transferFlag = transferFlag;
    }
}
