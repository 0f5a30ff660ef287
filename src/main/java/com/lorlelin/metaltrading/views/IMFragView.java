package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.IMFragBean;

import java.util.List;

/**
 * ListView2 of IMFragBean, plus list, single-item, nickname and message-text callbacks.
 */
public interface IMFragView extends ListView2<IMFragBean> {
    void showIMFragList(List<IMFragBean> list);

    void showIMFrag(IMFragBean imFragBean);

    void showNickname(String nickname);

    void showMessageText(String text);

    void showPagedList(List<IMFragBean> list);

}
