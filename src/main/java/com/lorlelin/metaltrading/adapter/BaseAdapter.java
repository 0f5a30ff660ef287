package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.entity.BaseData;

import java.util.List;

/**
 * Base of the older code's list adapters: a BaseQuickAdapter over one row layout whose rows are
 * bound in convert. m gives the rows the screen helpers (image loader, services, toasts, login
 * check) of the activity on top when the adapter is made.
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    protected BaseData m;

    /**
     * Starts with no rows; they are set later (setNewData).
     */
    public BaseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // The screen being built is on top of the activity stack; its helpers are reused.
        Activity top = AppManager.INSTANCE.currentActivity();
        if (top instanceof BaseActivity && ((BaseActivity) top).m != null) {
            m = ((BaseActivity) top).m;
        } else {
            m = BaseData.newInstance();
        }
    }

    /**
     * Binds one row. Subclasses call super first; this base binds nothing itself.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
