/*
 * Holds the reply to a Weex update check: Jackson maps the keys update_address, weex_version,
 * mid_version and description onto four String fields, and plain accessors read them back.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class CheckWeexUpdateResult extends BaseBean {
    /*
    update_address: 更新包地址
    weex_version: weex版本号
    mid_version: 中台版本号
    description: 描述
     */

    @JsonProperty("update_address")
    private String updateZipUrl;
    @JsonProperty("weex_version")
    private String weexVersion;
    @JsonProperty("mid_version")
    private String midVersion;
    @JsonProperty("description")
    private String description;

    /**
     * Jackson creates the object through this no-argument constructor before filling its fields,
     * so keep it if other constructors are added.
     */
    public CheckWeexUpdateResult() {
    }

    /**
     * Returns the update_address value as sent, without checking it.
     */
    public String getUpdateZipUrl() {
        return updateZipUrl;
    }

    public void setUpdateZipUrl(String updateZipUrl) {
        this.updateZipUrl = updateZipUrl;
    }

    public String getWeexVersion() {
        return weexVersion;
    }

    public void setWeexVersion(String weexVersion) {
        this.weexVersion = weexVersion;
    }

    public String getMidVersion() {
        return midVersion;
    }

    public void setMidVersion(String midVersion) {
        this.midVersion = midVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
