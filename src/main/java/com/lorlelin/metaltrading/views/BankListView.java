/*
 * Declares the bank-card screen callbacks: the bank list, each card field as its own text, a
 * card-number error, load start and finish, and the add, remove, saved and empty states.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.BankInfo;

import java.util.List;

public interface BankListView extends BaseView {
    void showBanks(List<BankInfo> banks);

    void showBankNumberError(String error);

    void showBankCode(String code);

    void showBankSelect(String name);

    void showBankCard(String card);

    void showBankHolder(String holder);

    void showBankBranch(String branch);

    void showBankProvince(String province);

    void showBankCity(String city);

    void startBankLoad();

    void finishBankLoad();

    void hideBankList();


    void showAddBank();

    void showRemoveBank();

    void showBankSaved();
    void showBankEmpty();
}
