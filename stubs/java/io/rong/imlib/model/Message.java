// Plain stand-in for the RongCloud IM library (no outside service here): one text message of a conversation. Written from the app's calls.
package io.rong.imlib.model;

public class Message {

    private final String senderUserId;
    private final String content;
    private final UserInfo userInfo;

    public Message(String senderUserId, String content, UserInfo userInfo) {
        this.senderUserId = senderUserId;
        this.content = content;
        this.userInfo = userInfo;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }

    /** The sender's user info when messages carry it (RongIM.setMessageAttachedUserInfo), else null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
