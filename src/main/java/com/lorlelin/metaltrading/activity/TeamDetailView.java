/*
 * Callback contract for a team detail screen: onResult receives a generic Result and onTeamDetail
 * receives the loaded TeamDetialBean.
 */
package com.lorlelin.metaltrading.activity;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamDetialBean;
import com.lorlelin.metaltrading.views.BaseView;

public interface TeamDetailView extends BaseView {
    void onResult(Result result);
    void onTeamDetail(TeamDetialBean teamDetialBean);
}
