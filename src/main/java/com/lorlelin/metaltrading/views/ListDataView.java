/*
 * Callbacks for a paged list screen: loading, empty and error states, refresh end, first and
 * further pages.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.BaseBean;

import java.util.List;

public interface ListDataView<E extends BaseBean> extends BaseView{
    void showLoading();

    void hideLoading2();

    void showEmpty();

    void showError();

    void onRefreshDone();

    void showList(List<E> list);

    void appendList(List<E> list);
}
