package com.lorlelin.metaltrading.bean;

/**
 * EventBus message: a trade notice of the team arrived while the team screen is open.
 */
public class CommunityTradeEvent {
    private String content;

    public CommunityTradeEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
