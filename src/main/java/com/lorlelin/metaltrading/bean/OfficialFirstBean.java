/*
 * Wraps one OfficialAunBean under notificationMessage, which stays null until set.
 */
package com.lorlelin.metaltrading.bean;

public class OfficialFirstBean extends BaseBean {
    /**
     * The same property name holds a NotificationMessageBean in NewRecommenBean.
     */
    private OfficialAunBean notificationMessage;

    public OfficialAunBean getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(OfficialAunBean notificationMessage) {
        this.notificationMessage = notificationMessage;
    }
}
