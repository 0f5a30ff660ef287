package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CoinRecordsBean;

/**
 * ListDataView of CoinRecordsBean, declaring nothing further.
 */
public interface CoinRecordView extends ListDataView<CoinRecordsBean> {
}
