package com.lorlelin.metaltrading.bean;

/**
 * Reply of a nickname change: the nickname now saved.
 */
public class UpdataNickNameBean extends BaseBean {
    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }
}
