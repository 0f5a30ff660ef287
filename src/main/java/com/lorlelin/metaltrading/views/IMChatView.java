/*
 * List view of IMBean chat messages. It also receives the service session, single messages, send,
 * receive and history outcomes as IMResultBean, a recall alert and a send-failure message.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;

public interface IMChatView extends ListDataView<IMBean> {
    // 获取聊天会话成功
    void showService(CustomServiceBean customServiceBean);

    // 获取IM聊天记录成功
    void showIMMessage(IMBean imBean);

    // 发送和接收消息返回结果
    void showSendResult(IMResultBean result);


    void showReceiveResult(IMResultBean result);

    // 消息撤回提示
    void showAlert(String message);

    // 获取历史聊天记录
    void showHistoryResult(IMResultBean result);


    /**
     * 消息发送失败
     */
    void showFailure(String message);
}
