/*
 * Requests instrument quote details for a customer and contract, and adds or removes contracts
 * from favorites, reporting to a TDQuoteView. Each handler decodes the raw bytes as UTF-8 JSON and
 * reads error_no. Quote data is mapped with Gson only when error_no is "0". Both favorite actions
 * report through showTradeResult, whose third argument tells them apart: 0 for remove, 1 for add.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.views.TDQuoteView;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

public class TDQuotePresenter extends BasePresenter<TDQuoteView> {
    public void fetchQuote(String customerNo, final String contractCode) {
        GoldTradingApi.getInstrumentInfo(customerNo, contractCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                String responseMsg;
                try {
                    // error_no is compared as text; optString yields "" for a missing key, so a
                    // response without it shows nothing.
                    responseMsg = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    String result = jsonObject.optString("error_no");
                    if (result.equals("0")) {
                        Gson gson = new Gson();
                        // The whole object, including its error fields, is mapped into
                        // TDQuoteBean.
                        TDQuoteBean bean = gson.fromJson(jsonObject.toString(),TDQuoteBean.class);
                        view.showTDQuote(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A transport failure passes an empty message to showMessage.
                if(view != null){
                    view.showMessage("");
                }
            }
        });
    }

    public void removeFavorite(final String contractCode) {
        GoldTradingQuotationApi.deleteFavorite(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                String responseMsg;
                // These start as null so that a failed parse still reaches the view, with a null
                // code and message.
                String errorNo = null;
                String errorMsg = null;
                try {
                    responseMsg = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    errorNo = jsonObject.optString("error_no");
                    // optString gives "" for a missing error_info.
                    errorMsg = jsonObject.optString("error_info");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(view != null){
                    // 0 marks a removal, and the contract code is passed back to the view.
                    view.showTradeResult(errorNo, errorMsg, 0, contractCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if(view != null){
                    // A transport failure reports code "-1" with a fixed text saying removal from
                    // favorites failed, and no contract code.
                    view.showTradeResult("-1", "删除自选失败", 0, null);
                }
            }
        }, contractCode);
    }

    public void addFavorite(final String contractCode) {
        GoldTradingQuotationApi.addFavorite(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                String responseMsg;
                String errorNo = null;
                String errorMsg = null;
                try {
                    responseMsg = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    errorNo = jsonObject.optString("error_no");
                    errorMsg = jsonObject.optString("error_info");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(view != null){
                    // 1 marks an add, with the contract code passed back to the view.
                    view.showTradeResult(errorNo, errorMsg, 1, contractCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if(view != null){
                    if(view != null){
                        // A transport failure reports code "-1" with a fixed text saying adding to
                        // favorites failed, and no contract code.
                        view.showTradeResult("-1", "添加自选失败", 1, null);
                    }
                }
            }
        }, contractCode);
    }

    /**
     * Passes what and contractCode unchanged to view.showError; nothing happens when the view is
     * detached.
     */
    public void showResult(int what, String contractCode){
        if(view != null){
            view.showError(what, contractCode);
        }
    }
}
