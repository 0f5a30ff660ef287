/*
 * Single-method hook whose implementers receive one QuoteTapeData message per call.
 */
package com.lorlelin.metaltrading.quotation.impl;

import com.lorlelin.metaltrading.bean.QuoteTapeData;

public interface TapeImpl {
    void tapeImpl(QuoteTapeData message);
}
