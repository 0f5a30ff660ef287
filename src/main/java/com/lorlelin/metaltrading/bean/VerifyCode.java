/*
 * Response to a verification-code request. Jackson binds result, check_code_id and img onto a
 * nested Result, verifyCodeId and img, and each stays null when its key is absent.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class VerifyCode extends BaseBean {
    @JsonProperty("result")
    private Result result;

    @JsonProperty("check_code_id")
    private String verifyCodeId;

    /**
     * img is kept as the raw string from the response, and no decoding or image handling happens
     * here.
     */
    @JsonProperty("img")
    private String img;

    public Result getResult() {
        return result;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getVerifyCodeId() {
        return verifyCodeId;
    }

    public void setVerifyCodeId(String verifyCodeId) {
        this.verifyCodeId = verifyCodeId;
    }
}
