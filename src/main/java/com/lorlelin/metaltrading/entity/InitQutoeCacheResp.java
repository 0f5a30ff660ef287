/*
 * Wraps the list of quote records returned for cache initialization.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * 请求行情初始化信息之后返回的实体
 */
public class InitQutoeCacheResp {

    public List < QuoteData > data;
}
