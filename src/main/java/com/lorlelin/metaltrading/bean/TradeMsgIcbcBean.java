/*
 * Carries a verification result as an int, with encrypt_salt and last_4_digits as Strings.
 * verification_result reads 0 until set, so an unset result cannot be told apart from an explicit
 * 0, while the Strings read null until set.
 */
package com.lorlelin.metaltrading.bean;

public class TradeMsgIcbcBean extends QuoteBaseData {

    private int verification_result;
    private String encrypt_salt;
    private String last_4_digits;

    public String getEncrypt_salt() {
        return encrypt_salt;
    }

    public void setEncrypt_salt(String encrypt_salt) {
        this.encrypt_salt = encrypt_salt;
    }

    public String getLast_4_digits() {
        return last_4_digits;
    }

    public void setLast_4_digits(String last_4_digits) {
        this.last_4_digits = last_4_digits;
    }

    public int getVerification_result() {
        return verification_result;
    }

    public void setVerification_result(int verification_result) {
        this.verification_result = verification_result;
    }
}
