package com.lorlelin.metaltrading.bean;

/**
 * EventBus message: an official announcement to show.
 */
public class EventOfficialMsg {
    private String content;

    public EventOfficialMsg(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
