/*
 * Gives page fragments a shared frame and shared helpers. onAttach keeps the host context and
 * screen helpers, onCreateView builds the page once and reuses it, and onViewCreated then starts
 * the page's data work. Pages built on the common layout get their content inserted below a
 * toolbar whose title comes from the arguments, plus an options menu whose toolbar item can act as
 * a refresh button. Other helpers cover one reusable loading dialog, text and visibility setters
 * by view id, and showing, hiding and watching the soft keyboard.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.widget.LoadingProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Base for pages built on common_page_layout: a toolbar on top, with the subclass's content inside
 * the id_content FrameLayout. Subclasses supply that content through createContentView and
 * initContentViews. Pages of the older code instead name their layout with xutils' @ContentView
 * (on the class or a superclass): their views and clicks are injected, the toolbar is not used,
 * and onCreateView() runs in place of initData each time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    private Context context;

    /**
     * Page view built on the first onCreateView and reused afterwards, so the init hooks run once
     * per fragment instance, not once per view creation.
     */
    private View rootView;
    private TextView titleView;
    private FrameLayout contentLayout;
    //加载进度显示的对话框
    private ProgressDialog progressDialog;
    //toolbar
    protected RelativeLayout toolbar;
    private View backArrow;

    protected ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private int keyboardThreshold;
    private int statusBarOffset;
    private int keyboardHeight;
    private boolean keyboardShown;

    /**
     * When true, the toolbar item gets the refresh icon and its clicks go to onToolbarRefresh;
     * otherwise they fall through to other handlers.
     */
    private boolean menuRefreshEnabled = false;

    /**
     * Screen helpers of the older code (services, image loader, toasts, login check): the hosting
     * activity's when it has them, otherwise made in onAttach.
     */
    public BaseData m;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Reuses the helpers of a BaseActivity host that already has them; any other
        // AppCompatActivity gets a new set, and any other host leaves m as it was.
        if (context instanceof BaseActivity && ((BaseActivity) context).m != null) {
            m = ((BaseActivity) context).m;
        } else if (context instanceof AppCompatActivity) {
            m = new BaseData((AppCompatActivity) context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment runs its pause and resume hooks, so subclass code there
        // also follows visibility changes.
        if (hidden)
            onPause();
        else
            onResume();
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the fragment goes away so it does not outlive its window;
        // afterwards the destroy event is passed to Glide's request manager for this fragment.
        dismissLoadingDialog();
        super.onDestroy();
        Glide.with(this).onDestroy();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (usesContentView()) {
            // Older pages: layout from @ContentView, views and clicks injected on every creation.
            return x.view().inject(this, inflater, container);
        }
        // The first call reads the bar heights, inflates the common layout and runs initToolbar,
        // initContentViews and initListeners in that order: initToolbar puts the subclass content
        // into id_content, so its views exist when initContentViews looks them up, and listeners
        // are attached once the views are found.
        if (rootView == null) {
            keyboardThreshold = ViewUtils.getStatusBarHeight(GoldApplication.getInstance());
            statusBarOffset = ViewUtils.getNavigationBarHeight(GoldApplication.getInstance());
            rootView = inflater.inflate(R.layout.common_page_layout, container, false);
            //init toolbar
            initToolbar(rootView);
            initContentViews(rootView);
            //init listeners
            initListeners();
        }
        //复用视图时先从原来的父布局中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, and ViewGroup.addView throws IllegalStateException for
        // a child that is still attached to its earlier container.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so initData runs again for each new view even though the
        // cached rootView was set up only once.
        if (usesContentView()) {
            onCreateView();
        } else {
            initData();
        }
    }

    /**
     * Older pages (@ContentView): runs after the layout is inflated and the views are injected.
     */
    protected void onCreateView() {
    }

    private boolean usesContentView() {
        // Checks each class from the runtime class up to, but not including, BaseFragment, so an
        // annotation on an intermediate superclass also counts; the loop ends because every
        // subclass reaches BaseFragment.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(ContentView.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化标题栏
     *
     * @param rootView 布局文件对应的视图
     */
    private void initToolbar(View rootView) {
        toolbar = (RelativeLayout) rootView.findViewById(R.id.id_toolbar);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.id_content);
        //防止重复添加内容布局
        contentLayout.removeAllViews();
        // createContentView must return a view here, as ViewGroup.addView rejects null.
        contentLayout.addView(createContentView(LayoutInflater.from(getContext())));

        titleView = (TextView) toolbar.findViewById(R.id.page_title_tv);
        backArrow = toolbar.findViewById(R.id.iv_back_arrow);
        titleView.setText(getTitleText());
        hideBackArrow();
    }

    /**
     * 重新设置 ToolBar 背景颜色
     *
     * @param color 需要设置的颜色值
     */
    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * 重新设置 ToolBar 背景图片
     *
     * @param resId 图片资源id
     */
    public void setToolbarBackgroundResource(int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }


    /**
     * @return 返回子类的内容视图 (pages with @ContentView do not use it)
     */
    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    /*
     * 初始化已有的控件 (pages with @ContentView do not use it)
     */
    protected void initContentViews(View rootView) {
    }

    /*
     * 数据初始化，在视图创建后调用
     */
    protected void initData() {
    }

    /*
     * 设置监听器
     */
    protected void initListeners() {
    }

    /**
     * 隐藏Toolbar标题栏
     */
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏返回箭头
     */
    public void hideBackArrow() {
        if (toolbar != null) {
            backArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already inflated into the shared menu by the activity or
        // other fragments, so only this page's items remain.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(getMenuResId(), menu);
        ViewUtils.disableMenuLongClick(getActivity(), menu);

        // configureMenu looks up toolbar_menu_item in the inflated menu, so a menu from
        // getMenuResId used with refresh enabled needs that item id.
        configureMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar item is consumed only while refresh is enabled; otherwise, and for any other
        // item, super gives the default result and the click goes on.
        if (itemId == R.id.toolbar_menu_item) {
            if (menuRefreshEnabled) {
                onToolbarMenuItemClicked(item);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must be set before the menu is created for the refresh icon to appear; clicks read the flag
     * when they happen.
     */
    protected void setMenuRefreshEnabled(boolean enabled) {
        this.menuRefreshEnabled = enabled;
    }

    protected void configureMenu(Menu menu) {
        if (menuRefreshEnabled) {
            menu.findItem(R.id.toolbar_menu_item)
                    .setIcon(R.mipmap.icon_refresh);
        }
    }

    /**
     * 获取 fragment 的 menuId
     *
     * @return 资源id
     */
    protected int getMenuResId() {
        return R.menu.simple_toolbar_menu;
    }

    private void onToolbarMenuItemClicked(MenuItem item) {
        ViewUtils.showRefreshAnimation(getActivity(), item);
        onToolbarRefresh();
    }

    public void onToolbarRefresh() {
    }

    /**
     * 获取需要显示的标题，子类可以通过 getArguments 方法获取 title 的值来设置标题内容
     *
     * @return CharSequence
     */
    protected CharSequence getTitleText() {
        // Example: arguments with title "Silver" give "Silver"; no arguments, or no title key,
        // give the app_name string.
        String title = null;
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        return title == null ? getResources().getString(R.string.app_name) : title;
    }

    /**
     * 外部调用，设置Toolbar标题
     *
     * @param text 标题内容
     */
    protected void setTitleText(String text) {
        // Ignores null or empty text, and does nothing on @ContentView pages or before initToolbar
        // ran, where titleView is still null.
        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * 打开进度对话框
     *
     * @param msg 提示消息
     */
    public void showLoadingDialog(String msg) {
        // One dialog is made lazily and reused; back cancels it, an outside touch does not, and
        // its dismiss listener clears the field so the next call builds a new one.
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(getContext(), R.style.photo_words_dialog);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only the dialog currently held, once no longer showing, may clear the field,
                    // so a late dismiss from a replaced dialog leaves the newer one in place.
                    if (progressDialog == dialog && !progressDialog.isShowing()) {
                        progressDialog = null;
                    }
                }
            });
        }
        progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the text of a TextView of the page (an empty text for null); does nothing without a view.
     */
    public void setText(int viewId, CharSequence text) {
        // Nothing happens when there is no view yet or any more, or when the id is missing or is
        // not a TextView.
        View view = getView() == null ? null : getView().findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /**
     * Shows (VISIBLE) or hides (GONE) a view of the page.
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getView() == null ? null : getView().findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 将 dp 值转换为像素值
     *
     * @param dps dp值
     * @return 像素值
     */
    int toPixels(int dps) {
        return AppUtil.dpToPx(context, dps);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 隐藏软键盘
     */
    protected final void hideKeyboard() {

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the decor view's window token, which covers whichever
        // view has focus.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘，同时获取焦点
     *
     * @param view
     */
    protected final void showKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && imm.isActive()) {
            // Focus comes first because the input method shows for the focused view; SHOW_FORCED
            // keeps the keyboard up until it is hidden explicitly.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 监听软键盘的显示状态
     *
     * @param view 获取状态变化的视图
     * @return 返回创建的 GlobalLayoutListener
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener watchKeyboard(final View view) {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                // Example: root height 1920, visible frame 72 to 1080 and offset 0 give 1920 -
                // 1008 - 0 = 912, above a threshold of 72, so shown; with the frame back at 72 to
                // 1920 the gap is 72, not above 72, so hidden.
                int heightDifference = view.getRootView().getHeight() - (rect.bottom - rect.top) - statusBarOffset;

                // Recorded once, at the first gap above the threshold (912 - 72 = 840 in the
                // example), and kept afterwards.
                if (keyboardHeight == 0 && heightDifference > keyboardThreshold) {
                    keyboardHeight = heightDifference - keyboardThreshold;
                }

                // The flag makes each callback fire only on a change of state, not on every layout
                // pass while the keyboard stays up or down.
                if (keyboardShown) {
                    if (heightDifference <= keyboardThreshold) {
                        keyboardShown = false;
                        onKeyboardHidden();
                    }
                } else {
                    if (heightDifference > keyboardThreshold) {
                        keyboardShown = true;
                        onKeyboardShown();
                    }
                }
            }
        };

        // Each call registers a new listener and overwrites keyboardListener; remove it with
        // removeKeyboardListener, passing the returned listener and the same view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        return keyboardListener;
    }

    protected final void removeKeyboardListener(final View rootView, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The method exists from API 16; older versions offer the same removal under the name
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    protected void onKeyboardHidden() {
    }

    protected void onKeyboardShown() {
    }
}
