/*
 * Searches the customers in the local IM store for the given text, without a network request. It
 * shows the matches, or calls showLoading when nothing matches.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.views.UserListView;

import java.util.List;

public class UserSearchPresenter extends BasePresenter<UserListView> {

    public void searchUsers(String trim) {
        List<User> users = GoldApplication.getInstance().getImDataStore().searchCustomers(trim);
        if (users != null && users.size() > 0) {
            view.showList(users);
        } else {
            view.showLoading();
        }
    }
}
