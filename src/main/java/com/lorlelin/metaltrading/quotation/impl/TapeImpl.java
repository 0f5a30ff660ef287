package com.lorlelin.metaltrading.quotation.impl;

import com.lorlelin.metaltrading.quotation.bean.QuoteTapeData;

/**
 * Implementers receive each QuoteTapeData message passed to tapeImpl.
 */
public interface TapeImpl {
    void tapeImpl(QuoteTapeData message);
}
