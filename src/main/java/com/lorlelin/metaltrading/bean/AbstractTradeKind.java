/*
 * Abstract AbstractQuoteKind subtype that adds no state; both constructors only forward to the
 * matching parent constructor.
 */
package com.lorlelin.metaltrading.bean;

public abstract class AbstractTradeKind extends AbstractQuoteKind {

	public AbstractTradeKind(String code, String quoteId) {
		super(code, quoteId);
	}

	public AbstractTradeKind() {
		super();
	}

}
