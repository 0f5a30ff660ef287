package com.lorlelin.metaltrading.bean;

/**
 * EventBus message of the IM and login code: a code saying what happened and an optional payload.
 */
public class EventMessageBean<T> {
    private String message;
    /**
     * 1001 new chat messages (object holds them), 1003 unread terminal messages,
     * 1004 login or registration finished on the way to the IM screen.
     */
    private int code;
    private T object;

    public EventMessageBean(int code) {
        this.code = code;
    }

    public EventMessageBean(String message, int code, T object) {
        this.message = message;
        this.code = code;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getObject() {
        return object;
    }
}
