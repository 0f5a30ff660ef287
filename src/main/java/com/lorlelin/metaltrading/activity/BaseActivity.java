package com.lorlelin.metaltrading.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.common.PushMsgClickedListener;
import com.lorlelin.metaltrading.common.TypeName;
import com.lorlelin.metaltrading.common.onBackKeyListener;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.fragment.TradeContainerFragment;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.ScreenStateMonitor;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 所有activity的基类: wraps the subclass layout in common_page_layout under a title bar (back
 * arrow, title, a right-hand text and icon action), keeps the activity stack, shows the progress
 * dialog and clears the trade session after 30 minutes in the background or behind the lock
 * screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        PushMsgClickedListener, ScreenStateMonitor.ScreenListener {

    /**
     * Resource id that hides a right-hand icon.
     */
    public static final int NO_ICON = 0;

    protected RelativeLayout toolbar;
    protected TextView titleView;
    /**
     * The same title TextView as titleView, under the names the screens use.
     */
    protected TextView titleText;
    protected TextView toolbarTitle;
    protected TextView titleTv;
    /**
     * The title bar (same view as toolbar) and the page root (title bar plus content).
     */
    protected View titleBar;
    protected View rootView;
    /**
     * Screen helpers of the older code (services, image loader, toasts, login check), made in
     * onCreate. m, mBaseData, mManager and mApp are the same object under the names those
     * screens use.
     */
    public BaseData m;
    protected BaseData mBaseData;
    protected BaseData mManager;
    protected BaseData mApp;
    private boolean backKeyDisabled = false;

    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private FrameLayout contentLayout;
    private ProgressDialog progressDialog;
    private Context activityContext;
    private boolean inBackground = false; // app的生命周期在前后台时
    // app的生命周期在锁屏再开启时
    private boolean screenLocked = false;
    // activity进入后台的时间
    private long stopTime = -1;
    // activity进入锁屏页面的时间
    private long lockTime = -1;
    // 任一activity最近一次恢复的时间
    private static long lastResumeTime = -1;
    protected TextView titleTextView;
    private View titleLayout;
    private TabCallback tabCallback;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View backArrow;
    private boolean foreground;

    /**
     * Listeners are never removed, and getBackKeyListeners returns this same list.
     */
    private List<onBackKeyListener> backKeyListeners = new ArrayList<>();

    public void addOnBackKeyListener(onBackKeyListener listener) {
        backKeyListeners.add(listener);
    }

    public List<onBackKeyListener> getBackKeyListeners() {
        return backKeyListeners;
    }

    private ScreenStateMonitor screenStateMonitor = new ScreenStateMonitor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
        // Paired with finishActivity in onDestroy.
        AppManager.INSTANCE.addActivity(BaseActivity.this);
        activityContext = this;

        inflater = LayoutInflater.from(this);
        // Subclass content goes into id_content, below the toolbar.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.common_page_layout, null);
        toolbar = (RelativeLayout) rootLayout.findViewById(R.id.id_toolbar);
        contentLayout = (FrameLayout) rootLayout.findViewById(R.id.id_content);
        titleBar = toolbar;
        rootView = rootLayout;
        try {
            m = new BaseData(this);
        } catch (RuntimeException e) {
            // Only the older screens use these helpers; a failure here must not stop the others.
            e.printStackTrace();
        }
        mBaseData = m;
        mManager = m;
        mApp = m;
        // Paired with stopListening in onDestroy.
        screenStateMonitor.startListening(this);
        // Screens of the older code name their layout with xutils' @ContentView (on the class or a
        // superclass): it is set here and their views and clicks injected, as BaseFragment does.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(ContentView.class)) {
                x.view().inject(this);
                break;
            }
        }

        //跟踪移动端启动，推送
        PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarBackgroundResource(int id) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The time is recorded only when the whole app leaves the foreground.
        if (!AppUtil.isAppForeground(BaseActivity.this)) {
            DebugLog.debug("BaseActivity : " + BaseActivity.this, "正从前台到后台");
            stopTime = System.currentTimeMillis();
            inBackground = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
        AnalyticsTracker.pauseActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        AnalyticsTracker.resumeActivity(this);

        // The push click listener follows whichever activity resumed most recently.
        GoldApplication.getInstance().setPushMsgClickedListener(this);
        if (inBackground) {
            clearTradeSessionAfter(stopTime);
            inBackground = false;
        } else if (screenLocked) {
            // A page resumed after the lock means the user came back meanwhile.
            if (lastResumeTime < lockTime) {
                clearTradeSessionAfter(lockTime);
            }
            screenLocked = false;
        }
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * 30 * 60 * 1000 ms away clears the trade session. The logout broadcast goes out only when
     * MainActivity is showing the trade container.
     */
    private void clearTradeSessionAfter(long since) {
        long now = System.currentTimeMillis();
        DebugLog.debug("BaseActivity : " + this, "恢复的时间是:" + (now - since) / 1000 + "s");
        if (now - since >= 30 * 60 * 1000) {
            if (GoldApplication.getInstance().getTradeConfig().getCurrentSession() != null) {
                GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
            }
            if (this instanceof MainActivity) {
                MainActivity activity = (MainActivity) this;
                if (activity.getCurrentFragment() instanceof TradeContainerFragment) {
                    //发送广播(通知关闭交易fragment到登录。如果原先在交易的话)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(
                            "com.lorlelin.metaltrading.action.TRADE_LOGOUT"));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        screenStateMonitor.stopListening();
        Glide.with(getApplicationContext()).onDestroy();
        AppManager.INSTANCE.finishActivity(BaseActivity.this);
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {// 锁屏了
        // Read in onResume to measure how long the screen stayed locked.
        lockTime = System.currentTimeMillis();
        screenLocked = true;
    }

    @Override
    public void onUserPresent() {// 解锁了
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_menu_item && (isRefreshable() || isTitleNeedRefresh()
                || (tabCallback != null && tabCallback.isRefreshEnabled()))) {
            // The toolbar item is handled here only for refreshable pages.
            onToolbarItemClicked(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every subclass layout is wrapped in the common page; a second call replaces the content.
        contentLayout.removeAllViews();
        inflater.inflate(layoutResID, contentLayout);
        super.setContentView(rootLayout);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        super.setContentView(rootLayout);
        initViews();
    }

    /**
     * The toolbar view references are null until this runs. Helpers that check for null do
     * nothing before setContentView is called.
     */
    private void initViews() {
        titleLayout = toolbar.findViewById(R.id.page_title);
        titleTextView = (TextView) toolbar.findViewById(R.id.page_title_tv);
        backArrow = toolbar.findViewById(R.id.iv_back_arrow);
        rightTextView = (TextView) toolbar.findViewById(R.id.tv_right);
        rightImageView = (ImageView) toolbar.findViewById(R.id.iv_right);
        titleView = titleTextView;
        titleText = titleTextView;
        toolbarTitle = titleTextView;
        titleTv = titleTextView;
        if (!isTitleBarEnabled()) {
            toolbar.setVisibility(View.GONE);
        }
        if (titleTextView != null) {
            titleTextView.setText(getTitleText());
        }
        if (backArrow != null) {
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Right-hand text action. A null or empty name hides the text but still replaces the click
     * handler; a null listener makes clicks do nothing.
     */
    public void setRightText(String name, final ActionListener listener) {
        if (rightTextView != null) {
            rightTextView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            rightTextView.setText(name);
            rightTextView.setOnClickListener(wrap(listener));
        }
    }

    /**
     * Right-hand icon action. NO_ICON (0) hides the icon.
     */
    public void setRightIcon(int resId, final ActionListener listener) {
        if (rightImageView != null) {
            if (resId == NO_ICON) {
                rightImageView.setVisibility(View.GONE);
            } else {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(resId);
            }
            rightImageView.setOnClickListener(wrap(listener));
        }
    }

    public void setRightAction(String name, ActionListener listener) {
        setRightText(name, listener);
    }

    public void setRightAction(int iconResId, ActionListener listener) {
        setRightIcon(iconResId, listener);
    }

    public void setRightButton(int iconResId, ActionListener listener) {
        setRightIcon(iconResId, listener);
    }

    public void setTitleRightIcon(int iconResId, ActionListener listener) {
        setRightIcon(iconResId, listener);
    }

    public void addAction(String name, ActionListener listener) {
        setRightText(name, listener);
    }

    public void addMenuAction(String name, ActionListener listener) {
        setRightText(name, listener);
    }

    public void addActionButton(String name, ActionListener listener) {
        setRightText(name, listener);
    }

    /**
     * Shows or hides the right-hand text action and enables or disables it.
     */
    public void setRightActionState(int visibility, boolean enabled) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
            rightTextView.setEnabled(enabled);
        }
    }

    private View.OnClickListener wrap(final ActionListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v);
                }
            }
        };
    }

    /**
     * toolbar is set in onCreate, so calling this earlier throws a NullPointerException.
     */
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Disabling hides the back arrow, but enabling again does not show it.
     */
    public void setBackKeyDisabled(boolean backKeyDisabled) {
        this.backKeyDisabled = backKeyDisabled;
        if (backKeyDisabled && backArrow != null) {
            backArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The title shown in the bar: the "title" extra of the intent, else getPageTitle(). A
     * non-empty value here takes priority over the activity title in onTitleChanged.
     */
    protected CharSequence getTitleText() {
        String title = getIntent() == null ? null : getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return getPageTitle();
    }

    /**
     * Subclasses may name their page here; null leaves the activity title.
     */
    protected CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the toolbar views exist and the activity title can fill them.
        if (!isChild()) {
            onTitleChanged(getTitle(), getTitleColor());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The activity title is shown only when getTitleText() gives nothing.
        if (TextUtils.isEmpty(getTitleText())) {
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
        }
    }

    public void showProgressDialog(final String msg) {
        // The message is applied only when a new dialog is built.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BaseActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(msg);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The next call builds a fresh dialog.
                    if (progressDialog == dialog && !progressDialog.isShowing()) {
                        progressDialog = null;
                    }
                }
            });
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    /**
     * The progress dialog without a message.
     */
    public void showProgress() {
        showProgressDialog(null);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The disabled flag comes first, then listeners in the order they were added (the first
        // one returning true consumes the key), then handleBackPress.
        if (backKeyDisabled) {
            return;
        }
        for (onBackKeyListener listener : getBackKeyListeners()) {
            if (listener.onBackKey()) {
                return;
            }
        }
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the subclass consumed the back key.
     */
    public boolean handleBackPress() {
        return false;
    }

    //子类可以重写该方法, 以是否能够提供刷新能力
    protected boolean isRefreshable() {
        return false;
    }

    // 设置icon的样式
    protected void refreshMenu(Menu menu) {
        if (isRefreshable()) {
            menu.findItem(R.id.toolbar_menu_item).setIcon(R.mipmap.icon_refresh);
        }
    }

    // 返回Menu的资源文件
    protected int getMenuResId() {
        return R.menu.simple_toolbar_menu;
    }

    // 点击item的风格是刷新,子页面刷新页面数据
    private void onToolbarItemClicked(MenuItem item) {
        ViewUtils.showRefreshAnimation(this, item);
        onMenuRefresh();
    }

    // 供子类实现,刷新该页面
    protected void onMenuRefresh() {
        onRefresh();
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public Context getContext() {
        return activityContext;
    }

    @Override
    public void onPushMsgClick() {
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isForeground() {
        return foreground;
    }

    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // The decor view's token hides the keyboard whatever view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    protected final void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void setupStatusBar() {
        // From Lollipop the app draws a transparent status bar with content laid out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // ------------------------------------------------------------------ title bar

    /**
     * Subclasses return false to hide the title bar when the content is set.
     */
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Hides the title bar: the page draws its own (back arrow and title in its layout). The
     * screens call this under several names.
     */
    public void hideTitleBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected void initStatusBar() {
        hideTitleBar();
    }

    protected void initWindow() {
        hideTitleBar();
    }

    protected void initWindowStyle() {
        hideTitleBar();
    }

    protected void setupWindow() {
        hideTitleBar();
    }

    protected void setTranslucentStatus() {
        hideTitleBar();
    }

    protected void initTitleBar() {
        hideTitleBar();
    }

    protected void initBaseView() {
        hideTitleBar();
    }

    /**
     * A page given a title (WeexEntryActivity's callers pass one) keeps the bar that shows it.
     */
    protected void initBaseViews() {
        if (TextUtils.isEmpty(getTitleText())) {
            hideTitleBar();
        }
    }

    protected void initCommonViews() {
        hideTitleBar();
    }

    protected void setupTitleBar() {
        hideTitleBar();
    }

    /**
     * Shows or hides the back arrow of the title bar.
     */
    public void showBackArrow(boolean show) {
        if (backArrow != null) {
            backArrow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void initToolbar(boolean showBackArrow) {
        showToolbar();
        showBackArrow(showBackArrow);
    }

    /**
     * Replaces the back arrow's image.
     */
    public void setLeftIcon(int resId) {
        if (backArrow instanceof ImageView) {
            ((ImageView) backArrow).setImageResource(resId);
        }
    }

    /**
     * The right-hand text action view of the title bar.
     */
    public TextView getTopRightTextView() {
        return rightTextView;
    }

    public TextView getTitleRightText() {
        return rightTextView;
    }

    public void setViewEnabled(int visibility, boolean enabled) {
        setRightActionState(visibility, enabled);
    }

    /**
     * Replaces the title with a row of tabs (each 70 dp wide); checking one reports its type to
     * the TabCallback. The tab at checkedIndex starts checked.
     */
    public void setTitleTabs(int checkedIndex, TypeName... names) {
        if (titleLayout == null || names == null) {
            return;
        }
        titleLayout.setVisibility(View.GONE);
        if (titleTextView != null) {
            titleTextView.setText("");
        }
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.HORIZONTAL);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                getResources().getDisplayMetrics());
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.WHITE, Color.parseColor("#E8B64C")});
        for (int i = 0; i < names.length; i++) {
            final TypeName type = names[i];
            RadioButton tab = new RadioButton(this);
            tab.setId(View.generateViewId());
            tab.setLayoutParams(new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.WRAP_CONTENT));
            tab.setGravity(Gravity.CENTER);
            tab.setButtonDrawable(android.R.color.transparent);
            tab.setTextColor(textColors);
            tab.setText(type.getName());
            tab.setTag(type.getType());
            tab.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked tab reports.
                    if (isChecked && tabCallback != null) {
                        tabCallback.selectTab((String) buttonView.getTag());
                    }
                }
            });
            group.addView(tab);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbar.addView(group, lp);
        if (checkedIndex >= 0 && checkedIndex < group.getChildCount()) {
            ((RadioButton) group.getChildAt(checkedIndex)).setChecked(true);
        }
    }

    public void setTabCallback(TabCallback tabCallback) {
        this.tabCallback = tabCallback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResId(), menu);
        refreshMenu(menu);
        setupMenu(menu);
        return true;
    }

    /**
     * Subclasses change the toolbar menu item here (title, icon).
     */
    public void setupMenu(Menu menu) {
    }

    /**
     * Whether the toolbar refresh item refreshes this page (onRefresh).
     */
    protected boolean isTitleNeedRefresh() {
        return false;
    }

    /**
     * Toolbar refresh: the current tab page when a TabCallback allows it.
     */
    protected void onRefresh() {
        if (tabCallback != null && tabCallback.isRefreshEnabled()) {
            tabCallback.refreshCurrentFragment();
        }
    }

    // ------------------------------------------------------------------ loading dialog

    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    public void showLoadingDialog(String msg) {
        showProgressDialog(msg);
    }

    public void showMessage(String msg) {
        showProgressDialog(msg);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    // ------------------------------------------------------------------ helpers

    public Context getToastContext() {
        return this;
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public int getColorCompat(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * Sets the text of a TextView of the page (an empty text for null).
     */
    public void setText(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /**
     * Shows (VISIBLE) or hides (GONE) a view of the page.
     */
    public void setVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the fragment into the view viewId, replacing what is there.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int viewId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(viewId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void setBackKeyListener(onBackKeyListener listener) {
        addOnBackKeyListener(listener);
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    /**
     * Starting an activity from here needs FLAG_ACTIVITY_NEW_TASK when this page is no longer in
     * front (in the background or finishing).
     */
    public boolean needsNewTaskFlag() {
        return inBackground || isFinishing() || !foreground;
    }

    /**
     * The login has expired (the app has already logged out): this page closes.
     */
    public void handleLoginExpired() {
        finish();
    }

    public void onLoginExpired() {
        handleLoginExpired();
    }

    // ------------------------------------------------------------------ full screen (video)

    /**
     * Whether the page may turn to landscape full screen.
     */
    protected boolean isFullscreenAllowed() {
        return true;
    }

    public void enterFullScreen() {
        if (!isFullscreenAllowed()) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideTitleBar();
    }

    public void exitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Leaves full screen (back to portrait).
     */
    public void finishBackgroundActivities() {
        exitFullScreen();
    }

    /**
     * Height of the status bar in pixels, 0 when unknown.
     */
    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Tabs in the title bar (setTitleTabs) and the toolbar refresh of a tabbed page.
     */
    public interface TabCallback {
        void selectTab(String tag);

        boolean isRefreshEnabled();

        void refreshCurrentFragment();
    }

    /**
     * Click on a title-bar action.
     */
    public interface ActionListener {
        void onAction(View view);
    }
}
