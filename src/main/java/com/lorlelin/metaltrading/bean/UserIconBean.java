/*
 * Holds one user_icon string that is public and also has accessors, so it can be read or written
 * either way.
 */
package com.lorlelin.metaltrading.bean;

public class UserIconBean extends BaseBean {

    public String user_icon;  //用户头像

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }
}
