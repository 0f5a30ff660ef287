/*
 * Generic response wrapper with status code, message, typed data payload and paging counters;
 * constants name codes 200 and 408.
 */
package com.lorlelin.metaltrading.entity;

public class CommonResult<T> {
    public int code;
    public String msg;
    public T data;
    public int curPage;
    public int totalRows;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_OVERTIME = 408;
}
