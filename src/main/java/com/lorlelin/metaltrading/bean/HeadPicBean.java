/*
 * Pairs an avatar URL with an int count; both fields are package-private, so code in this package
 * can read them without the accessors.
 */
package com.lorlelin.metaltrading.bean;

/**
 * 言线头像
 */

public class HeadPicBean extends BaseBean {
    String headpic_url;
    int num;

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
