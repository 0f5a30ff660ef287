/*
 * List view of CustomerCommunicationBean that also takes a single chat item, an error tip and an
 * empty state.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomerCommunicationBean;

public interface CustomerChatView extends ListDataView<CustomerCommunicationBean> {
    void showChat(CustomerCommunicationBean chat);

    // 显示出错信息
    void showChatTip(String tip);

    // 显示空的列表
    void showChatEmpty();
}
