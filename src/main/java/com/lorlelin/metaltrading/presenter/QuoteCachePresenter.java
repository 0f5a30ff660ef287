/*
 * Bridges GoldTradingQuotationApi replies to a QuoteView and to shared quote storage. cacheQuotes
 * writes a non-empty favorite list into the static QuoteManager.mQuotes and hands it to
 * SerializableFileCache without touching the view. loadQuoteList passes market quotes and their
 * error fields to showQuote along with the caller's type. forwardResult passes a type and code
 * straight to showQuoteTip.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import com.lorlelin.metaltrading.views.QuoteView;

import org.apache.http.Header;

public class QuoteCachePresenter extends BasePresenter<QuoteView> {

    /**
     * 加载所有行情数据并缓存
     */
    public void cacheQuotes() {
        GoldTradingQuotationApi.getFavoriteList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                try {
                    QuoteList quoteList = JsonParser.getInstance().fromJson(resultBody, QuoteList.class);
                    // Only a non-null QuoteList with a non-empty mQuotes list replaces the shared
                    // list and the saved copy; an empty or unparsable reply leaves both untouched.
                    if (quoteList != null && quoteList.getmQuotes() != null
                            && quoteList.getmQuotes().size() > 0) {
                        QuoteManager.getInstance();
                        QuoteManager.mQuotes = quoteList.getmQuotes();
                        // The whole QuoteList, not just its list, is saved under the name
                        // QUOTE_CODE_FILE.
                        SerializableFileCache.getInstance().saveObject(quoteList,
                                "QUOTE_CODE_FILE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the shared list keeps whatever it held.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
            }
        });
    }

    public void loadQuoteList(final String type) {
        // type is passed to getMarketQuotes and echoed unchanged in every showQuote call.
        GoldTradingQuotationApi.getMarketQuotes(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                QuoteList mMarketQuotes = null;
                try {
                    mMarketQuotes = JsonParser.getInstance().fromJson(resultBody, QuoteList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null && mMarketQuotes != null) {
                    view.showQuote(mMarketQuotes.getError_no(), mMarketQuotes.getError_info(),
                            mMarketQuotes, type);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                // A transport failure is reported as error code "-1" with a fixed retry message
                // and a null list.
                if (view != null)
                    view.showQuote("-1", "数据加载失败，请重试", null, type);
            }
        }, type);
    }

    /**
     * 行情回调
     */
    public void forwardResult(int type, String code) {
        if (view != null) {
            view.showQuoteTip(type, code);
        }
    }
}
