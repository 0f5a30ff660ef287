package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * Base of the quoted product kinds (trade contracts such as TDContract): the two values a kind is
 * made from, kept as given. Subclasses filled from JSON use the empty constructor.
 */
public abstract class AbstractQuoteKind implements Serializable {

    private String code;
    private String quoteId;

    public AbstractQuoteKind(String code, String quoteId) {
        this.code = code;
        this.quoteId = quoteId;
    }

    public AbstractQuoteKind() {
    }

    public String getCode() {
        return code;
    }

    public String getQuoteId() {
        return quoteId;
    }
}
