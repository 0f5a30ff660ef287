/*
 * Holds the verification code string returned by a request.
 */
package com.lorlelin.metaltrading.entity;

public class VerCode {
    public String verifyCode;
}
