/*
 * Runs the bank-account steps of a trade screen: fetching the list of supported banks, binding a
 * bank card, and requesting a bank page address. Each is one asynchronous call to
 * GoldTradingQuotationApi, and its reply bytes are parsed into TradeBankData. All three replies
 * follow one rule: an error_no of "0" is success. Anything else goes to showBankResult, as does a
 * reply that cannot be parsed, which uses the code "-1" and a generic network-error text.
 * Callbacks null-check the view before touching it but the starting calls do not, so a view must
 * be attached when a method is called.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.TradeBankData;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.BankTradeView;

import org.apache.http.Header;

public class BankPresenter extends BasePresenter<BankTradeView> {

    public void loadSupportedBanks() {
        // view is used here without a null check, so a view must be attached. The progress text
        // goes through showError, and every callback path that has a view calls hideLoading.
        view.showError("正在查询支持的开户行...");
        GoldTradingQuotationApi.getSupportedBanks(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // The indicator is hidden before parsing, so it is cleared even when the reply
                // turns out to be unusable.
                if (view != null) {
                    view.hideLoading();
                }
                final TradeBankData data = JsonParser.getInstance().parse(response, TradeBankData.class);
                if(view!=null){
                    // error_no is compared as a string; a reply that cannot be parsed is reported
                    // like a network failure.
                    if (data != null && "0".equals(data.getError_no())) {
                        view.showBankItems(data.getResult_list());
                    } else {
                        view.showBankResult(data != null ? data.getError_no() : "-1", data != null ? data.getError_info() : "网络错误，请重试");
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    // A transport failure carries no server code, so it uses the same "-1" code
                    // and message as an unparsable reply.
                    view.showBankResult("-1","网络错误，请重试");
                }
            }
        });
    }

    /**
     * Sends all six card fields in one request. On success the view gets the URL carried in the
     * reply, not a bank list.
     */
    public void submitBankAccount(String bankId, String bankName,
                                         String cardNo, String province, String city, String realName) {
        view.showError("正在提交...");
        GoldTradingQuotationApi.bindBankCard(bankId,bankName,cardNo,province,city,realName, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                if (view != null) {
                    view.hideLoading();
                }
                final TradeBankData data = JsonParser.getInstance().parse(response, TradeBankData.class);
                if(view!=null){
                    if(data != null && "0".equals(data.getError_no())){
                        view.showBankTip(data.getUrl());
                    }else{
                        view.showBankResult(data != null ? data.getError_no() : "-1", data != null ? data.getError_info() : "网络错误，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    view.showBankResult("-1","网络错误，请重试");
                }
            }
        });
    }
    /**
     * Unlike the other two methods, this shows no progress message before the call, yet still
     * calls hideLoading on reply. The three strings go unchanged to requestSmsCode, and a
     * successful reply yields the URL for showBankTip.
     */
    public void requestBankUrl(String balance,String drawType,String callbackUrl){
        GoldTradingQuotationApi.requestSmsCode(balance,drawType,callbackUrl, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                if (view != null) {
                    view.hideLoading();
                }
                final TradeBankData data = JsonParser.getInstance().parse(response, TradeBankData.class);
                if(view!=null){
                    if(data != null && "0".equals(data.getError_no())){
                        view.showBankTip(data.getUrl());
                    }else{
                        view.showBankResult(data != null ? data.getError_no() : "-1", data != null ? data.getError_info() : "网络错误，请重试");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                if (view != null) {
                    view.hideLoading();
                    view.showBankResult("-1","网络错误，请重试");
                }
            }
        });
    }

}
