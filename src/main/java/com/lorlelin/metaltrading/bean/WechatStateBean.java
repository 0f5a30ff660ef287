package com.lorlelin.metaltrading.bean;

/**
 * Reply of the WeChat service state.
 */
public class WechatStateBean extends BaseBean {
    /**
     * 1 when the user follows the service WeChat account.
     */
    private int state;

    public int getState() {
        return state;
    }
}
