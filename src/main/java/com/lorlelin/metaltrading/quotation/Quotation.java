/*
 * Holds process-wide shared instances of the quotation API and the quotation change object. Each
 * is created on its first request and then returned unchanged, so every caller of getInstance or
 * getChangeInstance gets the same object.
 */
package com.lorlelin.metaltrading.quotation;

import com.lorlelin.metaltrading.quotation.api.QuotationApi;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationChange;
import com.lorlelin.metaltrading.quotation.impl.QuotationApiImpl;

public class Quotation {

    private static QuotationApi mQuotationApi;
    private static QuotationChange mQuotationChange;

    public static QuotationApi getInstance() {
        if(mQuotationApi == null) {
            mQuotationApi = new QuotationApiImpl();
        }
        return mQuotationApi;
    }

    public static QuotationChange getChangeInstance() {
        if(mQuotationChange == null) {
            mQuotationChange = new QuotationChange();
        }
        return mQuotationChange;
    }

}
