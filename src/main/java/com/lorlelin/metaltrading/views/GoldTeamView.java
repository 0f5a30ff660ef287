/*
 * List view of GoldTeamBean.ResultListBean items, plus one callback for a request's Result.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.bean.Result;

public interface GoldTeamView extends ListDataView<GoldTeamBean.ResultListBean> {
    // 接收请求结果显示
    void showGoldTeamResult(Result result);
}
