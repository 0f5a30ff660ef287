/*
 * Adds one key, headpic_url, to Result; Jackson's JsonProperty binds it to portraitURL. User binds
 * the same key to its portrait field.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class UploadPortraitResult extends Result {

    @JsonProperty("headpic_url")
    private String portraitURL;

    public String getPortraitURL() {
        return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }
}
