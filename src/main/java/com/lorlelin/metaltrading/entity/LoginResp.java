/*
 * Login response with status, message, token, user info and secret key.
 */
package com.lorlelin.metaltrading.entity;

public class LoginResp {
    public int code;
    public String msg;
    public String token;
    public UserInfo data;
    public String secretKey;
}
