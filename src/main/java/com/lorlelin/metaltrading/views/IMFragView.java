package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.IMFragBean;

import java.util.List;

/**
 * ListDataView of IMFragBean, plus list, single-item, nickname and message-text callbacks.
 */
public interface IMFragView extends ListDataView<IMFragBean> {
    void showIMFragList(List<IMFragBean> list);

    void showIMFrag(IMFragBean imFragBean);

    void showNickname(String nickname);

    void showMessageText(String text);

    void showPagedList(List<IMFragBean> list);

}
