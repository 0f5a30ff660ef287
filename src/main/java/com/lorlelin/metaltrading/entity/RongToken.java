/*
 * Wraps a single token string, rcToken, in its own object.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 融云token
 */
public class RongToken {

    public String rcToken;

}
