/*
 * Adds two lists of MySubscriptionItem to QuoteBaseData, one for unexpired items and one for
 * expired items. Either list stays null until set, and each getter hands back the stored list
 * itself.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class MySubscriptionBean extends QuoteBaseData {

    private List<MySubscriptionItem> unexpired;
    private List<MySubscriptionItem> expired;

    public List<MySubscriptionItem> getUnexpired() {
        return unexpired;
    }

    public void setUnexpired(List<MySubscriptionItem> unexpired) {
        this.unexpired = unexpired;
    }

    public List<MySubscriptionItem> getExpired() {
        return expired;
    }

    public void setExpired(List<MySubscriptionItem> expired) {
        this.expired = expired;
    }
}
