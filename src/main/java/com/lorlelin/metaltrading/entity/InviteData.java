/*
 * Holds the invite QR code path and friend list; constants 0 and 1 name two section types.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * 邀请有礼实体
 */

public class InviteData {
    /**
     * 二维码
     */
    public String path;
    /**
     * 好友列表
     */
    public List < Friend > friendList;
    public static final int TYPE_QR = 0;
    public static final int TYPE_FRIEND = 1;

}
