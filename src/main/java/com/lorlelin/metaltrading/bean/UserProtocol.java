package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One user agreement: the page that shows it.
 */
public class UserProtocol extends BaseBean {
    @JsonProperty("url")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
