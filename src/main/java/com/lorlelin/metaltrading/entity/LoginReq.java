/*
 * Login request body carrying the mobile number and password.
 */
package com.lorlelin.metaltrading.entity;

public class LoginReq {
    public String mobile;
    public String pwd;
}
