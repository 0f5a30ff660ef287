/*
 * Holds one messages value typed as Object, so readers must check its runtime type before use.
 */
package com.lorlelin.metaltrading.bean;

public class MessageBean extends BaseBean {
    private Object messages;

    public Object getMessages() {
        return messages;
    }

    public void setMessages(Object messages) {
        this.messages = messages;
    }
}
