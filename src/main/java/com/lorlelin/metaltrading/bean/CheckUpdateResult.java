/*
 * Carries the reply to an app update check: Jackson maps the keys address, content,
 * terminal_version and status onto four String fields. It extends Result directly rather than
 * BaseBean, so it has no id field.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 描 述：版本更新检查bean
 */

public class CheckUpdateResult extends Result {

//    更新地址
    @JsonProperty("address")
    private String downloadAddr;

    //    更新内容
    @JsonProperty("content")
    private String updateContent;

    //    云端版本
    @JsonProperty("terminal_version")
    private String terminal_version;

    //  更新状态
    @JsonProperty("status")
    private String updateStatus;

    /**
     * This field is named after its JSON key, unlike the other three fields.
     */
    public String getTerminal_version() {
        return terminal_version;
    }

    public void setTerminal_version(String terminal_version) {
        this.terminal_version = terminal_version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }


    public String getDownloadAddr() {
        return downloadAddr;
    }

    public void setDownloadAddr(String downloadAddr) {
        this.downloadAddr = downloadAddr;
    }

    /**
     * Status comes back as raw text, and this class gives no meaning to its values.
     */
    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }
}
