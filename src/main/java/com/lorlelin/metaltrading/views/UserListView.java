/*
 * List view contract specialized for User items.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.User;

public interface UserListView extends ListDataView<User>{
}
