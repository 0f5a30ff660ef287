/*
 * List view of account-opening items, plus an enable flag, an empty state and an error tip.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CustomerOpenAccountBean;

public interface OpenAccountView extends ListDataView<CustomerOpenAccountBean.ResultListBean> {
    void setOpenEnabled(boolean enabled);


    /**
     * 显示空列表
     */
    void showOpenAccountEmpty();

    /**
     * 显示错误信息
     * @param error
     */
    void showOpenAccountTip(String error);
}
