/*
 * Adds a page counter that starts at 1: nextPage adds one and resetPage sets it back to 1. For
 * example, two nextPage calls make getPage return 3.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.BaseView;

/**
 * 分页的Presenter基类
 */
public abstract class PagedPresenter<T extends BaseView> extends BasePresenter<T> {

    /**
     * 当前分页的页号
     * 第一页对应的值应为1
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void nextPage() {
        page += 1;
    }

    public void resetPage() {
        page = 1;
    }

}
