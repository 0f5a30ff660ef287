package com.zensavan.goldtrading.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.common.PushMsgClickedListener;
import com.zensavan.goldtrading.common.TypeName;
import com.zensavan.goldtrading.common.onBackKeyListener;
import com.zensavan.goldtrading.fragment.TradeContainerFragment;
import com.zensavan.goldtrading.utils.AnalyticsUtils;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.PreferenceUtils;
import com.zensavan.goldtrading.utils.ScreenStateMonitor;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有activity的基类,完成标题头的遮盖布局,以及trade用户退出登录 <br/>
 */
public abstract class BaseActivity extends AppCompatActivity implements
        PushMsgClickedListener, ScreenStateMonitor.ScreenStateCallback {

    protected RelativeLayout toolbar;
    protected TextView titleView;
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
    private TextView titleTextView ;
    private LinearLayout titleLayout ;
    private TextView rightTextView ;
    private ImageView rightImageView ;
    private View backArrow ;
    private PagedActivityCallback tabSelectListener ;
    /**
     * Listeners are never removed, and getBackKeyListeners returns this same list.
     */
    private List<onBackKeyListener> backKeyListeners=new ArrayList<>();
    public void addOnBackKeyListener( onBackKeyListener listener){
        backKeyListeners.add(listener);
    }
    public List<onBackKeyListener> getBackKeyListeners(){
        return backKeyListeners ;
    }

    private ScreenStateMonitor screenStateMonitor = new ScreenStateMonitor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
        // Paired with finishActivity in onDestroy. The AppManager entry lives as long as the
        // activity does.
        AppManager.INSTANCE.addActivity(BaseActivity.this);
        activityContext = this ;

        inflater = LayoutInflater.from(this);
        // The page is inflated without a parent, so layout params on the root element of
        // common_page_layout are not applied. Subclass content goes into id_content, below the
        // toolbar.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.common_page_layout, null);
        
        toolbar = (RelativeLayout) rootLayout.findViewById(R.id.id_toolbar);
        contentLayout = (FrameLayout) rootLayout.findViewById(R.id.id_content);
        // Paired with unregister in onDestroy.
        screenStateMonitor.register(this);

        //跟踪移动端启动，推送
        PushAgent.getInstance(DeviceConfig.context).onAppStart();
    }
    public void setToolbarBackgroundColor(int color){
        if(toolbar!=null){
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarBackgroundResource(int id){
        if(toolbar!=null){
            toolbar.setBackgroundResource(id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The time is recorded only when the whole app leaves the foreground. Switching between
        // the app's own activities does not set it.
        if(!DensityUtils.isAppInForeground(BaseActivity.this)){
            //只要程序进入后台，就用该变量记录该时间，该变量只会被赋值，不会被清空
            LogUtils.debug("BaseActivity : " + BaseActivity.this, "正从前台到后台");
            stopTime = System.currentTimeMillis();
            inBackground = true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.PageTracker.onPagePause(BaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.PageTracker.onPageResume(this);

        // The push click listener follows whichever activity resumed most recently.
        GoldApplication.getInstance().setPushMsgClickedListener(this);
        // The background case is checked first. When both flags are set, only this branch runs and
        // only inBackground is reset.
        if (inBackground) {
            LogUtils.debug("BaseActivity : " + BaseActivity.this, "已经从后台恢复");
            long startTime = System.currentTimeMillis();
            LogUtils.debug("BaseActivity : " + BaseActivity.this, "从后台恢复的时间是:" + (startTime - stopTime) / 1000 + "s");
            // 30 * 60 * 1000 = 1,800,000 ms, so the trade session is cleared after 30 minutes or
            // more away. The logout broadcast goes out only when MainActivity is currently showing
            // the trade container.
            if (startTime - stopTime >= 30 * 60 * 1000) {
                if (GoldApplication.getInstance().getTradeConfig().getCurrentSession() != null) {
                    GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
                }
                if (this instanceof MainActivity) {
                    MainActivity activity = (MainActivity) this;
                    if (activity.getCurrentFragment() instanceof TradeContainerFragment) {
                        LogUtils.debug("baseactivity:","发送广播到交易容器，通知交易已登出");
                        //发送广播(通知关闭交易fragment到登录。如果原先在交易的话)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(
                                "com.zensavan.goldtrading.action.TRADE_LOGOUT"));
                    }
                }
            }
            inBackground = false;
        } else if (screenLocked) {
            LogUtils.debug("BaseActivity : " + BaseActivity.this, "已经从锁屏恢复");
            long startTime = System.currentTimeMillis();
            LogUtils.debug("BaseActivity : " + BaseActivity.this, "从锁屏恢复的时间是:" + (startTime - lockTime) / 1000 + "s");
            // Same 30 minute limit as the background case, measured from the time the screen was
            // locked.
            if (startTime - lockTime >= 30 * 60 * 1000) {
                if (GoldApplication.getInstance().getTradeConfig().getCurrentSession() != null) {
                    GoldApplication.getInstance().getTradeConfig().clearCurrentSession();
                }
                if (this instanceof MainActivity) {
                    MainActivity activity = (MainActivity) this;
                    if (activity.getCurrentFragment() instanceof TradeContainerFragment) {
                        LogUtils.debug("baseactivity:","发送广播到交易容器，通知交易已登出");
                        //发送广播(通知关闭交易fragment到登录。如果原先在交易的话)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(
                                "com.zensavan.goldtrading.action.TRADE_LOGOUT"));
                    }
                }
            }
            screenLocked = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        screenStateMonitor.unregister();
        l.c(getApplicationContext()).c();
        AppManager.INSTANCE.finishActivity(BaseActivity.this);
    }


    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenLocked() {// 锁屏了
        LogUtils.debug("BaseActivity : " + BaseActivity.this, "界面已锁屏");
        // Read in onResume to measure how long the screen stayed locked.
        lockTime = System.currentTimeMillis();
        screenLocked = true;
    }

    @Override
    public void onScreenUnlocked() {// 解锁了

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.toolbar_menu_item:
                // The toolbar item is handled here only for refreshable pages; otherwise it goes
                // to the default handling.
                if (isRefreshable()) {
                    onToolbarItemClicked(item);
                    handled = true;
                } else {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every subclass layout is wrapped in the common page. Removing old views first means a
        // second call replaces the content instead of stacking it. This must run after onCreate,
        // because contentLayout and inflater are set there.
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
     * The toolbar view references are null until this runs. Helpers that check for null do nothing
     * before setContentView is called.
     */
    private void initViews() {
        LogUtils.debug("baseac", "initView: " );
        titleLayout = (LinearLayout)toolbar.findViewById(R.id.page_title);
        titleTextView = (TextView)toolbar.findViewById(R.id.page_title_tv);
        backArrow = toolbar.findViewById(R.id.iv_back_arrow);
        rightTextView = (TextView)toolbar.findViewById(R.id.tv_right);
        rightImageView = (ImageView)toolbar.findViewById(R.id.iv_right) ;
        titleView = titleTextView;
        // Uses getTitleText(). With no "title" extra this is null, and the TextView shows empty
        // text.
        titleTextView.setText(this.getTitleText());
        LogUtils.debug("baseac getcu", "initView: " + this.getTitleText());
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * A null or empty name hides the text but still replaces the click handler. A null listener
     * makes clicks do nothing.
     */
    public void setRightText(String name , final ActionClickListener listener){

        if(rightTextView!=null){
            if(!TextUtils.isEmpty(name)){
                rightTextView.setVisibility(View.VISIBLE);
            }else{
                rightTextView.setVisibility(View.GONE);
            }
            rightTextView.setText(name);
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onClick2(v);
                    }
                }
            });
        }
    }
    public void setRightIcon(int resId , final ActionClickListener listener){
        if(rightImageView!=null){
            // Resource id 0 hides the icon and leaves the previous image in place.
            if(resId==0){
                rightImageView.setVisibility(View.GONE);
            }else{
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageResource(resId);
            }
            rightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onClick2(v);
                    }
                }
            });
        }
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
     * Disabling hides the back arrow, but enabling again does not show it. onBackPressed checks
     * the flag even when the arrow was never created.
     */
    public void setBackKeyDisabled(boolean backKeyDisabled){
        this.backKeyDisabled = backKeyDisabled;
        if(backKeyDisabled && backArrow!=null){
            backArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses may override this. A non-empty value here takes priority over the activity title
     * in onTitleChanged.
     */
    protected CharSequence getTitleText() {
        return this.getIntent().getStringExtra("title");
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
        if(TextUtils.isEmpty(getTitleText())){
            if(titleTextView!=null){
                titleTextView.setText(title);
            }
        }
    }

    public void setTabs(int checkedIndex , TypeName...names ){
        // Tabs replace the title, so the title area is hidden and its text cleared.
        titleLayout.setVisibility(View.GONE );
        titleTextView.setText("");
        if(names!=null) {
            // Every tab is 70 dp wide, converted to pixels.
            int width = DensityUtils.dip2px(this , 70);
            for (int i = 0 ; i < names.length ; i++) {
                TypeName type = names[i];
                RadioButton tab = new RadioButton(getActivityContext());
                tab.setLayoutParams(new RadioGroup.LayoutParams(width,
                        RadioGroup.LayoutParams.WRAP_CONTENT));
                tab.setGravity(Gravity.CENTER);
                tab.setButtonDrawable(android.R.color.transparent);
                tab.setTextColor(getResources().getColorStateList(R.color.tab_corners_textcolor));
                // The dimension is already in pixels, so the unit passed is PX to avoid scaling it
                // twice.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_24));
                tab.setText(type.getName());
                tab.setTag(type.getType());

                // With a single tab, i == 0 wins and it gets the left-rounded background.
                if(i==0){
                    tab.setBackgroundResource(R.drawable.tab_corners_bg_left);
                }else if (i==names.length-1){
                    tab.setBackgroundResource(R.drawable.tab_corners_bg_right);
                }else{
                    tab.setBackgroundResource(R.drawable.tab_corners_bg_middle );
                }
                tab.setOnCheckedChangeListener(tabCheckListener);
            }
        }
    }
    private CompoundButton.OnCheckedChangeListener tabCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button reports; the uncheck of the previous one is ignored.
            // The tag set in setTabs is passed as the type name.
            if(tabSelectListener!=null&&isChecked) {
                tabSelectListener.onTabSelected((String) buttonView.getTag());
            }
        }
    };

    public void setTabSelectListener(PagedActivityCallback tabSelectListener){
        this.tabSelectListener = tabSelectListener;
    }
    public void showProgressDialog(final String msg) {
        // The message is applied only when a new dialog is built. A call while one already exists
        // shows it again with the old text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BaseActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(msg);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss or cancel makes the next call build a fresh
                    // dialog.
                    progressDialog = null;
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

    @Override
    public void onBackPressed() {
        // Order matters: the disabled flag comes first, then listeners in the order they were
        // added (the first one returning true consumes the key), then shouldInterceptBack.
        if(backKeyDisabled){
            return ;
        }
        for(onBackKeyListener listener :getBackKeyListeners()){
            if(listener.onBackKey()){
                return ;
            }
        }
        if(!shouldInterceptBack()) {
            super.onBackPressed();
        }
    }

    protected boolean shouldInterceptBack(){
        return false ;
    }

    //子类可以重写该方法, 以是否能够提供刷新能力
    protected boolean isRefreshable() {
        return false;
    }

    // 设置icon的样式
    protected void refreshMenu(Menu menu) {
        // Only refreshable pages get the refresh icon.
        if (isRefreshable()) {
            menu.findItem(R.id.toolbar_menu_item).setIcon(
                    R.mipmap.icon_refresh);
        }
    }

    // 返回Menu的资源文件
    protected int getMenuResId() {
        return R.menu.simple_toolbar_menu;
    }

    // 点击item的风格是刷新,子页面刷新页面数据
    private void onToolbarItemClicked(MenuItem item) {
        ScreenUtils.animateRefreshItem(this, item);
        onMenuRefresh();
    }

    // 供子类实现,刷新该页面
    protected void onMenuRefresh() {

    }

    int getAdjustedSize(int dimens) {
        return ColorUtils.getColor(this, dimens);
    }

    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public void onPushMsgClick() {
        HashMap pushMsg = (HashMap) PreferenceUtils.readObject(this, "file_youmeng_push_msg");

        if (pushMsg == null) {
        }

    }

    public boolean isInBackground() {
        return inBackground;
    }

    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // The decor view's token hides the keyboard whatever view has focus.
            View localView = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    protected final void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput, because the input method shows only for a
        // focused view.
        if (imm != null && imm.isActive()) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initStatusBar() {
        // On KitKat the status bar is translucent. From Lollipop that flag is cleared, and the app
        // instead draws a transparent status bar with content laid out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        int x = 0;
        int statusBarHeight = 0;
        // Reads the status bar height through reflection on the internal resource class. Any
        // failure gives 0.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public interface ActionClickListener{
        void onClick2(View view);
    }
    public interface PagedActivityCallback{
        void onTabSelected(String typeName) ;
    }
}
