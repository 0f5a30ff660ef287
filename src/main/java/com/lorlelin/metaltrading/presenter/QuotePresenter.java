/*
 * Sends quote and watchlist requests through GoldTradingQuotationApi and reports each result to a
 * QuoteTradeView through one of two tagged callbacks. showTradeQuote carries quote lists, tagged
 * "0" for market quotes and "1" for the optional list. showTradeCode carries only error_no and
 * error_info, with an int tag of 0 for delete, 1 for add and 2 for loadQuotesByCode.
 * loadOptionalQuotes also stores the optional list in QuoteManager.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.QuoteTradeView;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuotePresenter extends BasePresenter<QuoteTradeView> {

    /**
     * 加载所有行情数据
     */
    public void loadQuotes(final String type) {
        GoldTradingQuotationApi.getMarketQuotes(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                QuoteList mMarketQuotes = null;
                try {
                    // A parse exception is logged and leaves mMarketQuotes null, so the view gets
                    // no call for a bad body; only onFailure reports an error.
                    mMarketQuotes = JsonParser.getInstance().fromJson(resultBody, QuoteList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null && mMarketQuotes != null) {
                    // The tag is the constant "0" whatever type was requested.
                    view.showTradeQuote(mMarketQuotes.getError_no(), mMarketQuotes.getError_info(),
                            mMarketQuotes, "0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                if (view != null)
                    view.showTradeQuote("-1", "数据加载失败，请重试", null, "0");
            }
        }, type);
    }

    /**
     * 获取自选合约列表行情数据
     */
    public void loadOptionalQuotes() {
        GoldTradingQuotationApi.getContractList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                QuoteList mQuoteList = null;
                try {
                    mQuoteList = JsonParser.getInstance().fromJson(resultBody, QuoteList.class);
                    if (mQuoteList != null) {
                        // The shared list is written before the view check, so it updates even
                        // with no view attached. It is assigned whenever a QuoteList parses, even
                        // if its list is null.
                        QuoteManager.getInstance().mOptionalQuotes = mQuoteList.getmQuotes();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null && mQuoteList != null) {
                    view.showTradeQuote(mQuoteList.getError_no(), mQuoteList.getError_info(), mQuoteList, "1");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                if (view != null)
                    view.showTradeQuote("-1", "数据加载失败，请重试", null, "1");
            }
        });
    }

    /**
     * 删除自选合约
     */
    public void deleteOptionalQuote(final String type) {
        // type is sent with getContractDetail and echoed as the last argument of showTradeCode on
        // success, while null is passed on failure.
        GoldTradingQuotationApi.getContractDetail(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                String error_no = null;
                String error_info = null;
                try {
                    // The body is read as UTF-8 JSON and only error_no and error_info are taken
                    // from it. optString yields an empty string for a missing key, and a parse
                    // exception leaves both values null. The view is called in either case.
                    String json = new String(resultBody, "utf-8");
                    JSONObject json_jsonobj = new JSONObject(json);
                    error_no = json_jsonobj.optString("error_no");
                    error_info = json_jsonobj.optString("error_info");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null)
                    view.showTradeCode(error_no, error_info, 0, type);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                // The failure tag is 0, as on the success path, with "-1" as the error code and a
                // fixed message.
                if (view != null)
                    view.showTradeCode("-1", "删除自选失败", 0, null);
            }
        }, type);
    }

    /**
     * 添加自选合约
     */
    public void addOptionalQuote(final String type) {
        // Same flow as deleteOptionalQuote, but through getContractQuote and with tag 1.
        GoldTradingQuotationApi.getContractQuote(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                String error_no = null;
                String error_info = null;
                try {
                    String json = new String(resultBody, "utf-8");
                    JSONObject json_jsonobj = new JSONObject(json);
                    error_no = json_jsonobj.optString("error_no");
                    error_info = json_jsonobj.optString("error_info");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null)
                    view.showTradeCode(error_no, error_info, 1, type);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                if (view == null)
                    return;
                if (view != null)
                    view.showTradeCode("-1", "添加自选失败", 1, null);
            }
        }, type);
    }

    /**
     * Parses the getContractDepth reply as a QuoteList but forwards only its error fields, with
     * tag 2 and a null type; the quotes themselves are not passed on.
     */
    public void loadQuotesByCode(final String type) {
        GoldTradingQuotationApi.getContractDepth(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                QuoteList mMarketQuotes = null;
                try {
                    mMarketQuotes = JsonParser.getInstance().fromJson(resultBody, QuoteList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null && mMarketQuotes != null) {
                    view.showTradeCode(mMarketQuotes.getError_no(), mMarketQuotes.getError_info(),
                            2, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resultBody,
                                  Throwable error) {
                // On failure the throwable's message becomes the error text.
                if (view != null)
                    view.showTradeCode("-1", error.getMessage(), 2, null);
            }
        }, type);
    }

    /**
     * 行情回调
     */
    public void forwardResult(int type, String code) {
        // Relays a type and code to showTradeTip without sending any request.
        if (view != null) {
            view.showTradeTip(type, code);
        }
    }
}
