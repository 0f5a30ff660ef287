/*
 * List view of InvisteUserRecodsBean items that can also take a whole InvesteUserRecodesListBean
 * at once.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.InvesteUserRecodesListBean;
import com.lorlelin.metaltrading.bean.InvisteUserRecodsBean;

public interface InviteRecordView extends ListDataView<InvisteUserRecodsBean> {
    void showInviteRecords(InvesteUserRecodesListBean investeUserRecodesListBean);
}
