/*
 * Holds a captcha image as a Base64 string together with its session id, exposed through plain
 * getters and setters.
 */
package com.lorlelin.metaltrading.entity;

public class IvYanzhengmaInfo {
    private String captchaBase64;
    private String sessionId;

    public String getCaptchaBase64() {
        return captchaBase64;
    }

    public void setCaptchaBase64(String captchaBase64) {
        this.captchaBase64 = captchaBase64;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
