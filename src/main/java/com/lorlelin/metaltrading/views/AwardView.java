/*
 * List view of award records, with one extra callback for the empty case.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.AwardBean;

/**
 * 奖品兑换记录
 */

public interface AwardView extends ListDataView<AwardBean> {
    void showEmptyAwards();
}
