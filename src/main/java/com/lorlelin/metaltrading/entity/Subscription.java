/*
 * Entry for a "my subscriptions" list, carrying the subscribed item, its start and end times, its
 * issue and its live-broadcast state.
 */
package com.lorlelin.metaltrading.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的订阅实体
 */
public class Subscription implements MultiItemEntity {

    public static final int TYPE_SUBSCRIBE = 0;
    public static final int TYPE_MORE = 1;

    public String id;
    public String name;
    public String pic;
    public String brief;
    public String ptitle;
    public String title;
    public String proId;
    /**
     * 续费还是订阅的type
     */
    public int proType;
    /**
     * 订阅时间
     */
    public String startTime;
    /**
     * 到期时间
     */
    public String endTime;
    /**
     * 第几期
     */
    public String currWeek;
    /**
     * 直播状态 0 未直播，1直播中
     */
    public int liveState;
    /**
     * 要显示在底部的Banner
     */
    public String ppic;

    /**
     * Always returns TYPE_SUBSCRIBE, so a multi-type adapter draws every instance with the
     * subscription layout; this class never returns TYPE_MORE.
     */
    @Override
    public int getItemType() {
        return TYPE_SUBSCRIBE;
    }
}
