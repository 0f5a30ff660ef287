/*
 * Abstract base for the quotation screens. onCreate fills the shared fields, registers the
 * activity in HqUIHelper.activities, builds the loading dialog and then calls the subclass hooks
 * initView and initData in that order. Every click it receives as a listener is passed on to
 * viewOnClick. Static helpers add or remove listeners in HqMyApplication's shared list. A registry
 * of horizontal scroll views keeps the rows of a list scrolling together.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;
import com.lorlelin.metaltrading.quotation.views.HqBaseScrollView;
import com.lorlelin.metaltrading.quotation.views.HqLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 基类
 */
public abstract class HqBaseActivity extends AppCompatActivity implements
        View.OnClickListener {
    public Activity context;
    public BaseData m;
    public HqLoadingDialog loadingDialog;
    public LinearLayout nodata_layout;//无数据布局
    public ListView listView;

    // 记录上次滚动的view
    public HorizontalScrollView mTouchView;
    // 保存所有的HorizontalScrollView
    public List<HqBaseScrollView> mHScrollViews = new ArrayList<HqBaseScrollView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;// 上下文
        m = BaseData.newInstance();
        HqUIHelper.activities.add(this);
        // Context, BaseData and the dialog exist before initView and initData run, so subclasses
        // may use them inside those hooks.
        loadingDialog = new HqLoadingDialog(context, R.style.CustomProgressDialog);
        initView();
        initData();
    }

    public static void addQuotationListener(QuotationListener quotationListener) {
        // Null listeners are ignored; the list is a static field, so it is shared by every screen
        // rather than owned by this activity.
        if (quotationListener != null) {
            HqMyApplication.quotationListeners.add(quotationListener);
        }
    }

    public static void removeQuotationListener(QuotationListener quotationListener) {
        if (quotationListener != null) {
            HqMyApplication.quotationListeners.remove(quotationListener);
        }
    }

    /**
     * 滚动的时候同步其他的view
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Skips mTouchView, the view being dragged, so it is not sent its own offset back; every
        // other registered view smooth-scrolls to (l, t).
        for (HqBaseScrollView scrollView : mHScrollViews) {
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * 控制item滚动
     * @param hScrollView 控制滚动的view
     */
    public void addHViews(final HqBaseScrollView hScrollView) {
        // A new row copies the horizontal offset of the last registered row. For example, if that
        // row sits at scrollX 120, the new one is scrolled to 120 in a task posted to listView,
        // which runs after the current pass. listView must already be set whenever a non-zero
        // offset reaches this point.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HqBaseScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * 点击事件
     */
    public abstract void viewOnClick(View view);

    @Override
    public void onClick(View v) {
        viewOnClick(v);
    }

    /**
     * True for null, empty or whitespace-only text; for example "  " trims to length 0.
     */
    public boolean isNullStr(String string) {
        return null == string
                || (null != string && string.trim().length() <= 0);
    }
}
