/*
 * Hosts the app's bottom-tab main screen: it builds one tab per MainTabEnum value, routes incoming
 * intents and push payloads to a tab or to local broadcasts, and logs an analytics event on each
 * tab switch. onCreate wires things up in order: EventBus, the local user-change receiver, a
 * system connectivity receiver, quote caching, the startup requests (update check, ad popup, quote
 * address, official notice), a usage-polling scheduler and the launch-banner fetch. onDestroy
 * undoes each of those registrations and stops polling. Update results come back through callback,
 * and the forced-download file path it builds is rebuilt from the terminalVersion field in
 * onDownloadFinish. While the quote tab is showing, touches are also posted on EventBus.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppConstants;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AdverBean;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.CheckUpdateResult;
import com.lorlelin.metaltrading.bean.EventOfficialMsg;
import com.lorlelin.metaltrading.bean.OfficialFirstBean;
import com.lorlelin.metaltrading.bean.QuoteMqAddresRsp;
import com.lorlelin.metaltrading.bean.UmengBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.ForceDownloadUIHelper;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.common.update.CheckUpdateManager;
import com.lorlelin.metaltrading.common.update.DownloadService;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.PlaceholderPresenter;
import com.lorlelin.metaltrading.presenter.QuoteCachePresenter;
import com.lorlelin.metaltrading.receiver.NetReceiver;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.AppUsageTracker;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.MainFragmentTabHost;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The Main Activity
 */
public class MainActivity extends BaseMvpActivity implements TabHost.OnTabChangeListener,
        ForceDownloadUIHelper.DownloadStatusListener, CheckUpdateManager.ConfirmUpdateCallback {
    private static final String TAG = MainActivity.class.getSimpleName();
    private MainFragmentTabHost tabHost;
    private ImageView startActImage;
    private TextView notiContentText;
    /**
     * Last official-notice response. The look-look click handler reads it to open the announcement
     * page; it stays null until loadOfficialNotice gets a response.
     */
    OfficialFirstBean officialFirstBean;
    private LinearLayout notiMsgLayout;
    private TextView lookLookText;
    private ForceDownloadUIHelper forceDownloadHelper;
    /**
     * Package-visible so ShowGuideClickListener can hide it after starting the guide screen.
     */
    RelativeLayout guideLayout;
    /**
     * Terminal version from the last update check; onDownloadFinish uses it to rebuild the APK
     * path that callback chose.
     */
    private String terminalVersion;
    /**
     * Single-thread scheduler that drives PollTask; it is null whenever polling is stopped and is
     * replaced on each startPolling.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Shared between loadLaunchBanner and the Glide callback in loadBannerImage, which adds the
     * image bytes before caching the bean.
     */
    private BannerBean launchBanner;
    /**
     * Window Y of the tab host, measured lazily by dispatchTouchEvent; 0 means not yet measured.
     */
    int quoteTabTop;

    /**
     * Time of the back press that showed the exit toast; 0 until the first press.
     */
    private long lastBackPressTime = 0;

    /**
     * Registered only with the local broadcast manager; when a user change arrives and someone is
     * logged in, it re-syncs the user's subscriptions.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                if (GoldApplication.getInstance().isLoggedIn()) {
                    GoldTradingApi.syncMySubscription();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // never receives official-message events.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (null != intent) {
            // A launch intent may carry a push payload; only payloads with extra data are routed
            // to a target screen.
            UmengBean data = (UmengBean) intent.getSerializableExtra(MipushTestActivity.PUSH_DATA_KEY);
            if (data != null && data.getExtra() != null) {
                ActivityNavigator.handlePushClick(MainActivity.this, data);
            }
        }

        // register user change broadcast
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(userChangeReceiver, filter);

        IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // System-wide receiver for connectivity changes, unlike the local user-change receiver
        // above; onDestroy must unregister it.
        registerReceiver(netReceiver,intentFilter);

        // Fills the quote cache before the tabs are built; onResume repeats this only if the cache
        // is still empty.
        new QuoteCachePresenter().cacheQuotes();
        initUi();
        // The first PollTask runs with no delay, then once every pollIntervalSeconds.
        startPolling();
        loadLaunchBanner();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(newIntent);
        String action = newIntent.getAction();
        if ("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER".equals(action)) {
            tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
        } else if ("com.lorlelin.metaltrading.action.SIMTRADE_QUOTE_ORDER".equals(action)) {
            tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
        } else if ("com.lorlelin.metaltrading.action.TRADE_LOGIN_EXPIRED".equals(action)) {
            // A login-expired notice moves the user off the trade tab only when that tab is
            // showing; other tabs stay put.
            String tag = tabHost.getCurrentTabTag();
            if (tag.equals(MainTabEnum.TRADE.getTabName())) {
                tabHost.setCurrentTabByTag(MainTabEnum.INFO.getTabName());
            }
        } else if ("com.lorlelin.metaltrading.action.TRADE_OPEN_SUCCESS".equals(action)) {
            // These actions are not handled here; they are re-sent on the local broadcast manager
            // so registered listeners can react.
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        } else if ("com.lorlelin.metaltrading.action.TRADE_AUTH_AGAIN_SUCCESS".equals(action)) {
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        } else if ("com.lorlelin.metaltrading.action.TRADE_LOGOUT".equals(action)) {
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        } else if ("com.lorlelin.metaltrading.action.STRATEGY_TRADE_NOTIFITION".equals(action)) {
            // Strategy actions switch to the trade tab first, then re-broadcast the intent locally
            // for that tab's listeners.
            tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        } else if ("com.lorlelin.metaltrading.action.STRATEGY_SUBSCRIBE".equals(action)) {
            tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        } else if ("com.lorlelin.metaltrading.action.SERVICE_MAIN".equals(action)) {
            tabHost.setCurrentTabByTag(MainTabEnum.SERVICE.getTabName());
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(newIntent);
        }
        if (null != newIntent) {
            // Push payloads are checked on every new intent after the action routing, so one
            // intent can both switch tabs and open a push target.
            UmengBean data = (UmengBean) newIntent.getSerializableExtra(MipushTestActivity.PUSH_DATA_KEY);
            if (data != null && data.getExtra() != null) {
                ActivityNavigator.handlePushClick(MainActivity.this, data);
            }
        }
    }

    @Override
    protected CharSequence getPageTitle() {
        return "主页";
    }

    @Override
    public BasePresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    private void initUi() {
        initViews();
        initRequests();
        onPushMsgClick();
    }

    private void initViews() {
        initWindowStyle();
        boolean debugMode = AppConstants.DEBUG;
        // Views of the official-notice strip, filled by loadOfficialNotice and onEventMainThread.
        notiContentText = (TextView) findViewById(R.id.tv_content);
        notiMsgLayout = (LinearLayout) findViewById(R.id.layout_notimsg);
        lookLookText = (TextView) findViewById(R.id.tv_looklook);
        lookLookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the announcement page only when the notice has a mail id; either way the
                // strip is hidden on every click.
                if (officialFirstBean != null && officialFirstBean.getNotificationMessage() != null
                        && !TextUtils.isEmpty(officialFirstBean.getNotificationMessage().getClient_mail_id())) {
                    ActivityNavigator.openH5Page(MainActivity.this, officialFirstBean.getNotificationMessage().getTitle(),
                            com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/announcement?client_mail_id=")
                                    + officialFirstBean.getNotificationMessage().getClient_mail_id(), false);
                }
                notiMsgLayout.setVisibility(View.GONE);

            }
        });

        tabHost = (MainFragmentTabHost) findViewById(android.R.id.tabhost);
        guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
        startActImage = (ImageView) findViewById(R.id.iv_start_act);
        // setup must run before setupTabs adds tabs; realtabcontent is the container id handed to
        // the tab host.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // setShowDividers exists only from API 11, hence the version guard.
        if (Build.VERSION.SDK_INT > 10) {
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }

        setupTabs();
        // The listener is attached after this initial selection, so selecting the first tab is not
        // logged as a tab change.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);

        String userPhone = GoldApplication.getInstance().getConfig("user.phoneno");
        String isFirstOpenApp = GoldApplication.getInstance().getConfig("PROP_IS_FIRST_OPEN_APP");

        if (!TextUtils.isEmpty(userPhone)) {
            if (!TextUtils.isEmpty(isFirstOpenApp)) {
            }
        }

        // The guide overlay ends up hidden in both branches; the first-open flag is written only
        // when no phone number is stored.
        if (TextUtils.isEmpty(userPhone)) {
            GoldApplication.getInstance().putConfig("PROP_IS_FIRST_OPEN_APP", "1");
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Init the startup requests
     */
    private void initRequests() {
        // Check app update
        checkUpdate();
        showAdverPopup();
        broadcastQuoteUrl();
        loadOfficialNotice();
    }

    /**
     * On the first call it records the PROP_KEY_INTIMACY flag and shows the privacy dialog; once
     * the flag exists it goes straight to the ad popup. Both dialog buttons dismiss the dialog and
     * then request the ad popup, so the popup follows on every path.
     */
    private void showIntimacyDialog() {
        String intimacyOpend = GoldApplication.getInstance().getConfig("PROP_KEY_INTIMACY");

        if (TextUtils.isEmpty(intimacyOpend)) {
            GoldApplication.getInstance().putConfig("PROP_KEY_INTIMACY", "PROP_KEY_INTIMACY");
        } else {
            showAdverPopup();
            return;
        }

        final Dialog dialog = new Dialog(getActivityContext(), R.style.style_dialog);
        dialog.setContentView(R.layout.intimacy_alertdialog);
        // Neither outside touches nor the back key close the dialog, so the only way out is one of
        // the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);

        Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        TextView messageView = (TextView) dialog.findViewById(R.id.msgtv);
        String text = messageView.getText().toString();
        // Character range of the privacy-policy title, brackets included, inside the layout's
        // message text; the span covers exactly that range.
        int index = text.indexOf("《隐私权政策》");
        int end = index + "《隐私权政策》".length();
        SpannableString ss = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openH5Page(MainActivity.this.getActivityContext(), "隐私权政策", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/privacy"), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(android.graphics.Color.parseColor("#FF5886D5"));    //设置文件颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        ss.setSpan(clickableSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same span technique for the registration-agreement title, reusing index and end.
        index = text.indexOf("《注册协议》");
        end = index + "《注册协议》".length();
        ClickableSpan regSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openH5Page(MainActivity.this.getActivityContext(), "注册协议", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/registerProtocol"), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(android.graphics.Color.parseColor("#FF5886D5"));    //设置文件颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        ss.setSpan(regSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the clickable spans are drawn but never receive taps; the
        // transparent highlight hides the pressed background.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());   //开始响应点击事件
        messageView.setHighlightColor(Color.TRANSPARENT);        //设置点击后的颜色为透明

        messageView.setText(ss);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAdverPopup();
            }
        });
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAdverPopup();
            }
        });
        dialog.show();
    }

    private void showAdverPopup() {
        GoldTradingApi.getAdvertisement(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // The response may arrive while the activity is finishing or destroyed; showing a
                // dialog then would fail for lack of a valid window, so it is dropped. isDestroyed
                // exists only from API 17.
                if (MainActivity.this.isFinishing()
                        || (Build.VERSION.SDK_INT >= 17 && MainActivity.this.isDestroyed())) {
                    return;
                }
                final AdverBean adver = JsonParser.getInstance().fromJson(response, AdverBean.class);
                // A popup is shown only for an OK response that names a popup id.
                if (adver != null && adver.isOk() && !TextUtils.isEmpty(adver.getApp_popup_id())) {

                    final Dialog dialog = new Dialog(MainActivity.this.getActivityContext(), R.style.common_adver_dialog);
                    dialog.setContentView(R.layout.dialog_adver_img);
                    dialog.setCanceledOnTouchOutside(true);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams p = window.getAttributes();
                    // A negative y lifts the centred dialog 40 dp above the centre of the screen.
                    p.y = - AppUtil.dpToPx(40);
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(p);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_adver);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.onEventWithName(MainActivity.this, TrackingEvents.popupNoneGoto);

                            // The ad fields are copied into a BannerBean so the tap takes the same
                            // navigation path as a banner tap.
                            BannerBean bean = new BannerBean();
                            bean.setmLinkAddress(adver.getLink_address());
                            bean.setType(adver.getType());
                            bean.setTitle(adver.getName());
                            bean.setParameters(adver.getParameters());

                            ActivityNavigator.handleBannerClick(bean, MainActivity.this, true);

                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            AnalyticsTracker.onEventWithName(MainActivity.this, TrackingEvents.popupNoneClose);
                            dialog.dismiss();

                        }
                    });

                    // Glide loads the picture into the image view asynchronously, so the image can
                    // appear after the dialog is already showing.
                    Glide.with(MainActivity.this.getActivityContext()).load(adver.getPic_url()).into(imageView);

                    dialog.show();
                }
            }
        });
    }

    private void broadcastQuoteUrl() {
        GoldTradingQuotationApi.getQuoteMqAddress(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // The quote server address is broadcast system-wide, not through
                // LocalBroadcastManager, and only when error_no is "0" and an IP is present.
                QuoteMqAddresRsp result = JsonParser.getInstance().fromJson(response, QuoteMqAddresRsp.class);
                if (result != null) {
                    if(result.getError_no().equals("0")){
                        if (!TextUtils.isEmpty(result.getIp())) {
                            sendBroadcast(new Intent("com.lorlelin.metaltrading.action.ALL_QUOTE_CHANGE")
                                    .putExtra("url", result.getIp()));
                        }
                    }
                }
            }
        });

    }

    private void loadOfficialNotice() {
        GoldTradingApi.getOfficialFirst(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // Stored in the field even when the response is not OK, so the look-look handler
                // always sees the latest response.
                officialFirstBean = JsonParser.getInstance().fromJson(response, OfficialFirstBean.class);
                if (officialFirstBean != null && officialFirstBean.isOk()) {
                    if (officialFirstBean.getNotificationMessage() != null && !TextUtils.isEmpty(officialFirstBean.getNotificationMessage().getContent())) {
                        // Every branch leaves the strip hidden; this one only prepares its text,
                        // and onEventMainThread is what makes the strip visible.
                        notiMsgLayout.setVisibility(View.GONE);
                        notiContentText.setText(officialFirstBean.getNotificationMessage().getContent());
                    } else {
                        notiMsgLayout.setVisibility(View.GONE);
                    }
                } else {
                    notiMsgLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. A GONE strip
     * becomes visible and a visible one only gets new text; an INVISIBLE strip stays invisible,
     * though its text still changes.
     */
    public void onEventMainThread(EventOfficialMsg event) {
        if (event != null && !TextUtils.isEmpty(event.getContent())) {
            if (notiMsgLayout != null && notiMsgLayout.getVisibility() == View.VISIBLE) {

            } else {
                if (notiMsgLayout != null) {

                    if (notiMsgLayout.getVisibility() == View.GONE) {
                        notiMsgLayout.setVisibility(View.VISIBLE);
                    }

                }

            }
            notiContentText.setText(event.getContent());
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the quote cache only when QuoteManager holds no quotes.
        if(QuoteManager.getInstance().mQuotes.size()==0){
            new QuoteCachePresenter().cacheQuotes();
        }
        // Logged-in users reload the kline feature on each resume; otherwise the shared state is
        // set to null.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.loadKlineFeature();
        } else {
            GoldApplication.klineFeatureState = null;
        }
        // Refreshes the user profile on every resume.
        loadUserInfo();
    }

    public void loadUserInfo() {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                User user = JsonParser.getInstance().fromJson(response, User.class);
                if (user != null && user.isOk()) {
                    // Only an OK response is merged into the cached user and saved; any other
                    // response leaves the stored profile unchanged.
                    User myUser = ActivityNavigator.updateCachedUser(user);
                    GoldApplication.getInstance().saveUserProfile(myUser);
                }
            }
        });

    }

    private void setupTabs() {
        // Adds one tab per MainTabEnum value in declaration order, so enum index i matches child i
        // of the tab widget that is tagged at the end of the loop.
        MainTabEnum[] enums = MainTabEnum.values();
        int enumsLength = enums.length;
        for (int i = 0; i < enumsLength; i++) {
            MainTabEnum tabEnum = enums[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabEnum.getTabName());
            String title = tabEnum.getTabName();
            Drawable drawable = ColorUtils.getDrawable(this, tabEnum.getTabResId());
            View tabIndicator = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.main_tab_indicator, null);
            TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
            ImageView imageView = (ImageView) tabIndicator.findViewById(R.id.iv_sign_icon);
            // Only the last tab's indicator shows the sign icon; with five enum values that is i
            // == 4.
            if (i == enumsLength - 1) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv.setText(title);
            tabSpec.setIndicator(tabIndicator);
            // The content factory returns a bare empty View; each tab's fragment class is passed
            // separately in addTab below.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            // The trade tab gets an empty Bundle as fragment arguments; every other tab gets null.
            if (MainTabEnum.TRADE.getTabName().equals(tabEnum.getTabName())) {
                tabHost.addTab(tabSpec, tabEnum.getFragmentClass(), new Bundle());
            } else {
                tabHost.addTab(tabSpec, tabEnum.getFragmentClass(), null);
            }

            // Tagging each indicator view with its title lets a tab view be found by name.
            tabHost.getTabWidget().getChildAt(i).setTag(title);
        }

    }

    @Override
    public void onTabChanged(String tabId) {
        // Logs one analytics event per known tab; unknown tags log nothing.
        if (tabId.equals(MainTabEnum.INFO.getTabName())) {

            AnalyticsTracker.onEventWithName(this, TrackingEvents.tabBarNoneHomePage);

        } else if (tabId.equals(MainTabEnum.QUOTE.getTabName())) {

            AnalyticsTracker.onEventWithName(this, TrackingEvents.tabBarNoneMarket);

        } else if (tabId.equals(MainTabEnum.TRADE.getTabName())) {

            AnalyticsTracker.onEventWithName(this, TrackingEvents.tabBarNoneTrade);

        } else if (tabId.equals(MainTabEnum.SERVICE.getTabName())) {

            AnalyticsTracker.onEventWithName(this, TrackingEvents.tabBarNoneService);

        } else if (tabId.equals(MainTabEnum.MY.getTabName())) {

            AnalyticsTracker.onEventWithName(this, TrackingEvents.tabBarNoneMine);

        }


    }

    public void selectTab(int index) {
        tabHost.setCurrentTab(index);
    }

    public void selectTabByTag(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    public Fragment getCurrentFragment() {
        // Finds the fragment whose tag equals the current tab tag; returns null if no fragment is
        // registered under that tag.
        return getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
    }

    private void checkUpdate() {
        CheckUpdateManager manager = new CheckUpdateManager(this, false);
        // This activity is registered as ConfirmUpdateCallback before the check starts, so the
        // result reaches callback.
        manager.setConfirmUpdateCallback(this);
        manager.checkUpdate();
    }

    @Override
    public void callback(CheckUpdateResult result) {
        // Without a download address there is nothing to fetch, so both download paths are
        // skipped.
        if (TextUtils.isEmpty(result.getDownloadAddr())) {
            return;
        }
        // Kept in the field as well, because onDownloadFinish rebuilds the same file path from it.
        String termial_version =terminalVersion= result.getTerminal_version();
        String fileName = getString(R.string.app_name) + ".apk";
        // Update status "1" starts a forced download through ForceDownloadUIHelper; any other
        // status downloads through DownloadService.
        if ("1".equals(result.getUpdateStatus())) {
            {
                if(termial_version==null){
                    termial_version="";
                }
                 // For example, version 2.1.0 gives UPDATE_APK_SAVE_PATH +
                 // "GoldTrading_2.1.0.apk", and a null version gives "GoldTrading_.apk".
                 String saveFilePath = Constants.UPDATE_APK_SAVE_PATH + "GoldTrading" + "_" + termial_version + ".apk";

                forceDownloadHelper = null;
                forceDownloadHelper = new ForceDownloadUIHelper(this, fileName, result.getDownloadAddr(), saveFilePath);
                forceDownloadHelper.setDownloadStatusListener(this);
                forceDownloadHelper.startForceDownload();

            }
        } else {
            // On this path a null version is not replaced with an empty string; it is passed on
            // unchanged.
            DownloadService.startService(this, fileName, result.getDownloadAddr(), termial_version);
        }
    }

    @Override
    public void onDownloadFinish(String downloadFilePath) {
        // Rebuilds the path from terminalVersion instead of using downloadFilePath, so this
        // formula must match the one in callback exactly. After starting the install it exits the
        // app.
        String version = terminalVersion == null ? "" : terminalVersion;
        String saveFilePath = Constants.UPDATE_APK_SAVE_PATH + "GoldTrading" + "_" + version + ".apk";
        AppUtil.installApk(this, saveFilePath);
        GoldApplication.getInstance().exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can complete any flow it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


        // Request code 1 with result code 1 shows the ad popup again.
        if (requestCode == 1 && resultCode == 1) {
            showAdverPopup();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Two presses within AGAIN_EXIT_APP_INTERVAL_TIME exit the app. The first press records
        // its time and shows a toast; the second adds the session's usage time, finishes the
        // activity and ends the process. A press after the interval counts as a new first press.
        if (System.currentTimeMillis() - lastBackPressTime > Constants.AGAIN_EXIT_APP_INTERVAL_TIME) {
            lastBackPressTime = System.currentTimeMillis();
            ActivityNavigator.showToastWithDuration(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
        } else {
            AppUsageTracker.addUsageDuration(System.currentTimeMillis() - GoldApplication.startTime);
             finish();
            System.exit(0);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration from onCreate: EventBus, the local user-change receiver, the
        // system network receiver and the polling scheduler.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(MainActivity.this)
                .unregisterReceiver(userChangeReceiver);
        this.unregisterReceiver(netReceiver);
        stopPolling();
    }



    /**
     * Runs on the scheduler thread and only posts message 0 to pollHandler, so the usage update
     * itself runs on the main thread.
     */
    private class PollTask implements Runnable {
        @Override
        public void run() {
            synchronized (scheduler) {
                Message msg = new Message();
                msg.what = 0;
                pollHandler.sendEmptyMessage(msg.what);
            }
        }

    }

    /**
     * Period between PollTask runs, in seconds; startPolling reads it each time it schedules.
     */
    int pollIntervalSeconds=30;

    public void startPolling() {
        // Stopping first means repeated calls never leave two schedulers running.
        stopPolling();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new PollTask(), 0, pollIntervalSeconds, TimeUnit.SECONDS);
    }

    public void stopPolling() {
        if(scheduler!=null){
            // shutdownNow cancels the periodic task; nulling the field makes a later stopPolling
            // call do nothing.
            scheduler.shutdownNow();
            scheduler=null;
        }
    }

    /**
     * Created on the main thread during construction, so its messages are handled on that thread.
     */
    private Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Adds the time elapsed since GoldApplication.startTime unless usage tracking is
                // paused.
                if(!GoldApplication.usagePaused) {
                    AppUsageTracker.addUsageDuration(System.currentTimeMillis() - GoldApplication.startTime);
                }

            }
        }

    };
    private NetReceiver netReceiver=new NetReceiver();


    public void loadLaunchBanner() {


        // An OK response with a picture URL goes on to download the image; an OK response without
        // one caches a fresh BannerBean whose image bytes are null.
        GoldTradingQuotationApi.getAdvertDetail(4, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                launchBanner = JsonParser.getInstance().fromJson(response, BannerBean.class);
                if (launchBanner != null && launchBanner.isOk()) {
                    if (!TextUtils.isEmpty(launchBanner.getmPicUrl())) {
                        loadBannerImage(launchBanner.getmPicUrl());
                    } else {

                        launchBanner =new BannerBean();
                        launchBanner.setImageByte(null);
                        SerializableFileCache.getInstance().saveObject(launchBanner, "launchadbean ");
                    }
                }

            }
        });
    }
    /**
     * PNG is lossless, so the quality argument of 100 does not change the output.
     */
    public byte[] bitmapToPng(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);


        return output.toByteArray();
    }

    /**
     * Loads the URL as a Bitmap, encodes it as PNG into launchBanner and caches the bean; if
     * launchBanner is null by then, nothing is saved.
     */
    private void loadBannerImage(String url) {
        Glide.with(getActivityContext()).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        //将图片缓存到文件
                        if (bitmap != null) {
                            if (launchBanner != null) {
                                launchBanner.setImageByte(bitmapToPng(bitmap));
                                SerializableFileCache.getInstance().saveObject(launchBanner, "launchadbean ");

                            }

                        }
                    }
                });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception while checking the tab is swallowed, so the touch still reaches
        // super.dispatchTouchEvent.
        try{
            if(tabHost.getCurrentTabTag().equals(MainTabEnum.QUOTE.getTabName())){
                // The tab host's top is measured on the first touch; if it measures 0, it is
                // measured again on every later touch.
                if(quoteTabTop==0){
                    updateQuoteTabTop();
                }
                // On the quote tab, every touch above the tab host's top is posted on EventBus,
                // but below it only ACTION_UP is posted. With quoteTabTop 1500, a move at y 1200
                // is posted and a move at y 1600 is not.
                if(quoteTabTop!=0&&event.getY()<quoteTabTop){
                    EventBus.getDefault().post(event);
                }else{
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }catch (Exception e){}

        return super.dispatchTouchEvent(event);
    }

    private void updateQuoteTabTop() {
        int[] location = new int[2];
        // location[1] is the tab host's y in window coordinates.
        tabHost.getLocationInWindow(location);
        quoteTabTop = location[1];
    }

}
