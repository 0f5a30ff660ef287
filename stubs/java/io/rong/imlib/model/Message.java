// Plain stand-in for the RongCloud IM library (no outside service here): one text message of a conversation. Written from the app's calls.
package io.rong.imlib.model;

public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final String content;
    private final long sentTime;
    private final UserInfo userInfo;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   String content, long sentTime, UserInfo userInfo) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.userInfo = userInfo;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** The sender's user info when messages carry it (RongIM.setMessageAttachedUserInfo), else null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
