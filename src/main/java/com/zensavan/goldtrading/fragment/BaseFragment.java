/*
 * Common base for the app's fragments. It builds each page once from a shared layout holding a
 * toolbar and a content frame, and caches that root so later onCreateView calls reuse it after
 * detaching it from any old parent. Subclasses plug in through createContentView, initView,
 * initListeners and then initData, in that order, plus hooks for refresh and for the keyboard
 * showing or hiding. It also manages a progress dialog, an optional refresh menu item, and
 * soft-keyboard detection through a global layout listener that compares the visible frame height
 * with the window height.
 */
package com.zensavan.goldtrading.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;

/**
 * Base fragment
 */
public abstract class BaseFragment extends Fragment {
    protected RelativeLayout toolbar;
    private TextView titleView;
    private FrameLayout contentLayout;
    private ProgressDialog progressDialog;
    private View rootView;
    private boolean refreshEnabled = false;
    /**
     * windowHeight and statusBarHeight are sampled once when the root view is first built and are
     * then used as thresholds by the keyboard listener.
     */
    private int windowHeight;
    private int statusBarHeight;
    private int keyboardHeight;
    private boolean keyboardVisible;
    protected OnGlobalLayoutListener globalLayoutListener;
    private View backArrow;
    /**
     * Set in onAttach and never cleared, it backs the getContext override below.
     */
    private Context hostContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing through a transaction does not trigger onPause or onResume, so they
        // are called directly here so that subclass resume logic runs when BaseContainerFragment
        // shows a cached child.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        l.c(getContext().getApplicationContext()).c();

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs the init hooks; later calls return the same view
        // with its state kept.
        if (rootView == null) {
            windowHeight = ScreenUtils.getWindowHeight(GoldApplication.getInstance());
            statusBarHeight = ScreenUtils.getStatusBarHeight(GoldApplication.getInstance());
            rootView = inflater.inflate(R.layout.common_page_layout, container, false);
            initToolbar(rootView);
            initView(rootView);
            initListeners();
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before the framework adds it again; without this, re-adding it fails.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * To create fragment specified content view
     *
     * @param inflater inflater used to inflate desired layout
     * @return caller should return detailed view
     */
    protected abstract View createContentView(LayoutInflater inflater);

    /**
     * Initialize tool bar and content view
     *
     * @param parentView parent view
     */
    private void initToolbar(View parentView) {
        toolbar = (RelativeLayout) parentView.findViewById(R.id.id_toolbar);
        contentLayout = (FrameLayout) parentView.findViewById(R.id.id_content);
        // The frame is emptied before the subclass view is added, so it holds exactly one content
        // view.
        contentLayout.removeAllViews();
        contentLayout.addView(createContentView(LayoutInflater.from(getContext())));

        titleView = (TextView) toolbar.findViewById(R.id.page_title_tv);
        backArrow = toolbar.findViewById(R.id.iv_back_arrow);
        // The title comes from getTitleText, and the back arrow starts hidden until a subclass
        // shows it.
        titleView.setText(getTitleText());
        hideBackArrow();
    }

    public void setToolbarColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarBackground(int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    protected abstract void initView(View parentView);

    protected void initData() {

    }

    protected void initListeners() {

    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void hideBackArrow() {
        if (toolbar != null) {
            backArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first stops items contributed by the activity or another fragment from staying
        // next to this page's menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(getMenuResId(), menu);
        ScreenUtils.tintMenu(getActivity(), menu);
        addRefreshMenuItem(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.toolbar_menu_item:
                // With refresh disabled, the shared menu item falls through to the default
                // handling.
                if (refreshEnabled) {
                    onRefreshClicked(item);
                    handled = true;
                } else {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    protected void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    protected void addRefreshMenuItem(Menu menu) {
        if (refreshEnabled) {
            // The menu from getMenuResId must contain toolbar_menu_item whenever refresh is
            // enabled, otherwise findItem returns null and this call throws.
            menu.findItem(R.id.toolbar_menu_item).setIcon(R.mipmap.icon_refresh);
        }
    }


    protected int getMenuResId() {
        return R.menu.simple_toolbar_menu;
    }

    private void onRefreshClicked(MenuItem menuItem) {
        ScreenUtils.tintMenu(getActivity(), menuItem);
        onRefresh();
    }

    /**
     * Invoked when refresh item clicked
     */
    public void onRefresh() {
    }

    protected CharSequence getTitleText() {
        CharSequence title = null;
        // A "title" argument wins; with no arguments, or no such key, the app name is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
        if (title == null) {
            title = getResources().getString(R.string.app_name);
        }
        return title;
    }

    /**
     * Set title
     *
     * @param title title
     */
    protected void setTitle2(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    /**
     * Show progress dialog
     */
    public void showProgress(String msg) {
        // The dialog is created only when none exists, so msg is ignored while one is showing; the
        // dismiss listener clears the field so the next call builds a fresh dialog with the new
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(msg);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    progressDialog = null;
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Dismiss progress dialog
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Convert dp unit to px unit
     *
     * @param dpValue dp unit
     * @return px unit
     */
    int toPx(int dpValue) {
        // Requires the fragment to have been attached, because hostContext is set only in
        // onAttach.
        return ColorUtils.dpToPx(hostContext, dpValue);
    }

    @Override
    public Context getContext() {
        return hostContext;
    }

    /**
     * Hide the soft input keyboard.
     */
    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Uses the activity's decor view token, so the keyboard closes whichever view in the
            // window holds focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Show the soft input keyboard for the given view.
     */
    protected final void showKeyboard(View editTextBox) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Focus is requested first so the input method targets this box.
            editTextBox.requestFocus();
            imm.showSoftInput(editTextBox, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Register a keyboard listener to monitor changes to the visibility of the soft input keyboard.
     */
    protected final OnGlobalLayoutListener registerKeyboardListener(final View view) {
        globalLayoutListener = new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                // heightDiff is the root height minus the visible frame height minus the status
                // bar height; e.g. a root of 1920, a visible frame of 1100 and a status bar of 60
                // give 760.
                int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top) - statusBarHeight;
                // keyboardHeight is recorded once, on the first pass where heightDiff exceeds
                // windowHeight; with 760 against a windowHeight of 200 it becomes 560 and is never
                // updated again.
                if (keyboardHeight == 0 && heightDiff > windowHeight) {
                    keyboardHeight = heightDiff - windowHeight;
                }
                // The state flips only when heightDiff crosses windowHeight, so each hook fires
                // once per change rather than on every layout pass.
                if (keyboardVisible) {
                    if (heightDiff <= windowHeight) {
                        keyboardVisible = false;
                        onKeyboardHide();
                    }
                } else {
                    if (heightDiff > windowHeight) {
                        keyboardVisible = true;
                        onKeyboardShow();
                    }
                }
            }
        };
        // The listener is also returned so the caller can later pass it, with the same view, to
        // unregisterKeyboardListener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    protected final void unregisterKeyboardListener(final View view, OnGlobalLayoutListener globalLayoutListener) {
        // API 16 added removeOnGlobalLayoutListener; older releases only have the earlier method
        // name.
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    protected void onKeyboardShow() {
    }

    protected void onKeyboardHide() {
    }


}
