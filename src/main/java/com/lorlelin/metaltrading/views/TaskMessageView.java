package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.TaskAndSubMsgBean;

/**
 * ListDataView of TaskAndSubMsgBean with no further callbacks.
 */
public interface TaskMessageView extends ListDataView<TaskAndSubMsgBean> {
}
