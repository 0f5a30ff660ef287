/*
 * Holds a head picture URL, a nickname and a client id as Strings on top of BaseBean, with plain
 * accessors and no checks; unset fields read as null.
 */
package com.lorlelin.metaltrading.bean;

public class TradeManBean extends BaseBean {
    private String headpic_url;
    private String nick_name;
    private String client_id;

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
