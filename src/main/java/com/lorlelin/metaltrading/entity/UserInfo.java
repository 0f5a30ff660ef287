/*
 * Logged-in user profile: id, nickname, email, avatar, VIP grade, access token, secret key, sex,
 * mobile and points; sex takes SEX_MALE or SEX_FEMALE, and TAG_USER_CHANGED is a string tag
 * constant declared alongside.
 */
package com.lorlelin.metaltrading.entity;

public class UserInfo {
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    public static final String TAG_USER_CHANGED = "tag_user_changed";

    public String id;
    /**
     * 昵称
     */
    public String name;
    public String email;
    /**
     * 头像
     */
    public String pic;
    /**
     * 分为  0:普通客户；1:倍盈战队VIP；2:黄金贵宾；3:铂金贵宾；4:蒂花园VIP；  5:PAMM会员
     */
    public String vipGrade;
    public String token; //access-token
    /**
     * 加密时需要的随机秘钥，目前暂不使用
     */
    public String secretkey;
    /**
     * 性别 1男  2女
     */
    public int sex;
    public String mobile;

    public String integral;
}
