package com.zensavan.goldtrading;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alivc.player.AliVcMediaPlayer;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.l;
import com.zensavan.goldtrading.activity.BaseActivity;
import com.zensavan.goldtrading.activity.SplashActivity;
import com.zensavan.goldtrading.bean.OfficialAunBean;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.bean.UserLoginSession;
import com.zensavan.goldtrading.common.AppConfig;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.common.DataCleanManager;
import com.zensavan.goldtrading.common.PushMsgClickedListener;
import com.zensavan.goldtrading.common.PushMsgHelper;
import com.zensavan.goldtrading.common.TradeConfig;
import com.zensavan.goldtrading.kline.KlineConfig;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.GoldTradingRequest;
import com.zensavan.goldtrading.service.MQTT2Service;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.db.MessageCounter;
import com.zensavan.goldtrading.utils.db.ImDatabaseHelper;
import com.zensavan.goldtrading.utils.ObjectFileUtils;
import com.zensavan.goldtrading.utils.AppInitializer;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.weex.WeexImageAdapter;
import com.zensavan.goldtrading.weex.WxEventModule;
import com.zensavan.goldtrading.weex.component.PinnedHeaderListComponent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.utils.WXLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoldApplication extends MultiDexApplication {
    private PushMsgClickedListener pushMsgClickedListener;
    private static final String TAG = "GoldApplication";
    private boolean loggedIn = false;
    private String userId = "0";
    private long timestamp = 0;
    private static GoldApplication instance;
    private MessageCounter imDatabase;

    public static GoldApplication getInstance() {
        return instance;
    }

    public String getDeviceInfo() {
        return DensityUtils.format(DensityUtils.collectDeviceInfo(getInstance()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before any other setup because static setConfigValue and
        // getDeviceInfo read it. The push register callback started from initServices also writes
        // through it.
        instance = this;
        AliVcMediaPlayer.init(getApplicationContext());
        this.tradeConfig = TradeConfig.getInstance();

        initServices();
    }


    private TradeConfig tradeConfig;

    public TradeConfig getTradeConfig() {
        return this.tradeConfig;
    }

    private void initServices() {
        AppInitializer.getInstance().init(this);
        Utils.init(this);
        startMqttService();
        initUmeng();
        initUmengPush();
        LogUtils.d(TAG, "onCreate---init: " + !TextUtils.isEmpty(getConfigValue2("private_token")));
        // At startup the logged-in flag depends only on a non-empty stored token. Afterwards only
        // saveLoginSession and clearSessionKeys change it.
        if (!TextUtils.isEmpty(getConfigValue2("private_token"))) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        // 80 and 443 are the standard HTTP and HTTPS ports. The persistent cookie store keeps
        // cookies across process restarts.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        client.setCookieStore(myCookieStore);
        GoldTradingRequest.setClient(client);

        GoldTradingRequest.setUserAgent(GoldTradingRequest.getUserAgent(this));

        // Runs last in startup, after the HTTP client is set.
        initKlineConfig();
    }

    /**
     * One MessageCounter is reused for the life of the process. Only its helper is swapped when
     * the computed name changes, so switching users points the same counter at another database.
     * Synchronized so concurrent callers cannot create two counters.
     */
    public synchronized MessageCounter getImDatabase() {
        String uid = getConfigValue2("user.id");
        // The database name is per user. For example, user id "42" gives "IM_DATA_42", a null id
        // gives "IM_DATA", and the empty id that saveUser stores for a null uid gives "IM_DATA_".
        String database_name = "IM_DATA" + (uid == null ? "" : "_" + uid);
        if (imDatabase == null) {
            imDatabase = new MessageCounter(ImDatabaseHelper.getInstance(GoldApplication.this, database_name));
            userId = imDatabase.getUserId();
            timestamp = imDatabase.getTimestamp();
        } else {
            ImDatabaseHelper im = ImDatabaseHelper.getInstance(GoldApplication.this, database_name);
            if (imDatabase.getDatabaseHelper() != null) {
                // The cached userId and timestamp are reloaded only when the helper is new or its
                // database name changed. If the name is unchanged, values set through setUserId or
                // setTimestamp are kept.
                if (!TextUtils.equals(imDatabase.getDatabaseHelper().getDatabaseName(), im.getDatabaseName())) {
                    imDatabase.setDatabaseHelper(im);
                    userId = imDatabase.getUserId();
                    timestamp = imDatabase.getTimestamp();
                }
            } else {
                imDatabase.setDatabaseHelper(im);
                userId = imDatabase.getUserId();
                timestamp = imDatabase.getTimestamp();
            }
        }
        return imDatabase;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Same value as getUserId. It comes from the IM database or the setter, not from the "user.id"
     * config key.
     */
    public String getUid() {
        return userId;
    }

    public void setUserId(String uid) {
        this.userId = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void startMqttService() {
        startService(new Intent(this, MQTT2Service.class));
    }

    private void initUmeng() {
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数3:Push推送业务的secret 填充Umeng Message Secret对应信息(需替换)
         */
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        LogUtils.d(TAG, "GoldApplication: init");
        PlatformConfig.setWeixin(getString(R.string.weixin_appid), getString(R.string.weixin_appsecret));
        //微信 appid appsecret
        //Umeng中的微博key就新浪分配的
        PlatformConfig.setSinaWeibo(getString(R.string.weibo_appkey), getString(R.string.weibo_appsecret), "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(getString(R.string.qq_appid), getString(R.string.qq_appkey));

        UMConfigure.setLogEnabled(false);

        MobclickAgent.setDebugMode(false);

        /**
         * 同时调用setScenarioType(Context context, EScenarioType type)
         */
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 在此处调用基础组件包提供的初始化函数初始化相应的推送服务
     * 注册推送服务 每次调用register方法都会回调该接口
     */
    private void initUmengPush() {
        LogUtils.d("goldapplication", "initumengpush");
        PushAgent help_mPushAgent = PushAgent.getInstance(this);
        help_mPushAgent.setNotificaitonOnForeground(true);
        // Points the push SDK at the package that owns R for notification resources. That package
        // can differ from the application id.
        help_mPushAgent.setResourcePackageName(R.class.getPackage().getName());
        LogUtils.d("mPPackageName()=", help_mPushAgent.getResourcePackageName());
        // 注册推送服务 每次调用register方法都会回调该接口
        help_mPushAgent.register(registerCallback);
        // 0 turns off sound, lights and vibration for push notifications.
        // setNotificaitonOnForeground(true) still shows them while the app is in front.
        help_mPushAgent.setNotificationPlaySound(0);
        help_mPushAgent.setNotificationPlayLights(0);
        help_mPushAgent.setNotificationPlayVibrate(0);
        help_mPushAgent.setMessageHandler(messageHandler);
        help_mPushAgent.setNotificationClickHandler(notificationClickHandler);
        help_mPushAgent.setDebugMode(false);
    }

    /**
     * 推送消息的回调处理
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, final UMessage message) {
            // A notification is always built and returned. The local save happens only when the
            // current activity is a BaseActivity, and it is posted to that activity's UI thread.
            if (AppManager.INSTANCE.currentActivity() instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity) AppManager.INSTANCE.currentActivity();
                if (!activity.isForeground()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final HashMap map = extractMessageMap(message);
                        final String action = (String) map.get("action");
                        // 官方公告消息，登录状态下存入本地
                        if (GoldApplication.this.loggedIn && "100".equals(action)) {
                            String mailId = (String) map.get("client_mail_id");
                            String create_date = (String) map.get("create_date");
                            String title = (String) map.get("title");
                            final List<OfficialAunBean> officialAunBeans = new ArrayList<OfficialAunBean>();
                            OfficialAunBean officialAunBean = new OfficialAunBean();
                            officialAunBean.setClient_mail_id(mailId);
                            officialAunBean.setCreate_date(Long.parseLong(create_date));
                            officialAunBean.setTitle(title);
                            officialAunBeans.add(officialAunBean);
                            imDatabase.batchSave(officialAunBeans, true);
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
     * IUmengRegisterCallback 返回获取的 device token
     */
    IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            // The push device token is stored under "device_code" on every successful
            // registration.
            GoldApplication.setConfigValue("device_code", deviceToken);
            LogUtils.d("umeng push device token", "devicetoken:" +
                    deviceToken + ";;; token------------" + DensityUtils.getToken(getApplicationContext()));
        }

        @Override
        public void onFailure(String s, String s1) {
            LogUtils.d("umeng push device token", "error " + "s=: " + s + "; s1=" + s1);
        }
    };

    // 自定义通知样式
    private Notification buildNotification(Context context, UMessage uMessage) {
        int bgcolor;
        // Night mode uses white notification text, otherwise black.
        if (ScreenUtils.isNightMode(AppManager.INSTANCE.currentActivity())) {
            bgcolor = ColorUtils.getColor(getApplicationContext(), R.color.white);
        } else {
            bgcolor = ColorUtils.getColor(getApplicationContext(), R.color.black);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        RemoteViews remoteViews = getNotificationLayout(context, uMessage);
        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        // The text colors go on the same RemoteViews object that is attached below, so they still
        // take effect although they are set after build().
        Notification mNotification = mBuilder.build();
        //设置 title 字体颜色
        remoteViews.setInt(R.id.notification_title, "setTextColor", bgcolor);
        //设置 text 字体颜色
        remoteViews.setInt(R.id.notification_text, "setTextColor", bgcolor);
        // bigContentView exists only from API 16. contentView is set on every version.
        if (Build.VERSION.SDK_INT >= 16) {
            mNotification.bigContentView = remoteViews;
        }
        mNotification.contentView = remoteViews;
        return mNotification;
    }

    private RemoteViews getNotificationLayout(Context context, UMessage uMessage) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        remoteViews.setTextViewText(R.id.notification_title, uMessage.title);
        remoteViews.setTextViewText(R.id.notification_text, uMessage.text);
        return remoteViews;
    }

    /**
     * The four message fields go in first, then every extra. An extra with the same key, such as
     * "title", replaces the message field. Extra keys are cast to String. With null extras only
     * the four fields are present.
     */
    private HashMap extractMessageMap(UMessage msg) {
        Map extras = msg.extra;
        HashMap result = new HashMap();
        result.put("after_open", msg.after_open);
        result.put("ticker", msg.ticker);
        result.put("text", msg.text);
        result.put("title", msg.title);
        if (extras != null) {
            for (Object key : extras.keySet()) {
                result.put((String) key, extras.get(key));
            }
        }
        return result;
    }

    /**
     * The payload is written to a file before branching, so it is on disk whichever path runs.
     * Inline handling needs both a registered listener and a live activity. Otherwise the app is
     * started from SplashActivity.
     */
    private void handleClickMessage(HashMap msgMap) {
        ObjectFileUtils.saveObject(this, msgMap, "file_youmeng_push_msg");
        if (pushMsgClickedListener != null && AppManager.INSTANCE.currentActivity() != null) {
            if (msgMap != null)
                PushMsgHelper.handleClickMsg(this, msgMap);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK is required because this starts an activity from the Application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void setPushMsgClickedListener(PushMsgClickedListener listener) {
        this.pushMsgClickedListener = listener;
    }

    private void initWeex() {
        WXSDKEngine.initialize(this, new InitConfig.Builder().setImgAdapter(new WeexImageAdapter()).build());
        try {
            WXSDKEngine.registerModule("event", WxEventModule.class);
            WXSDKEngine.registerComponent("pinnedheaderlist", PinnedHeaderListComponent.class);
            LogUtils.d("goldapplication", "module suc");
        } catch (WXException e) {
            LogUtils.e("goldapplication", "module fail");
            WXLogUtils.e(e.getMessage());
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasTradeSession() {
        return getTradeConfig().getCurrentSession() != null;
    }

    public boolean hasFundAccount() {
        return !TextUtils.isEmpty(GoldApplication.getInstance().getConfigValue2("fund_account"));
    }

    /**
     * The trade session is cleared last, after the stored keys. getTradeConfig must not return
     * null here.
     */
    public void logout() {
        //清楚用户储存信息
        GoldTradingRequest.clearCookies();
        clearAllConfig();
        GoldTradingApi.reset();
        clearSessionKeys();
        clearUserKeys();
        getTradeConfig().clearCurrentSession();
    }

    private void clearAllConfig() {
        removeConfigItems2();
    }

    /**
     * A null session changes nothing. Empty token, fund account or trade flag values leave earlier
     * stored values in place. is_mgr is written even when null. The three notice switches are
     * reset to "1" on every login.
     */
    public void saveLoginSession(UserLoginSession session) {
        if (session != null) {
            loggedIn = true;
            String accessToken = session.getAcessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                setConfigValue("private_token", accessToken);
            }
            String fundAccount = session.getFundAccount();
            if (!TextUtils.isEmpty(fundAccount)) {
                setConfigValue("fund_account", fundAccount);
            }
            String tradeOpenFlag = session.getIsOpenTrade();
            if (!TextUtils.isEmpty(tradeOpenFlag)) {
                setConfigValue("trade_open_flag", tradeOpenFlag);
            }

            //是否是客服
            String sIsMgr = session.getIs_mgr();
            setConfigValue("is_mgr", sIsMgr);

            //小助手的消息通知控制器
            GoldApplication.setConfigValue("user.notice.switch", "1");

            GoldApplication.setConfigValue("user.voice.switch", "1");

            GoldApplication.setConfigValue("user.vibrate.switch", "1");
        }
    }

    /**
     * Null fields are stored as "", so every user key exists after a save. An empty uid still
     * changes the IM database name.
     */
    public void saveUser(User user) {
        if (user != null) {
            setConfigValue("user.nickname", user.getNickName() != null ? user.getNickName() : "");
            setConfigValue("user.portrait", user.getPortrait() != null ? user.getPortrait() : "");
            setConfigValue("user.signature", user.getSignature() != null ? user.getSignature() : "");
            setConfigValue("user.realname", user.getRealName() != null ? user.getRealName() : "");
            setConfigValue("user.id", user.getUid() != null ? user.getUid() : "");
            setConfigValue("user.identify", user.getIdentify() != null ? user.getIdentify() : "");
            setConfigValue("user.acct", user.getOpenAccount() != null ? user.getOpenAccount() : "");
            setConfigValue("user.acct_status", user.getIs_open_trade_fin() != null ? user.getIs_open_trade_fin() : "");
            setConfigValue("user.fund_account", user.getFundAccount() != null ? user.getFundAccount() : "");
            setConfigValue("user.out_name", user.getManagerName() != null ? user.getManagerName() : "");
            setConfigValue("user.out_id", user.getManagerNumber() != null ? user.getManagerNumber() : "");
            setConfigValue("user.accId", user.getAccId() != null ? user.getAccId() : "");
        }
    }

    /**
     * user.acct, user.acct_status and user.accId are also removed by clearSessionKeys. Removing
     * them in both places leaves the same end state.
     */
    private void clearUserKeys() {
        removeConfigItems2("user.id", "user.nickname", "user.portrait", "user.identify", "user.signature", "user.realname", "user.notice.switch", "user.voice.switch", "user.vibrate.switch", "user.move.status", "user.acct_status", "user.acct", "user.out_id", "user.fund_account", "user.out_name", "user.accId", "comment_already_thumbs");
    }


    /**
     * 获取用户信息
     */
    public User getCurrentUser() {
        User tmp = new User();
        tmp.setNickName(getConfigValue2("user.nickname"));
        tmp.setPortrait(getConfigValue2("user.portrait"));
        tmp.setSignature(getConfigValue2("user.signature"));
        tmp.setRealName(getConfigValue2("user.realname"));
        tmp.setUid(getConfigValue2("user.id"));
        tmp.setIdentify(getConfigValue2("user.identify"));
        tmp.setOpenAccount(getConfigValue2("user.acct"));
        tmp.setIs_open_trade_fin(getConfigValue2("user.acct_status"));
        tmp.setFundAccount(getConfigValue2("user.fund_account"));
        tmp.setManagerNumber(getConfigValue2("user.out_id"));
        tmp.setManagerName(getConfigValue2("user.out_name"));
        tmp.setAccId(getConfigValue2("user.accId"));
        return tmp;
    }


    /**
     * Clearing fund_account here makes hasFundAccount return false after logout. loggedIn drops
     * before the keys are removed.
     */
    private void clearSessionKeys() {
        //清楚session信息
        loggedIn = false;
        removeConfigItems2("private_token", "fund_account", "trade_open_flag", "fund_account_open_time", "user.prefered.tradecontract", "user.acct", "user.acct_status", "user.accId", "idcard_audit_flag");
    }

    public String getConfigValue2(String key) {
        return AppConfig.getInstance(this).getConfigValue(key);
    }

    public Set<String> getSetConfigValue2(String key) {
        return AppConfig.getInstance(this).getSetConfigValue(key);
    }

    public Map<String, ?> getAllConfigItems2() {
        return AppConfig.getInstance(this).getAllConfigItems();
    }

    /**
     * Static, so callbacks without a context can use it. It depends on instance having been set in
     * onCreate.
     */
    public static void setConfigValue(String key, String value) {
        AppConfig.getInstance(getInstance()).setConfigItem(key, value);
    }

    public void setConfigValues(Map<String, String> map) {
        AppConfig.getInstance(this).setConfigItems(map);
    }

    public void setConfigSet(String key, Set<String> set) {
        AppConfig.getInstance(this).setConfigItem(key, set);
    }

    public void removeConfigItems2(String... keys) {
        AppConfig.getInstance(this).removeConfigItems(keys);
    }

    /**
     * Analytics are flushed and activities finished before the process is killed. After
     * killProcess no further callbacks run.
     */
    public void exitApp() {
        MobclickAgent.onKillProcess(this);
        AppManager.INSTANCE.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isSdkAtLeast(int sdkLevel) {
        if (android.os.Build.VERSION.SDK_INT >= sdkLevel) {
            return true;
        }
        return false;
    }

    public void clearCache() {
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        // The custom cache directory is cleaned only on API level 8 and above.
        if (GoldApplication.isSdkAtLeast(8)) {
            DataCleanManager.cleanCustomCache(ColorUtils.getCacheDirPath(this));
        }
        Map<String, ?> allConfigItems2 = getAllConfigItems2();
        Iterator<String> iterator = allConfigItems2.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            // Only config keys starting with "temp" are dropped. Login and user keys survive a
            // cache clear.
            if (key.startsWith("temp")) {
                removeConfigItems2(key);
            }
        }
        //清除glide缓存
        l.b(this).l();
    }


	/**
	 * Defaults are filled only while the static config is null, so a config already in place is
	 * not overwritten. MACD uses 12/26/9, Bollinger uses 20 periods with a band width of 2, and
	 * RSI uses 6/12/24.
	 */
	private void initKlineConfig() {
        if (klineConfig == null) {
            klineConfig = new KlineConfig();
		    klineConfig.setMaPeriod1(5);
            klineConfig.setMaPeriod2(10);
            klineConfig.setMaPeriod3(20);
            klineConfig.setMaPeriod4(30);
            klineConfig.setMainIndicatorType(1);
            klineConfig.setSubIndicatorType(1);
            klineConfig.setSubChartCount(3);
            klineConfig.setBollPeriod(20);
            klineConfig.setBollBandWidth(2);
            klineConfig.setBbiPeriod1(3);
            klineConfig.setBbiPeriod2(6);
            klineConfig.setBbiPeriod3(12);
            klineConfig.setBbiPeriod4(24);
            klineConfig.setMacdShortPeriod(12);
            klineConfig.setMacdLongPeriod(26);
            klineConfig.setMacdSignalPeriod(9);
            klineConfig.setStochPeriod(9);
            klineConfig.setStochSmooth(3);
            klineConfig.setKdjPeriod(9);
            klineConfig.setKdjKSmooth(3);
            klineConfig.setKdjDSmooth(3);
            klineConfig.setRsiPeriod1(6);
            klineConfig.setRsiPeriod2(12);
            klineConfig.setRsiPeriod3(24);
            klineConfig.setWrPeriod(14);

            klineConfig.setBiasPeriod(6);
        }
	}

	public static KlineConfig klineConfig;

    public static String sharedValue = null;
}
