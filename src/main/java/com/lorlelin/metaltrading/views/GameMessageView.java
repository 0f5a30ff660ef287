package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.GameMsgBean;

/**
 * 比赛消息
 */

public interface GameMessageView extends ListDataView<GameMsgBean> {
}
