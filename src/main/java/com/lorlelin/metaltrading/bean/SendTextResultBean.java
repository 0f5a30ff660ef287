/*
 * Reply bean whose three String fields are filled from the JSON keys trace_id, position_str and
 * request_id through Jackson field annotations.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class SendTextResultBean extends BaseBean {

    /**
     * The annotations bind wire names to m-prefixed fields, while the getters and setters drop the
     * prefix, for example getTraceId.
     */
    @JsonProperty("trace_id")
    private String mTraceId;
    @JsonProperty("position_str")
    private String mPositionStr;
    @JsonProperty( "request_id")
    private String mRequestId;

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    public String getPositionStr() {
        return mPositionStr;
    }

    public void setPositionStr(String mPositionStr) {
        this.mPositionStr = mPositionStr;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }
}
