package com.lorlelin.metaltrading.bean;

import java.util.List;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reply of a quote request: one TDQuoteBean per product. Also cached on disk as the product list.
 */
public class QuoteList extends BaseBean implements IBaseListBean<TDQuoteBean> {
    @JsonProperty("result_list")
    private List<TDQuoteBean> mQuotes;

    @Override
    public List<TDQuoteBean> getList() {
        return mQuotes;
    }

    public List<TDQuoteBean> getmQuotes() {
        return mQuotes;
    }
}
