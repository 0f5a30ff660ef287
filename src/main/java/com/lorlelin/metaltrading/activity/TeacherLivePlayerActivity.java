/*
 * Screen that plays a teacher's live or recorded class video above three tabs of chat and history
 * fragments, with a quote fragment in a separate container. onCreate builds the views, then
 * initData registers player listeners, reads the intent extras and asks the presenter for the
 * class video. The presenter answers through showVideoItem, showVideoEmpty or showVideoTip, and
 * for a running live item a second request answers through showTeacherVideo. playUrl, isLive,
 * startTime and the static programmeId and webcastId hold the current stream and are reused by
 * replay, tab selection and the floating-window hand-off on back press.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InfoPagerAdapter;
import com.lorlelin.metaltrading.presenter.TeacherVideoPresenter;
import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean;
import com.lorlelin.metaltrading.bean.WebcastInfoBean;
import com.lorlelin.metaltrading.fragment.PhotosWordsImFragment;
import com.lorlelin.metaltrading.fragment.QuoteToTradeFragment;
import com.lorlelin.metaltrading.fragment.RecordImHistoryFragment;
import com.lorlelin.metaltrading.fragment.VideoHistoryFragment;
import com.lorlelin.metaltrading.service.FloatingWindowService;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.video.AliPlayer;
import com.lorlelin.metaltrading.views.TeacherVideoView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoItemListener so the past-video tab can switch the stream in place, and
 * TeacherVideoView so the presenter can deliver its results to this screen.
 */
public class TeacherLivePlayerActivity extends BaseMvpActivity<TeacherVideoView, TeacherVideoPresenter> implements VideoHistoryFragment.VideoItemListener, TeacherVideoView {
    /**
     * Extra keys written by the factory methods; initData reads the title type, live flag, user
     * name and video time back, and showFloatingWindow reuses EXTRA_IS_LIVE as a key for the
     * service.
     */
    public static final String EXTRA_TEACHER_ID = "ycgoldteach_id";
    public static final String EXTRA_WEBCAST_ID = "ycgoldteach_webcast_id";
    public static final String EXTRA_TITLE_TYPE = "ycgoldteach_title_type";
    public static final String EXTRA_IS_LIVE = "ycgoldteach_islive_s";
    public static final String EXTRA_VIDEO_URL = "ycgoldteach_VIDEO_url";
    public static final String EXTRA_USER_NAME = "ycgoldteach_USER_NAMA";
    public static final String EXTRA_VIDEO_TIME = "ycgoldteach_islive_s_VIDEO_TIME";

    private String titleType;
    /**
     * URL last handed to the player; onPlayClicked replays it and showFloatingWindow passes it to
     * the service, so it must always match the stream on screen.
     */
    private String playUrl;
    private String userName;
    private String pendingTitle;
    private String extraTag;
    /**
     * Title of the current item, set whenever a new item starts and sent to the floating window as
     * "video_title".
     */
    public String videoTitle;

    private AliPlayer player;
    private TextView titleView;
    private TextView teacherNameView;
    LinearLayout topView;
    private TextView videoTimeView;
    LinearLayout contentLayout;
    private TextView playTipView;
    private LinearLayout editLayout;
    private View scView;
    private TextView videoControlView;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private VideoHistoryFragment videoHistoryFragment;
    private RecordImHistoryFragment recordImFragment;
    private PhotosWordsImFragment photosWordsFragment;
    private QuoteToTradeFragment quoteFragment;

    private List<Fragment> fragments;
    /**
     * Order must match the order in which initViews adds the fragments: photos-words, record
     * history, then video history.
     */
    String[] tabTitles = new String[]{"图文直播", "往期图文", "往期视频"};

    private List<TeacherPlayVideoBean.PastVideoListBean> pastVideos;

    private LinearLayout videoInfoLayout;
    /**
     * Passed to player.playLive to pick live or recorded handling, and decides whether
     * showFloatingWindow sends a start position.
     */
    boolean isLive;
    /**
     * Static, so the values outlive this activity and are shared with any code that reads them;
     * both are reset to "" when the live has ended or a non-live item is picked.
     */
    public static String programmeId = "";
    public static String webcastId = "";
    private long videoTime;
    private String groupPrefix = "group.webcast_";

    View containerView;
    View netErrorView;

    InfoPagerAdapter pagerAdapter;
    /**
     * Seek position; -1 until initData stores the "video_start_time" extra (default 0). Only
     * values above 0 cause a seek, onVideoSelected resets it to 0, and showFloatingWindow
     * overwrites it with the current playback position.
     */
    int startTime = -1;

    /**
     * Fragments are created here rather than in onCreate, so the fields are non-null before any
     * view or lifecycle callback uses them; quoteFragment goes into the container, not the pager.
     */
    public TeacherLivePlayerActivity() {
        fragments = new ArrayList<>();
        photosWordsFragment = new PhotosWordsImFragment();
        recordImFragment = new RecordImHistoryFragment();
        videoHistoryFragment = new VideoHistoryFragment();
        pastVideos = new ArrayList<>();
        quoteFragment = new QuoteToTradeFragment();
    }

    @Override
    public TeacherVideoPresenter createPresenter() {
        return new TeacherVideoPresenter();
    }

    /**
     * Carries no URL or start time, so playback depends entirely on what the presenter returns.
     */
    public static Intent newIntent(Context packageContext, String teacherId, String titleType) {
        Intent intent = new Intent(packageContext, TeacherLivePlayerActivity.class);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        intent.putExtra(EXTRA_TITLE_TYPE, titleType);
        return intent;
    }

    /**
     * The start time uses the literal key "video_start_time", which is the same key initData reads
     * and showFloatingWindow sends to the service.
     */
    public static Intent newVideoIntent(Context packageContext, String teacherId, String titleType, int startTime,
                                        String playUrl, boolean isLive) {
        Intent intent = new Intent(packageContext, TeacherLivePlayerActivity.class);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        intent.putExtra("video_start_time", startTime);
        intent.putExtra(EXTRA_TITLE_TYPE, titleType);
        intent.putExtra(EXTRA_VIDEO_URL, playUrl);
        intent.putExtra(EXTRA_IS_LIVE, isLive);
        return intent;
    }


    /**
     * Sets no start time, so startTime stays 0 and the video plays from the beginning.
     */
    public static Intent newPlaybackIntent(Context packageContext, String teacherId, String webcastId, String titleType,
                                           boolean isLive, String playUrl, String userName, long videoTime) {
        Intent intent = new Intent(packageContext, TeacherLivePlayerActivity.class);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        intent.putExtra(EXTRA_WEBCAST_ID, webcastId);
        intent.putExtra(EXTRA_TITLE_TYPE, titleType);
        intent.putExtra(EXTRA_IS_LIVE, isLive);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_VIDEO_TIME, videoTime);
        intent.putExtra(EXTRA_VIDEO_URL, playUrl);
        return intent;
    }

    /**
     * Any running floating-window service is stopped before setup, so its overlay and this screen
     * are not both active. initViews must run before initData because the listeners are attached
     * to the player that initViews looks up. The loading indicator is dismissed by whichever
     * presenter callback arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (FloatingWindowService.isRunning) {
            stopService(new Intent(this, FloatingWindowService.class));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_detail);
        initViews();
        showLoading("");
        initData();
    }

    private void initViews() {
        // The quote fragment is attached first, and synchronously, so the keyboard listener below
        // can reach it.
        initFragments();
        player = ViewUtils2.findView(this, R.id.aliplayer);
        topView = ViewUtils2.findView(this, R.id.layout_topview);
        View tabView = ViewUtils2.findView(this, R.id.view_tab);
        tabView.setVisibility(View.VISIBLE);
        containerView = ViewUtils2.findView(this, R.id.container_framelayout);
        editLayout = ViewUtils2.findView(this, R.id.ll_edit);
        videoControlView = ViewUtils2.findView(this, R.id.tv_video_control);
        videoTimeView = ViewUtils2.findView(this, R.id.video_time);
        scView = ViewUtils2.findView(this, R.id.tv_sc);
        titleView = ViewUtils2.findView(this, R.id.tv_video_title);
        teacherNameView = ViewUtils2.findView(this, R.id.tv_teacher_name);
        videoInfoLayout = ViewUtils2.findView(this, R.id.layout_videinfo);
        player.setViewVisibility(View.GONE);
        scView.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.layout1);
        netErrorView = findViewById(R.id.net_error_view2);
        View tvNetError = netErrorView.findViewById(R.id.iv_resetnet);
        // Retry shows loading and repeats the same request; showVideoItem or showVideoTip then
        // switches between the content and the error view.
        tvNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                presenter.loadClassVideo();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        videoHistoryFragment.setVideoItemListener(this);
        fragments.add(photosWordsFragment);
        fragments.add(recordImFragment);
        fragments.add(videoHistoryFragment);
        pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The tab selection passes through index 1 and ends on index 0.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);

        // When the soft keyboard appears, the quote fragment's info panel is collapsed.
        KeyboardWatcher.setKeyboardListener(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {
                if (quoteFragment != null) {
                    quoteFragment.collapseInfoPanel();
                }
            }

            @Override
            public void onKeyboardHidden(int i) {

            }
        });

        toolbarTitle.setText("名师解盘");

        // Toggles the info layout between VISIBLE and GONE and swaps the label and the arrow,
        // which is placed in the right-hand drawable slot. A layout that is INVISIBLE matches
        // neither branch and is left as it is. photosWordsFragment.onInit runs on every tap either
        // way.
        videoControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfoLayout.getVisibility() == View.VISIBLE) {
                    videoInfoLayout.setVisibility(View.GONE);
                    videoControlView.setText("展开");
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_arrow_down);
                    videoControlView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                } else if (videoInfoLayout.getVisibility() == View.GONE) {
                    videoInfoLayout.setVisibility(View.VISIBLE);
                    videoControlView.setText("收起");
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_arrow_up);
                    videoControlView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                }
                photosWordsFragment.onInit();
            }
        });
    }

    /**
     * executePendingTransactions performs the replace immediately instead of on a later pass, so
     * quoteFragment is attached when initViews continues.
     */
    private void initFragments(){
        FragmentManager children = getSupportFragmentManager();
        FragmentTransaction ft = children.beginTransaction();
        ft.replace(R.id.container_framelayout, quoteFragment);
        ft.commit();
        children.executePendingTransactions();
    }

    @Override
    public void onVideoSelected(ClassVideoListBean.ResultListBean resultListBean) {
        String url = resultListBean.getWebcaststatus() == 1
                ? resultListBean.getPullurl() : resultListBean.getVideourl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playUrl = url;
        startTime = 0;
        if (resultListBean.getWebcaststatus() == 1) {
            isLive = true;
            programmeId = resultListBean.getWebcast_programme_id();
            webcastId = resultListBean.getWebcast_id();
            teacherNameView.setText(resultListBean.getReal_name());
        } else {
            isLive = false;
            programmeId = "";
            webcastId = "";
            teacherNameView.setText(resultListBean.getReal_name());
        }

        // An item without a URL is ignored above, so the previous stream and its state are kept.
        playVideo(playUrl);
        videoTitle = resultListBean.getTitle();
        titleView.setText(resultListBean.getTitle());
    }

    /**
     * startTime and isLive must be set before the presenter replies, because showVideoItem and
     * showTeacherVideo pass them to the player and use startTime to seek.
     */
    private void initData() {
        initPlayerListeners();
        startTime = getIntent().getIntExtra("video_start_time", 0);
        titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);
        isLive = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        videoTime = getIntent().getLongExtra(EXTRA_VIDEO_TIME, 0);
        presenter.loadClassVideo();
    }

    /**
     * Tests the event coordinates against the view's on-screen rectangle, edges included. For
     * example, a view at left 100 with width 50 accepts x values from 100 to 150.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (event.getX() < left || event.getX() > left + view.getWidth() || event.getY() < top ||
                event.getY() > top + view.getHeight()) {
            return false;
        } else {
            return true;
        }
    }

    private void initPlayerListeners() {
        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer mediaPlayer) {

            }

            // Entering full screen pauses the photos-words fragment, drops the top view's margin
            // and hides the quote container. Leaving full screen undoes all three and restores a
            // 45dp top margin.
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                if (isFullScreen) {
                    if (photosWordsFragment != null) {
                        photosWordsFragment.setPaused(true);
                    }
                    enterFullScreen();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    topView.setLayoutParams(params);
                    containerView.setVisibility(View.GONE);
                } else {
                    if (photosWordsFragment != null) {
                        photosWordsFragment.setPaused(false);
                    }
                    exitFullScreen();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, ActivityNavigator.dpToPx(TeacherLivePlayerActivity.this, 45.0F), 0, 0);
                    topView.setLayoutParams(params);
                    containerView.setVisibility(View.VISIBLE);
                }
            }

            // Outside full screen the player's back press closes the activity; false is returned
            // in both cases.
            @Override
            public boolean onBackIntercepted(boolean isFullScreen) {
                if (!isFullScreen) {
                    finish();
                }
                return false;
            }
        });
        // The play button replays the stored playUrl with the current isLive, so it follows
        // whatever item was selected last.
        player.setStateChangeListener(new AliPlayer.StateChangeListener() {
            @Override
            public void onPlayClicked(AliVcMediaPlayer mediaPlayer) {
                playVideo(playUrl);
            }
        });
    }

    /**
     * A null or empty URL is ignored, so the player is never started without a stream.
     */
    private void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.playLive(url, isLive);
    }

    /**
     * Plays url, then seeks to startTime when it is positive and a media player exists.
     */
    private void playVideoAtStartTime(String url) {
        playVideo(url);
        // The seek is issued after playLive and only when startTime is positive and the media
        // player exists; values of 0 and -1 play from the start.
        if (startTime > 0 && player != null && player.getmPlayer() != null) {
            player.getmPlayer().seekTo(startTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, not auto-repeats, is offered to the player. If the player
        // consumes it, true is returned without calling super, so onBackPressed and the
        // floating-window hand-off are not triggered by that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (player.handleBackPressed()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle step is forwarded to the player after super; onStop pauses playback and
        // onDestroy releases the player.
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * Reply to loadTeacherVideo: the webcast's pull URL replaces playUrl and playback restarts,
     * seeking only if startTime is positive.
     */
    @Override
    public void showTeacherVideo(WebcastInfoBean bean) {
        playUrl = bean.getPullurl();
        playVideoAtStartTime(playUrl);
    }

    /**
     * Any reply clears the loading state and the error view. A null item means the live has ended,
     * so a notice is shown and the shared ids are cleared.
     */
    @Override
    public void showVideoItem(ClassVideoListBean.ResultListBean item) {
        contentLayout.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        dismissLoading();
        if (item == null) {
            ActivityNavigator.showConfirmDialogWithTitle(this, "提示", "直播已经结束", null, "知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false);
            programmeId = "";
            webcastId = "";
        } else {
            // The cover image is set for every non-null item, including types that match neither
            // branch below and so start nothing.
            player.setIvCoverimg(item.getVediopicurl());
            // Type 1 is a past recording: it plays the recorded URL as non-live and seeks to the
            // start time from the intent, e.g. startTime 30 seeks to 30.
            if (1 == item.getType()) {//往期直播
                isLive = false;
                playUrl = item.getVideourl();
                programmeId = item.getWebcast_programme_id();
                videoTitle = item.getTitle();
                playVideoAtStartTime(playUrl);
                titleView.setText(item.getTitle());
                teacherNameView.setText(item.getReal_name());
            } else if (2 == item.getType()) {
                // A running live plays the pull URL right away and then asks the presenter for
                // webcast details, whose reply restarts playback through showTeacherVideo.
                if (1 == item.getWebcaststatus()) {//直播中
                    isLive = true;
                    programmeId = item.getWebcast_programme_id();
                    webcastId = item.getWebcast_id();
                    videoTitle = item.getTitle();
                    playUrl = item.getPullurl();
                    playVideo(playUrl);
                    titleView.setText(item.getTitle());
                    teacherNameView.setText(item.getReal_name());
                    presenter.loadTeacherVideo(programmeId, item.getWebcast_id());
                }else if(item.getWebcaststatus()==3){
                    ActivityNavigator.showConfirmDialogWithTitle(this, "提示", "直播延迟，再等一会吧", null, "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false);
                } else {//即将直播
                    // For any other status, the title and teacher name are shown and a notice
                    // formats begin_time as HH:mm into R.string.noti_msg; nothing is played.
                    titleView.setText(item.getTitle());
                    teacherNameView.setText(item.getReal_name());
                    ActivityNavigator.showConfirmDialogWithTitle(this, "提示", String.format(getResources().getString(R.string.noti_msg),
                            FormatUtils.formatDateMillis(item.getBegin_time(), "HH:mm")), null, "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setCancelable(false);
                }
            }
        }
    }

    @Override
    public void showVideoEmpty() {
        // Only the loading indicator is cleared; neither the content nor the error view is
        // changed.
        dismissLoading();
    }

    @Override
    public void showVideoTip(String msg) {
        // The content is replaced by the error view, whose retry button repeats loadClassVideo;
        // msg is not used.
        dismissLoading();
        contentLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isFullscreenAllowed() {
        return super.isFullscreenAllowed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both branches set the same toolbar text.
        if (titleType != null) {
            toolbarTitle.setText("名师解盘");
        } else {
            toolbarTitle.setText("名师解盘");
        }
    }

    /**
     * Hands playback to FloatingWindowService and closes the screen, unless the service is already
     * running, in which case nothing happens. On Android 6.0 and later, the overlay permission is
     * checked first: without it, a dialog offers the system settings screen (request code 2) or
     * finishes on cancel. Any exception also finishes the activity.
     */
    public void showFloatingWindow() {
        if (FloatingWindowService.isRunning) {

        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0+
                    //检测是否允许悬浮窗
                    if (!Settings.canDrawOverlays(this)) {
                        ActivityNavigator.showTwoButtonDialog(this, "提示", "当前没有浮窗权限，是否开启", "去开启", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 2);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    } else {
                        Intent intent = new Intent(TeacherLivePlayerActivity.this, FloatingWindowService.class);
                        intent.putExtra("video_url", playUrl);
                        // For recorded video the current position is sent so the overlay can
                        // resume there, e.g. position 90000 is sent as "video_start_time" 90000.
                        // For live streams no start time is sent.
                        if (!isLive) {
                            AliVcMediaPlayer aliplayer = player.getmPlayer();
                            if (aliplayer != null) {
                                startTime = aliplayer.getCurrentPosition();
                            }
                            intent.putExtra("video_start_time", startTime);
                        }
                        intent.putExtra(EXTRA_IS_LIVE, isLive);
                        intent.putExtra("video_id", programmeId);
                        intent.putExtra("video_type", 3);
                        intent.putExtra("video_title", videoTitle);
                        startService(intent);
                        finish();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(TeacherLivePlayerActivity.this, FloatingWindowService.class);
                    intent.putExtra("video_url", playUrl);
                    if (!isLive) {
                        AliVcMediaPlayer aliplayer = player.getmPlayer();
                        if (aliplayer != null) {
                            startTime = aliplayer.getCurrentPosition();
                        }
                        intent.putExtra("video_start_time", startTime);
                    }
                    intent.putExtra(EXTRA_IS_LIVE, isLive);
                    intent.putExtra("video_id", programmeId);
                    intent.putExtra("video_type", 3);
                    intent.putExtra("video_title", videoTitle);
                    startService(intent);
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Back press always goes through the floating-window hand-off instead of a plain finish.
     */
    @Override
    public void onBackPressed() {
        showFloatingWindow();
    }

    /**
     * Passes the type and text on as a live-chat broadcast through ActivityNavigator, leaving
     * delivery to whatever receives it.
     */
    public void showMessage(int type, String msg) {
        ActivityNavigator.sendLiveImBroadcast(this, type, msg);
    }
}
