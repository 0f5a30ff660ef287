package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TaskAndSubMsgBean;

/**
 * ListView2 of TaskAndSubMsgBean with no further callbacks.
 */
public interface TaskMessageView extends ListView2<TaskAndSubMsgBean> {
}
