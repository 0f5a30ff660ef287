package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.CoinRecordsBean;

/**
 * ListView2 of CoinRecordsBean, declaring nothing further.
 */
public interface CoinRecordView extends ListView2<CoinRecordsBean> {
}
