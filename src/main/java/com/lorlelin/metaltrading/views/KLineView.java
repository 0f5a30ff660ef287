/*
 * View contract that receives either parsed KLineData or an error code with its message.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.kline.KLineData;

public interface KLineView extends BaseView{
    void showError(int code,String errorMsg);
    void showKLine(KLineData kLineData);
}
