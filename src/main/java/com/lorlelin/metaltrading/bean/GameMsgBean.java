package com.lorlelin.metaltrading.bean;

/**
 * A contest message. Also posted on the EventBus, empty, when a contest push arrives.
 */
public class GameMsgBean extends BaseBean {
    private String content;
    private String publish_date;

    public String getContent() {
        return content;
    }

    public String getPublish_date() {
        return publish_date;
    }
}
