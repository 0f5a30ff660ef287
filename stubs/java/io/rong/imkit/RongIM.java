// Plain stand-in for the RongCloud IM kit (no outside service here): connect() accepts any non-empty token and reports the user id; joinChatRoom needs a connection; conversations keep their messages in memory for the process; startConversation opens the app's activity for rong://<package>/conversation/<type>?targetId=..&title=.., where ConversationFragment shows and sends them. Written from the app's calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final Map<String, Integer> chatRoomHistory = new HashMap<>();
    private String connectedUserId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    INSTANCE.connectedUserId = null;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                UserInfo user = INSTANCE.currentUserInfo;
                INSTANCE.connectedUserId = user != null && user.getUserId() != null ? user.getUserId() : token;
                if (callback != null) {
                    callback.onSuccess(INSTANCE.connectedUserId);
                }
            }
        });
    }

    public boolean isConnected() {
        return connectedUserId != null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        this.messageAttachedUserInfo = attached;
    }

    /**
     * The argument is ignored and the method does nothing, unlike the kit, where it turns on or
     * off the floating new-message prompt in the conversation screen.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /**
     * The argument is ignored and the method does nothing, unlike the kit, where it turns on or
     * off the unread-count prompt shown when a conversation opens.
     */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** defMessageCount: how many of the room's latest messages a newly opened conversation shows (-1: none). */
    public void joinChatRoom(final String chatRoomId, final int defMessageCount, final RongIMClient.OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(chatRoomId)) {
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                } else if (!isConnected()) {
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                } else {
                    chatRoomHistory.put(chatRoomId, defMessageCount);
                    callback.onSuccess();
                }
            }
        });
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The messages a conversation screen opens with. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> all = conversations.get(key(type, targetId));
        if (all == null) {
            return new ArrayList<>();
        }
        Integer count = type == Conversation.ConversationType.CHATROOM ? chatRoomHistory.get(targetId) : null;
        if (count != null) {
            int n = Math.max(0, Math.min(count, all.size()));
            return new ArrayList<>(all.subList(all.size() - n, all.size()));
        }
        return new ArrayList<>(all);
    }

    /** Stores a text message from the current user; returns null when not connected. */
    public synchronized Message sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        if (!isConnected() || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(text)) {
            return null;
        }
        Message message = new Message(connectedUserId, text, messageAttachedUserInfo ? currentUserInfo : null);
        String key = key(type, targetId);
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        list.add(message);
        return message;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }
}
