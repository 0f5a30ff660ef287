/*
 * Holds the view a presenter drives. attachView stores it, detachView sets it back to null, and
 * the asynchronous callbacks test it for null before use so that responses arriving after
 * detaching are dropped.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.BaseView;

/**
 * Presenter抽象基类
 */
public abstract class BasePresenter<T extends BaseView> {

    /**
     * 要操作的View
     */
    public T view;

    public void attachView(T view) {
        this.view = view;
    }

    /**
     * 解除与View的关联
     */
    public void detachView() {
        view = null;
    }

}
