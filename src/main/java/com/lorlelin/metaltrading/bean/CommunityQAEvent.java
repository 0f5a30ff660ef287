/*
 * Wraps a list of IMFragBean in a plain object with no JSON mapping and no base class. The
 * constructor sets the list and the setter can replace it.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class CommunityQAEvent {
    private List<IMFragBean> result_list;

    public CommunityQAEvent(List<IMFragBean> result_list) {
        this.result_list = result_list;
    }

    public List<IMFragBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<IMFragBean> result_list) {
        this.result_list = result_list;
    }
}
