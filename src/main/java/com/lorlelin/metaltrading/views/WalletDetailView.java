/*
 * List view of wallet details, plus account data, a tip, an error and an empty state.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.WalletDetialBean;

public interface WalletDetailView extends ListDataView<WalletDetialBean> {
    void showWalletAccount(AccountBean account);

    void showWalletTip(String tip);

    void showWalletError(String error);

    void showEmptyWallet();
}
