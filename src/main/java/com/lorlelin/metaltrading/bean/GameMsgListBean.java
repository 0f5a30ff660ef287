package com.lorlelin.metaltrading.bean;

/**
 * 游戏消息列表bean
 */

public class GameMsgListBean extends ResultListBean<GameMsgBean> {
}
