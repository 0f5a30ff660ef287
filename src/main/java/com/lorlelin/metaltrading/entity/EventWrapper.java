package com.lorlelin.metaltrading.entity;

import android.text.TextUtils;

/**
 * EventBus message of the older code. It is addressed either by a tag string (for example
 * "tag_user_changed") or by a receiver class plus a request code; data carries the payload,
 * which subscribers cast to the type the sender put in.
 */
public class EventWrapper {

    public Object data;
    public String tag;
    public Class<?> target;
    public int requestCode;

    public EventWrapper(Object data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    public EventWrapper(Object data, Class<?> target, int requestCode) {
        this.data = data;
        this.target = target;
        this.requestCode = requestCode;
    }

    /**
     * True when the event carries this tag.
     */
    public static boolean isMatch(EventWrapper event, String tag) {
        return event != null && event.tag != null && TextUtils.equals(event.tag, tag);
    }

    /**
     * True when the event is addressed to this class with this request code.
     */
    public static boolean isMatch(EventWrapper event, Class<?> target, int requestCode) {
        return event != null && event.target != null && event.target == target
                && event.requestCode == requestCode;
    }
}
