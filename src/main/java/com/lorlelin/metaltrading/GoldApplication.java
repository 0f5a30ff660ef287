package com.lorlelin.metaltrading;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alivc.player.AliVcMediaPlayer;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.activity.SplashActivity;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.OfficialAunBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.UserLoginSession;
import com.lorlelin.metaltrading.common.AppConfig;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.common.PushMsgClickedListener;
import com.lorlelin.metaltrading.common.PushMsgHelper;
import com.lorlelin.metaltrading.common.TradeConfig;
import com.lorlelin.metaltrading.kline.IndicatorSettings;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.HttpHelper;
import com.lorlelin.metaltrading.service.MQTT2Service;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.ObjectFileStore;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.utils.database.ImDatabaseHelper;
import com.lorlelin.metaltrading.weex.WeexImageLoader;
import com.lorlelin.metaltrading.weex.WxEventModule;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application: starts the HTTP client, the MQTT service, Umeng (analytics, share, push), Weex
 * and the video player, and keeps the app-wide state: the config store (SharedPreferences through
 * AppConfig), the login state and user profile, the trade session, the per-user IM database and a
 * few statics shared between screens.
 */
public class GoldApplication extends MultiDexApplication {
    private static final String TAG = "GoldApplication";

    private static GoldApplication instance;

    /**
     * Trade channel of the logged-in user: 1 bank gold account (1015xx codes), 2 ICBC (2100xx
     * codes), 0 none. TradeContainerFragment sets it from the user profile.
     */
    public static int pageSize;
    /**
     * Which trade sub-tab to show next ("0", "1", "2"); written by ActivityNavigator before it
     * opens the trade tab, read and cleared (null) by TradeMainFragnet in onResume.
     */
    public static String cachedValue = null;
    /**
     * The K-line AI indicator entitlement last loaded (null until loadKlineFeature answers).
     */
    public static KlineFeatureState klineFeatureState;
    /**
     * Indicator periods of the K-line charts, filled with defaults at start-up.
     */
    public static IndicatorSettings klineConfig;
    /**
     * Contract state of the real-trade account (1 = risk disclosure accepted).
     */
    public static int counter;
    /**
     * Bind state of the ICBC card (from the bind-state query); the ICBC money screen adds its
     * 充值 and 提现 pages when it is 1.
     */
    public static int counterF;
    /**
     * Start of the current usage interval (AppUsageTracker).
     */
    public static long startTime = System.currentTimeMillis();
    /**
     * True while usage time is not counted (app in the background).
     */
    public static boolean usagePaused;
    /**
     * Set when the user closed the game message banner, for the rest of the process.
     */
    public static boolean gameMessageBannerClosed;

    private PushMsgClickedListener pushMsgClickedListener;
    private boolean loggedIn = false;
    private TradeConfig tradeConfig;

    private AppDataStore imDataStore;
    private String imDataStoreName;
    /**
     * Position key from which chat messages are fetched; starts at "0" and is kept per database.
     */
    private String imCacheKey = "0";

    public static GoldApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup: the static config methods and the push register
        // callback read it.
        instance = this;
        AliVcMediaPlayer.init(getApplicationContext());
        this.tradeConfig = TradeConfig.getInstance();

        initServices();
    }

    public TradeConfig getTradeConfig() {
        return this.tradeConfig;
    }

    private void initServices() {
        Utils.init(this);
        // xutils (views, DbManager and uploads of the older screens).
        x.Ext.init(this);
        // FileDownloader (DownloadDlgFragment's APK download) needs the context before any use.
        FileDownloader.setup(this);
        // At startup the logged-in flag depends only on a non-empty stored token. Afterwards only
        // saveLoginSession and logout change it.
        loggedIn = !TextUtils.isEmpty(getConfig("private_token"));

        // 80 and 443 are the standard HTTP and HTTPS ports. The persistent cookie store keeps
        // cookies across process restarts.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setCookieStore(new PersistentCookieStore(this));
        HttpHelper.init(client);

        startMqttService();
        initUmeng();
        initUmengPush();
        initWeex();
        initKlineConfig();
        DebugLog.debug(TAG, "onCreate---init: " + loggedIn);
    }

    private void startMqttService() {
        startService(new Intent(this, MQTT2Service.class));
    }

    private void initUmeng() {
        // 参数2: 设备类型（手机）；参数3: Push推送业务的secret
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //微信 appid appsecret
        PlatformConfig.setWeixin(getString(R.string.weixin_appid), getString(R.string.weixin_appsecret));
        //Umeng中的微博key就新浪分配的
        PlatformConfig.setSinaWeibo(getString(R.string.weibo_appkey), getString(R.string.weibo_appsecret), "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(getString(R.string.qq_appid), getString(R.string.qq_appkey));
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 注册推送服务：每次调用 register 都会回调 registerCallback
     */
    private void initUmengPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificaitonOnForeground(true);
        // Points the push SDK at the package that owns R for notification resources.
        pushAgent.setResourcePackageName(R.class.getPackage().getName());
        pushAgent.register(registerCallback);
        // 0 turns off sound, lights and vibration for push notifications.
        pushAgent.setNotificationPlaySound(0);
        pushAgent.setNotificationPlayLights(0);
        pushAgent.setNotificationPlayVibrate(0);
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        pushAgent.setDebugMode(false);
    }

    private void initWeex() {
        WXSDKEngine.initialize(this, new InitConfig.Builder().setImgAdapter(new WeexImageLoader()).build());
        try {
            WXSDKEngine.registerModule("event", WxEventModule.class);
        } catch (WXException e) {
            DebugLog.error(TAG, "weex module fail: " + e.getMessage());
        }
    }

    /**
     * Defaults are filled only while the static config is null. MA 5/10/20/30 (three shown),
     * BOLL 20/2, BBI 3/6/12/24, MACD 12/26/9, KD 9/3, KDJ 9/3/3, RSI 6/12/24, WR 14/6.
     */
    private void initKlineConfig() {
        if (klineConfig == null) {
            IndicatorSettings config = new IndicatorSettings();
            config.setParamOne(5);
            config.setParamTwo(10);
            config.setParamThree(20);
            config.setParamFour(30);
            config.setParamFive(1);
            config.setParamSix(1);
            config.setParamSeven(3);
            config.setParamEight(20);
            config.setParamNine(2);
            config.setParamTen(3);
            config.setParamEleven(6);
            config.setParamTwelve(12);
            config.setParamThirteen(24);
            config.setParamFourteen(12);
            config.setParamFifteen(26);
            config.setParamSixteen(9);
            config.setParamSeventeen(9);
            config.setParamEighteen(3);
            config.setParamNineteen(9);
            config.setParamTwenty(3);
            config.setParamTwentyOne(3);
            config.setParamTwentyTwo(6);
            config.setParamTwentyThree(12);
            config.setParamTwentyFour(24);
            config.setParamTwentyFive(14);
            config.setParamTwentySix(6);
            klineConfig = config;
        }
    }

    // ------------------------------------------------------------------ push handlers

    /**
     * 推送消息的回调处理: an official notice (action "100") received while logged in is stored
     * in the IM database; a notification is always built.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, final UMessage message) {
            Activity current = AppManager.INSTANCE.currentActivity();
            if (current instanceof BaseActivity) {
                current.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap map = extractMessageMap(message);
                        String action = (String) map.get("action");
                        // 官方公告消息，登录状态下存入本地
                        if (loggedIn && "100".equals(action)) {
                            OfficialAunBean notice = new OfficialAunBean();
                            notice.setClient_mail_id((String) map.get("client_mail_id"));
                            try {
                                notice.setCreate_date(Long.parseLong(String.valueOf(map.get("create_date"))));
                            } catch (NumberFormatException e) {
                                notice.setCreate_date(System.currentTimeMillis());
                            }
                            notice.setTitle((String) map.get("title"));
                            List<OfficialAunBean> notices = new ArrayList<OfficialAunBean>();
                            notices.add(notice);
                            getImDataStore().saveOfficialNotices(notices, true);
                        }
                    }
                });
            }
            return buildNotification(context, message);
        }
    };

    /**
     * 自定义行为的回调处理
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            handleClickMessage(extractMessageMap(uMessage));
        }
    };

    /**
     * IUmengRegisterCallback 返回获取的 device token, stored under "device_code".
     */
    IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            putConfig("device_code", deviceToken);
            DebugLog.debug("umeng push device token", "devicetoken:" + deviceToken);
        }

        @Override
        public void onFailure(String s, String s1) {
            DebugLog.debug("umeng push device token", "error s=: " + s + "; s1=" + s1);
        }
    };

    // 自定义通知样式
    private Notification buildNotification(Context context, UMessage uMessage) {
        // The text colour follows the system's notification text colour (white on dark).
        int textColor;
        try {
            textColor = ViewUtils.isLightNotificationText(context)
                    ? ContextCompat.getColor(context, R.color.white)
                    : ContextCompat.getColor(context, R.color.black);
        } catch (Exception e) {
            textColor = ContextCompat.getColor(context, R.color.black);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        remoteViews.setTextViewText(R.id.notification_title, uMessage.title);
        remoteViews.setTextViewText(R.id.notification_text, uMessage.text);
        remoteViews.setInt(R.id.notification_title, "setTextColor", textColor);
        remoteViews.setInt(R.id.notification_text, "setTextColor", textColor);
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = remoteViews;
        }
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * The four message fields go in first, then every extra (an extra with the same key
     * replaces the field).
     */
    private HashMap extractMessageMap(UMessage msg) {
        HashMap result = new HashMap();
        result.put("after_open", msg.after_open);
        result.put("ticker", msg.ticker);
        result.put("text", msg.text);
        result.put("title", msg.title);
        Map extras = msg.extra;
        if (extras != null) {
            for (Object key : extras.keySet()) {
                result.put((String) key, extras.get(key));
            }
        }
        return result;
    }

    /**
     * The payload is saved first. With a registered listener and a live activity it is handled
     * at once; otherwise the app is started from SplashActivity, which reads the saved payload.
     */
    private void handleClickMessage(HashMap msgMap) {
        ObjectFileStore.saveObject(this, msgMap, "file_youmeng_push_msg");
        if (pushMsgClickedListener != null && AppManager.INSTANCE.currentActivity() != null) {
            PushMsgHelper.handleClickMsg(this, msgMap);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void setPushMsgClickedListener(PushMsgClickedListener listener) {
        this.pushMsgClickedListener = listener;
    }

    // ------------------------------------------------------------------ login and user

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasTradeSession() {
        return getTradeConfig().getCurrentSession() != null;
    }

    /**
     * A null session changes nothing. Empty token, fund account or trade flag values leave earlier
     * stored values in place. The three notice switches are reset to "1" on every login.
     */
    public void saveLoginSession(UserLoginSession session) {
        if (session == null) {
            return;
        }
        loggedIn = true;
        if (!TextUtils.isEmpty(session.getAcessToken())) {
            putConfig("private_token", session.getAcessToken());
            // requests read the new user's token, not one cached for an earlier login
            GoldTradingApi.clearAccessToken();
        }
        if (!TextUtils.isEmpty(session.getFundAccount())) {
            putConfig("fund_account", session.getFundAccount());
        }
        if (!TextUtils.isEmpty(session.getIsOpenTrade())) {
            putConfig("trade_open_flag", session.getIsOpenTrade());
        }
        //是否是客服
        putConfig("is_mgr", session.getIs_mgr());
        //小助手的消息通知控制器
        putConfig("user.notice.switch", "1");
        putConfig("user.voice.switch", "1");
        putConfig("user.vibrate.switch", "1");
    }

    /**
     * Clears cookies, the cached token, the session and user keys and the trade session.
     */
    public void logout() {
        HttpHelper.clearCookie();
        GoldTradingApi.clearAccessToken();
        loggedIn = false;
        removeConfigs("private_token", "fund_account", "trade_open_flag", "fund_account_open_time",
                "user.prefered.tradecontract", "idcard_audit_flag");
        removeConfigs(USER_KEYS);
        removeConfigs("user.notice.switch", "user.voice.switch", "user.vibrate.switch",
                "user.move.status", "comment_already_thumbs");
        getTradeConfig().clearCurrentSession();
    }

    private static final String[] USER_KEYS = {"user.id", "user.nickname", "user.portrait", "user.identify",
            "user.signature", "user.realname", "user.acct", "user.acct_status", "user.fund_account",
            "user.out_name", "user.out_id", "user.accId", "user.authacct_value", "user.encrypt_salt",
            "user.fx_out_id", "user.fx_invest_id", "user.gender", "user.invest_mgr_status",
            "user.acct_status_icbc", "user.mobile_code", "user.trade_channel", "user.is_mgr"};

    /**
     * Stores the whole profile under the "user.*" keys. Null fields are stored as "", so every
     * user key exists after a save.
     */
    public void saveUserProfile(User user) {
        if (user == null) {
            return;
        }
        putConfig("user.nickname", nonNull(user.getNickName()));
        putConfig("user.portrait", nonNull(user.getPortrait()));
        putConfig("user.signature", nonNull(user.getSignature()));
        putConfig("user.realname", nonNull(user.getRealName()));
        putConfig("user.id", nonNull(user.getUid()));
        putConfig("user.identify", nonNull(user.getIdentify()));
        putConfig("user.acct", nonNull(user.getOpenAccount()));
        putConfig("user.acct_status", nonNull(user.getIs_open_trade_fin()));
        putConfig("user.acct_status_icbc", nonNull(user.getIs_open_trade_fin_icbc()));
        putConfig("user.fund_account", nonNull(user.getFundAccount()));
        putConfig("user.out_name", nonNull(user.getManagerName()));
        putConfig("user.out_id", nonNull(user.getManagerNumber()));
        putConfig("user.accId", nonNull(user.getAccId()));
        putConfig("user.authacct_value", nonNull(user.getAuthacct_value()));
        putConfig("user.encrypt_salt", nonNull(user.getEncrypt_salt()));
        putConfig("user.fx_out_id", nonNull(user.getFx_out_id()));
        putConfig("user.fx_invest_id", nonNull(user.getFx_invest_id()));
        putConfig("user.gender", nonNull(user.getGender()));
        putConfig("user.invest_mgr_status", nonNull(user.getInvest_mgr_status()));
        putConfig("user.mobile_code", nonNull(user.getMobileCode()));
        putConfig("user.is_mgr", nonNull(user.getIs_mgr()));
        putConfig("user.trade_channel", String.valueOf(user.getTrade_channel()));
    }

    /**
     * Stores only the brief fields the account card shows (name, avatar, gender, signature, id
     * and the investment-manager state); the rest of the stored profile stays.
     */
    public void saveUserBrief(User user) {
        if (user == null) {
            return;
        }
        putConfig("user.nickname", nonNull(user.getNickName()));
        putConfig("user.portrait", nonNull(user.getPortrait()));
        putConfig("user.gender", nonNull(user.getGender()));
        putConfig("user.signature", nonNull(user.getSignature()));
        putConfig("user.id", nonNull(user.getUid()));
        putConfig("user.invest_mgr_status", nonNull(user.getInvest_mgr_status()));
    }

    /**
     * 获取用户信息: the profile as last stored. Never null; fields never stored are null.
     */
    public User loadUserProfile() {
        User user = new User();
        user.setNickName(getConfig("user.nickname"));
        user.setPortrait(getConfig("user.portrait"));
        user.setSignature(getConfig("user.signature"));
        user.setRealName(getConfig("user.realname"));
        user.setUid(getConfig("user.id"));
        user.setIdentify(getConfig("user.identify"));
        user.setOpenAccount(getConfig("user.acct"));
        user.setIs_open_trade_fin(getConfig("user.acct_status"));
        user.setIs_open_trade_fin_icbc(getConfig("user.acct_status_icbc"));
        user.setFundAccount(getConfig("user.fund_account"));
        user.setManagerNumber(getConfig("user.out_id"));
        user.setManagerName(getConfig("user.out_name"));
        user.setAccId(getConfig("user.accId"));
        user.setAuthacct_value(getConfig("user.authacct_value"));
        user.setEncrypt_salt(getConfig("user.encrypt_salt"));
        user.setFx_out_id(getConfig("user.fx_out_id"));
        user.setFx_invest_id(getConfig("user.fx_invest_id"));
        user.setGender(getConfig("user.gender"));
        user.setInvest_mgr_status(getConfig("user.invest_mgr_status"));
        user.setMobileCode(getConfig("user.mobile_code"));
        user.setIs_mgr(getConfig("user.is_mgr"));
        int channel = 0;
        try {
            String value = getConfig("user.trade_channel");
            channel = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            channel = 0;
        }
        user.setTrade_channel(channel);
        return user;
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }

    /**
     * Identity of this terminal sent as DYFS-TerminalVer: platform, OS release, model and app
     * version on one line.
     */
    public String getDeviceIdentity() {
        return "android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + AppUtil.getVersionName(this);
    }

    // ------------------------------------------------------------------ IM data store

    /**
     * The per-user database ("IM_DATA_" + user id, "IM_DATA" without a user). The store is reused
     * while the name stays the same; a change of user opens the other database and restarts the
     * chat cache key.
     */
    public synchronized AppDataStore getImDataStore() {
        String uid = getConfig("user.id");
        String name = "IM_DATA" + (uid == null ? "" : "_" + uid);
        if (imDataStore == null || !TextUtils.equals(name, imDataStoreName)) {
            imDataStore = new AppDataStore(ImDatabaseHelper.getInstance(this, name));
            imDataStoreName = name;
            imCacheKey = "0";
        }
        return imDataStore;
    }

    public String getImCacheKey() {
        return imCacheKey;
    }

    public void setImCacheKey(String key) {
        this.imCacheKey = key;
    }

    // ------------------------------------------------------------------ config store

    public String getConfig(String key) {
        return AppConfig.getInstance(this).getConfigValue(key);
    }

    /**
     * Static, so callbacks without a context can use it; it needs the instance set in onCreate.
     */
    public static void putConfig(String key, String value) {
        AppConfig.getInstance(getInstance()).setConfigItem(key, value);
    }

    public void putConfigLong(String key, long value) {
        AppConfig.getInstance(this).setConfigItem(key, value);
    }

    /**
     * An int is stored as an int, so getConfigInt reads it back.
     */
    public void putConfigLong(String key, int value) {
        AppConfig.getInstance(this).setConfigItem(key, value);
    }

    public long getConfigLong(String key) {
        return AppConfig.getInstance(this).getConfigLongValue(key);
    }

    public int getConfigInt(String key) {
        return AppConfig.getInstance(this).getConfigIntValue(key);
    }

    public void putConfigSet(String key, Set<String> set) {
        AppConfig.getInstance(this).setConfigItem(key, set);
    }

    public Set<String> getConfigSet(String key) {
        return AppConfig.getInstance(this).getSetConfigValue(key);
    }

    public void removeConfigs(String... keys) {
        AppConfig.getInstance(this).removeConfigItems(keys);
    }

    // ------------------------------------------------------------------ app

    /**
     * Analytics are flushed and activities finished before the process is killed.
     */
    public void exitApp() {
        MobclickAgent.onKillProcess(this);
        AppManager.INSTANCE.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isSdkAtLeast(int sdkLevel) {
        return Build.VERSION.SDK_INT >= sdkLevel;
    }

    /**
     * Finishes every open activity of this class (the older code's screen stack).
     */
    public void closeActivity(String className) {
        for (Activity activity : new ArrayList<Activity>(AppManager.INSTANCE.getActivityStack())) {
            if (activity.getClass().getName().equals(className)) {
                AppManager.INSTANCE.finishActivity(activity);
            }
        }
    }

    /**
     * Finishes the most recently opened activity of this class.
     */
    public void closeClosetActivity(String className) {
        List<Activity> stack = new ArrayList<Activity>(AppManager.INSTANCE.getActivityStack());
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().getName().equals(className)) {
                AppManager.INSTANCE.finishActivity(stack.get(i));
                return;
            }
        }
    }

    /**
     * Deletes the databases, the internal and external caches and the "temp*" config keys, and
     * Glide's caches. Login and user keys survive.
     */
    public void clearCache() {
        deleteChildren(new File(getApplicationInfo().dataDir, "databases"));
        deleteChildren(getCacheDir());
        if (isSdkAtLeast(8)) {
            deleteChildren(getExternalCacheDir());
        }
        Map<String, ?> all = AppConfig.getInstance(this).getAllConfigItems();
        if (all != null) {
            Iterator<String> iterator = new ArrayList<String>(all.keySet()).iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.startsWith("temp")) {
                    removeConfigs(key);
                }
            }
        }
        //清除glide缓存: memory on this thread, disk on a worker thread
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(GoldApplication.this).clearDiskCache();
            }
        }).start();
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
