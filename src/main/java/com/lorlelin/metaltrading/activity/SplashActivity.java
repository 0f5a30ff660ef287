/*
 * Startup screen that asks for storage and phone-state permissions, then, once phone state is
 * granted, starts the startup requests and either shows a cached launch ad with a skip countdown
 * or waits a fixed time before moving on. The screen is left through navigateAfterDelay, by
 * tapping an ad that has a link, or by the skip label, and each of these paths finishes the
 * activity. The Handler and Timer carry all delayed work, and both are stopped in onDestroy so
 * nothing opens a screen after this one is gone. If phone state is denied, canNavigate and
 * pausedFromStop make onResume ask again when the user returns.
 */
package com.lorlelin.metaltrading.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppConstants;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PermissionResultHandler;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.BannerClickBean;
import com.lorlelin.metaltrading.bean.CommunityQAEvent;
import com.lorlelin.metaltrading.bean.IMFragResultBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.UserIconBean;
import com.lorlelin.metaltrading.bean.UserMoveStatusResult;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.UserMoveStatusHandler;
import com.lorlelin.metaltrading.utils.AppUsageTracker;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbacks.CheckRequestPermissionsListener;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity implements View.OnClickListener {

    private ImageView bannerImageView;

    private RelativeLayout launchLayout;

    private TextView skipTextView;

    /**
     * Launch ad read from the file cache in loadSplashAd and read again in onClick; it stays null
     * when no ad was cached or phone permission was never granted.
     */
    private BannerBean banner;

    /**
     * Main-thread handler for the delayed ad display and the navigation posts; onDestroy clears
     * all its pending runnables.
     */
    private Handler handler = new Handler();

    /**
     * 用户操作状态统计结果回调
     */
    private UserMoveStatusHandler moveStatusCallback = new UserMoveStatusHandler();

    /**
     * Seconds shown on the skip label. Each tick lowers it by one, so from 3 the label reads 2, 1,
     * 0, and navigation fires on the third tick.
     */
    private int countdown = 3;
    /**
     * Runs countdownTask; it is cancelled on the last tick, on either click, and in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Wait in milliseconds before navigating when there is no cached ad image.
     */
    private long splashDuration = 3000;
    /**
     * Set false when phone-state permission is denied and true when it is granted; onResume only
     * asks again while it is false.
     */
    private boolean canNavigate = true;
    /**
     * Set in onStop and cleared in onResume, so a re-request only happens after the screen was
     * actually stopped.
     */
    private boolean pausedFromStop = false;

    /**
     * Runs on the timer's thread, so it posts to the UI thread before it touches the label or
     * calls navigateAfterDelay.
     */
    TimerTask countdownTask = new TimerTask() {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    countdown = countdown - 1;
                    skipTextView.setText("跳过 " + countdown);
                    // The timer is cancelled before navigation is posted so no further tick can
                    // run; navigation is then posted with zero delay.
                    if (countdown <= 0) {
                        timer.cancel();
                        skipTextView.setVisibility(View.GONE);
                        navigateAfterDelay(0L);
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.INSTANCE.addActivity(this);
        setContentView(R.layout.splash);
        bindViews();
        // All loading starts from the permission flow, so nothing is fetched and no navigation is
        // scheduled until phone state is granted.
        requestStoragePermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a denial followed by a real stop: asks for the permissions again on return,
        // and a later grant runs the full startup load in onPermissionOk.
        if (!canNavigate && pausedFromStop) {
            pausedFromStop = false;
            requestStoragePermissions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausedFromStop = true;
    }

    /**
     * The storage request has empty callbacks, so its result does not change the flow, and the
     * phone-state request follows at once without waiting for it.
     */
    private void requestStoragePermissions() {
        SoulPermission.getInstance()
                .checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                            }
                        });
        requestPhonePermission();
    }

    //申请读取手机状态权限
    public void requestPhonePermission() {
        SoulPermission.getInstance()
                .checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE,
                        new PermissionResultHandler("请授予权限，否则会影响程序的运行", new Runnable() {
                            @Override
                            public void run() {
                                requestPhonePermission();
                            }
                        }) {
                            @Override
                            public void onPermissionOk(Permission permission) {//申请成功
                                loadSplashAd();
                                loadQuoteAndCommunity();
                                fetchStartupData();
                                fetchUserIcon();
                                canNavigate = true;
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                super.onPermissionDenied(permission);
                                canNavigate = false;
                            }
                        });
    }

    private void checkAppStatus() {
        GoldApplication.getInstance().isLoggedIn();
    }

    /**
     * 获取用户头像
     */
    private void fetchUserIcon() {
        // Only logged-in users fetch the icon; a successful response stores user_icon under the
        // config key service_setting_have_select_2.
        if (GoldApplication.getInstance().isLoggedIn())
            GoldTradingApi.getIconList(new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    UserIconBean bean = JsonParser.getInstance().parse(bytes, UserIconBean.class);
                    if (bean != null && bean.isOk()) {
                        GoldApplication.getInstance().putConfig("service_setting_have_select_2", bean.getUser_icon());
                    }
                }
            });
    }

    /**
     * Inits the views.
     */
    private void bindViews() {
        skipTextView = (TextView) findViewById(R.id.time_tv);
        skipTextView.setOnClickListener(this);
        bannerImageView = (ImageView) findViewById(R.id.imageview);
        launchLayout = (RelativeLayout) findViewById(R.id.launch_layout);
        launchLayout.setOnClickListener(this);
    }

    /**
     * 初始化加载开机启动广告.
     */
    private void loadSplashAd() {
        // A cached ad counts only when it has non-empty image bytes; otherwise the ad layout is
        // hidden and navigation is posted after splashDuration.
        banner = (BannerBean) SerializableFileCache.getInstance().loadObject("launchadbean ");
        if (banner != null && banner.getImageByte() != null && banner.getImageByte().length > 0) {
            // The ad appears after 1500 ms and the countdown then ticks every 1000 ms, so with
            // countdown 3 navigation runs about 1500 + 3000 ms after this call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipTextView.setText("跳过 " + countdown);
                    Glide.with(SplashActivity.this)
                            .load(banner.getImageByte())
                            .into(bannerImageView);
                    timer.schedule(countdownTask, 1000, 1000);
                    launchLayout.setVisibility(View.VISIBLE);
                }
            }, 1500);
        } else {
            launchLayout.setVisibility(View.GONE);
            navigateAfterDelay(splashDuration);
        }
    }

    private void loadQuoteAndCommunity() {
        //初始化当前code码列表
        QuoteList quoteList = (QuoteList) SerializableFileCache.getInstance()
                .loadObject("QUOTE_CODE_FILE");
        // The cached list replaces QuoteManager's list only when it holds at least one quote, so a
        // missing or empty cache leaves the current list in place.
        if (quoteList != null && quoteList.getmQuotes() != null && quoteList.getmQuotes().size() > 0) {
            QuoteManager.getInstance().mQuotes = quoteList.getmQuotes();
        }

        String deviceCode = GoldApplication.getInstance().getConfig("device_code");
        if (!TextUtils.isEmpty(deviceCode)) {
            // Sent only when a device_code is stored; the response is not used.
            GoldTradingApi.getDeviceBinding(deviceCode, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {

                }
            });
        }

        // update question and answer list
        final AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();
        String maxQuestionPosition = dataStore.getMaxQuestionPosition();
        // The Q&A refresh needs a login and a stored max position that is neither empty nor "0".
        // On success the list is saved to the data store before CommunityQAEvent is posted.
        if (GoldApplication.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(maxQuestionPosition) && !TextUtils.equals(maxQuestionPosition, "0"))
            GoldTradingApi.getQuestionAnswer(maxQuestionPosition, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    IMFragResultBean result = JsonParser.getInstance()
                            .parse(bytes, IMFragResultBean.class);
                    if (result != null && result.isOk()) {
                        dataStore.saveQuestions(result.getResultList());
                        EventBus.getDefault().post(new CommunityQAEvent(result.getResultList()));
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending handler posts and cancelling the timer stops a delayed navigation
        // or countdown from opening screens after destruction.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        AppManager.INSTANCE.finishActivity(this);
    }

    /**
     * 启动时上报数据并获取用户操作状态
     */
    private void fetchStartupData() {
        GoldTradingApi.reportDeviceInfo(this, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                if (AppConstants.DEBUG) {
                    Result result = JsonParser.getInstance().parse(bytes, Result.class);
                    if (result != null) {
                        if (result.isOk()) {
                            DebugLog.debug("SplashActivity", "调用中台接口记录用户最近一次启动app的时间成功");
                        } else {
                            DebugLog.debug("SplashActivity", "调用中台接口记录用户最近一次启动app的时间失败，错误原因是：" + result.getErrorMsg());
                        }
                    }
                }
            }
        });

        String appUsageReport = AppUsageTracker.buildUsageReport();
        // Usage is sent only when the tracker builds a non-empty report, and it is cleared only
        // after a response whose error_no is "0", so a failed send leaves it in place.
        if (!TextUtils.isEmpty(appUsageReport)) {
            GoldTradingApi.getRankingSummary(appUsageReport, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] bytes) {
                    QuoteBaseData jsonBeanBase = JsonParser.getInstance()
                            .parse(bytes, QuoteBaseData.class);
                    if (jsonBeanBase != null && jsonBeanBase.getError_no().equals("0")) {
                        AppUsageTracker.clearPastUsage();
                    }
                }
            });
        }
        //获取用户操作状态统计结果
        String config = GoldApplication.getInstance().getConfig("user.move.status");
        // The summary is requested when nothing is stored under user.move.status, or when the
        // stored JSON parses but its transferFlag is not on. Both paths require a login and use
        // the same moveStatusCallback.
        if (TextUtils.isEmpty(config) && GoldApplication.getInstance().isLoggedIn()) {
            // 用户操作状态统计结果为空，且处于登陆状态，请求用户操作状态统计结果
            GoldTradingApi.getTradeSummaryVersion(moveStatusCallback);
        } else {
            // 用户操作状态统计结果不为空，解析json，如果transferFlag标记未开启，请求获取用户操作状态统计结果
            UserMoveStatusResult result = JSON.parseObject(config, UserMoveStatusResult.class);
            if (GoldApplication.getInstance().isLoggedIn() && result != null && !AppUtil.isFlagOn(result.getTransferFlag())) {
                GoldTradingApi.getTradeSummaryVersion(moveStatusCallback);
            }
        }
    }

    /**
     * 延时后进入主界面或权限说明界面.
     *
     * @param delayMillis the delay millis
     */
    private void navigateAfterDelay(long delayMillis) {
        // A new install is detected by comparing the current version code with the stored
        // app.version. For example, stored "12" and current 13 gives true; 13 is then saved, so
        // the next launch with 13 gives false.
        boolean flag = false;
        String appOldVersion = GoldApplication.getInstance().getConfig("app.version");
        int versionCode = AppUtil.getVersionCode(this);
        if (versionCode > StringUtils.parseIntOrZero(appOldVersion)) {
            flag = true;
        }
        // 记录当前安装的是否为新版本
        GoldApplication.getInstance().putConfig("new_app_version_flag", String.valueOf(flag));
        GoldApplication.getInstance().putConfig("app.version", String.valueOf(versionCode)); // 版本号
        final boolean isNew = flag; // 是否新版本

        if ("100000".equals("100000")) {
            // The notice flag is read once, before posting. The value "ok" leads to the main
            // screen and any other value, including none, leads to the permissions notice screen;
            // in both isNew branches only this flag picks the target.
            String notiFlag = GoldApplication.getInstance().getConfig("com.dy.prop_key_permissionsnoti");
            if (isNew) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if ("ok".equals(notiFlag)) {
                            ActivityNavigator.openMain(SplashActivity.this);
                        } else {
                            ActivityNavigator.openPermissionsNotice(SplashActivity.this);
                        }
                        // finish() runs after the next screen is started, so the splash does not
                        // stay in the back stack.
                        finish();
                    }
                }, delayMillis);
            } else {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if ("ok".equals(notiFlag)) {
                            ActivityNavigator.openMain(SplashActivity.this);
                        } else {
                            ActivityNavigator.openPermissionsNotice(SplashActivity.this);
                        }
                        finish();
                    }
                }, delayMillis);
            }
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ActivityNavigator.openMain(SplashActivity.this);
                    finish();
                }
            }, delayMillis);
        }
    }

    private void goToGuide() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press is returned without calling super, so the default back handling
        // that would close the splash is never started; held-key repeats still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch_layout:
                // A tap on the ad acts only when a cached ad has a link. The countdown is stopped
                // first so it cannot navigate a second time.
                if (banner != null) {
                    if (!TextUtils.isEmpty(banner.getmLinkAddress())) {
                        timer.cancel();
                        AnalyticsTracker.onEventWithName(this, TrackingEvents.startupPageContentClick);
                        // Links are routed by form. A "protogenesis" prefix is dispatched by
                        // banner type, an "http" prefix opens an H5 page, and anything else is
                        // parsed as BannerClickBean JSON. The main screen is started before each
                        // target so the target sits above it.
                        if (banner.getmLinkAddress().startsWith("protogenesis")) {
                            ActivityNavigator.openMain(this);
                            ActivityNavigator.dispatchBannerAction(banner.getType(), this, null);
                        } else if (banner.getmLinkAddress().startsWith("http")) {
                            ActivityNavigator.openMain(this);
                            ActivityNavigator.openGameH5(this, banner.getmLinkAddress(), banner.getTitle());
                        } else {
                            BannerClickBean clickBean = JsonParser.getInstance()
                                    .parse(banner.getmLinkAddress(), BannerClickBean.class);
                            // If the link does not parse, the normal navigation runs at once.
                            if (clickBean == null) {
                                navigateAfterDelay(0L);
                                return;
                            }
                            // An article id takes precedence; the video is only opened when no
                            // face_section_id is set.
                            if (!TextUtils.isEmpty(clickBean.getFace_section_id())) {
                                ArticleBean article = new ArticleBean();
                                article.setFaceSectionId(clickBean.getFace_section_id());
                                article.setFaceSectionArticleId(clickBean.getFace_section_article_id());
                                article.setFileUrl(clickBean.getFile_url());
                                ActivityNavigator.openMain(this);
                                ActivityNavigator.openArticleDetail(this, article);
                            } else if (TextUtils.isEmpty(clickBean.getFace_section_id())
                                    && !TextUtils.isEmpty(clickBean.getInvestcollo_video())) {
                                ActivityNavigator.openMain(this);
                                startActivity(VideoPlayerActivity.newIntent(this, clickBean.getInvestcollo_video(), clickBean.getVideo_title()));
                            }
                        }
                        // Reached by every link branch except the unparsable one, which returned
                        // after navigateAfterDelay.
                        finish();
                    }
                }
                break;
            case R.id.time_tv:
                // Skip goes straight to the main screen after stopping the countdown, without the
                // notice-flag check done in navigateAfterDelay.
                timer.cancel();
                AnalyticsTracker.onEventWithName(this, TrackingEvents.startupPageSkip);
                ActivityNavigator.openMain(this);
                finish();
                break;

            default:
                break;
        }
    }


}
