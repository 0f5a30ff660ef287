/*
 * Base for quote-screen fragments: onViewCreated sets up context, a data object and a loading
 * dialog, then calls the subclass hooks initView and initData in that order. It keeps a list of
 * horizontal scroll views and mirrors one view's scroll onto the rest. Static helpers add and
 * remove quote listeners in a collection held by the application class.
 */
package com.lorlelin.metaltrading.quotation.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.views.HqBaseScrollViewFragment;
import com.lorlelin.metaltrading.quotation.views.HqLoadingDialog;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public abstract class HqBaseFragment extends Fragment implements
        View.OnClickListener {
    public HqLoadingDialog loadingDialog;
    public Activity context;
    public ListView listView;
    public List<HqBaseScrollViewFragment> mHScrollViews = new ArrayList<HqBaseScrollViewFragment>();// 需要同步的横向滑动的view集合
    public HqBaseScrollViewFragment mTouchView;// 当前手动滚动的view
    public LinearLayout nodata_layout;
    public BaseData m;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // context and loadingDialog are assigned before initView and initData run, so subclasses
        // can use both inside those hooks.
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        m = BaseData.newInstance();

        loadingDialog = new HqLoadingDialog(context, R.style.CustomProgressDialog);
        initView(view);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The support Fragment default returns null, so a subclass must override this to supply a
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 添加行情监听者
    public static void addQuotationListener(
            QuotationListener quotationListener) {
        if (quotationListener != null) {
            // Adds to a static collection that outlives this fragment, so each add needs a
            // matching removeQuotationListener.
            HqMyApplication.quotationListeners.add(quotationListener);
        }
    }

    // 移除行情监听者
    public static void removeQuotationListener(
            QuotationListener quotationListener) {
        if (quotationListener != null) {
            HqMyApplication.quotationListeners.remove(quotationListener);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves each registered view to the new offset except mTouchView, the one being dragged.
        for (HqBaseScrollViewFragment scrollView : mHScrollViews) {
            // 防止重复滑动
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * 初始化控件
     */
    public abstract void initView(View view);

    /**
     * 获取数据
     */
    public abstract void initData();

    /**
     * 添加滚动的view
     * 用于listview,做左右滚动使用
     */
    public void addHViews(final HqBaseScrollViewFragment hScrollView) {
        // A newly added row copies the horizontal offset of the last added view, so rows bound
        // while scrolled line up; an offset of 0 schedules nothing.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HqBaseScrollViewFragment scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                // Deferred with post so scrollTo runs after the new view is laid out; listView
                // must be set by the subclass before this runs.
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

    public boolean isNullStr(String str) {
        // Blank counts as null: null, "" and "   " all return true, while "a" returns false.
        if (null != str && str.trim().length() > 0) {
            return false;
        }
        return true;
    }
}
