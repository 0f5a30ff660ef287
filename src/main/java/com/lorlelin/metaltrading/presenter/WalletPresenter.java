/*
 * Loads wallet data into a WalletDetailView: the account summary, paged detail lists, and a
 * withdraw request, each sent as one GoldTradingApi call and parsed by JsonParser. A detail type
 * of 1 is treated as the first load, which replaces the list or shows the empty state; any other
 * type appends. HTTP failures from the account and detail loaders reach the view as an empty
 * wallet error. applyWithdraw only passes failures to the base handler.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.WalletDetialListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.WalletDetailView;

import org.apache.http.Header;

public class WalletPresenter extends BasePresenter<WalletDetailView> {
    public void loadAccount() {
        GoldTradingApi.getRankingList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                AccountBean respBean = JsonParser.getInstance().fromJson(resp, AccountBean.class);
                if (view != null && respBean != null && respBean.isOk()) {
                    view.showWalletAccount(respBean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);
                if (view != null) {
                    view.showWalletError("");
                }
            }
        });
    }

    public void loadWalletDetails(final int type) {
        // The int type is sent as a string, so 2 becomes "2".
        GoldTradingApi.getRankingDetail(type + "", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                WalletDetialListBean detailList = JsonParser.getInstance().fromJson(resp, WalletDetialListBean.class);
                if (view != null && detailList != null && detailList.isOk()) {
                    if (type == 1) {
                        // An ok first load with zero entries shows the empty state instead of an
                        // empty list.
                        if (detailList.getResultList().size() <= 0) {
                            view.showEmpty();
                        } else {
                            view.showList(detailList.getResultList());
                        }
                    } else {
                        // Later loads append the result list even when it holds zero entries.
                        view.appendList(detailList.getResultList());
                    }
                } else if (view != null) {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);
                if (view != null) {
                    view.showWalletError("");
                }
            }
        });
    }

    public void applyWithdraw() {
        GoldTradingApi.getRankingSummary(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                Result result = JsonParser.getInstance().fromJson(resp, Result.class);
                // A successful withdraw shows the empty wallet; a parsed not-ok response shows the
                // server message as a tip; an unparseable response changes nothing.
                if (view != null && result != null && result.isOk()) {
                    view.showEmptyWallet();
                } else if (view != null && result != null) {
                    view.showWalletTip(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);
            }
        });
    }
}
