/*
 * Wraps an AliVcMediaPlayer in a FrameLayout with its own controller overlay (play button,
 * progress bar, full-screen and refresh buttons). The constructor inflates the layout, binds views
 * and clicks through xUtils, and waits for the SurfaceView to report its surface before it creates
 * the player. Player callbacks, clicks and lifecycle calls all go through setPlayerState, which
 * picks the matching UI method and then records mCurrentState. Later decisions read that field:
 * what the play button does, whether a seek is allowed, and what pause and resume do. A 300 ms
 * timer refreshes progress for non-live media, and a handler runnable hides the controller after
 * CONTROLLER_SHOW_TIME. The host must forward onResume, onPause, onStop, onDestroy and back
 * presses; onDestroy also unregisters from the EventBus that delivers network changes.
 */
package com.lorlelin.metaltrading.widget.aliplayer;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.dialog.ConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.lorlelin.metaltrading.utils.StatusBarUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The view itself is the target of all six player callbacks set in initPlayer and of the seek bar
 * listener.
 */
@SuppressWarnings("unused")
public class AliPlayer extends FrameLayout implements MediaPlayer.MediaPlayerBufferingUpdateListener, MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerErrorListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerStoppedListener {

    // UI
    @ViewInject(R.id.video_view)
    private SurfaceView mVideoView;                                     // 播放器容器
    @ViewInject(R.id.rl_full_screen)
    private RelativeLayout mRlFullScreen;                               // 全屏按钮
    @ViewInject(R.id.tv_current)
    private TextView mTvCurrent;                                        // 当前播放位置文字
    @ViewInject(R.id.tv_total)
    private TextView mTvTotal;                                          // 视频总时长文字
    @ViewInject(R.id.ll_progress)
    private LinearLayout mLlProgress;                                   // 进度条
    @ViewInject(R.id.iv_play)
    private ImageView mIvPlay;                                          // 播放按钮
    @ViewInject(R.id.loading)
    private ProgressBar mLoading;                                       // 加载圈
    @ViewInject(R.id.rl_controller)
    private RelativeLayout mRlController;                               // 控制布局
    @ViewInject(R.id.iv_full_screen)
    private ImageView mIvFullScreen;                                    // 全屏按钮
    @ViewInject(R.id.rl_refresh)
    private RelativeLayout mRlRefresh;                                  // 刷新直播
    @ViewInject(R.id.rl_top)
    private RelativeLayout mRlTop;                                       // 顶部标题布局
    @ViewInject(R.id.seek_progress)
    private SeekBar mSeekProgress;                                      // 进度条
    @ViewInject(R.id.rl_player_back)
    private RelativeLayout mRlPlayerBack;                               // 返回按钮

    /**
     * Once false, each state UI method that calls setupHideButtons hides the full-screen button
     * again after it changes the controller.
     */
    private boolean mIsFullScreenShow = true;                      // 是否显示全屏按钮
    /**
     * setControllerShow acts only when asked for a value that differs from this flag, so the flag
     * must match the controller's real visibility.
     */
    private boolean mIsControllerShow = true;                      // 是否显示控制隐藏布局
    /**
     * When true, the refresh button is shown instead of the progress bar, and onPrepared does not
     * start the progress timer.
     */
    private boolean mIsLive = false;                               // 是否为直播
    /**
     * Decides whether the full-screen button enters or leaves full screen. While true, the status
     * bar is shown and hidden together with the controller.
     */
    private boolean mIsFullScreen = false;                         // 是否全屏显示

    private BaseData mBaseData;
    private ConfirmDlgFragment mConfirmDlg;

    // player
    private AliVcMediaPlayer mPlayer;                               // 播放器
    private BasicPlayerListener mPlayerListener;                    // 播放控制监听
    private PlayerStateChangeListener mStateListener;               // 播放器状态监听
    private String mCurrentUrl;                                      // 当前播放url
    /**
     * Taken once, on the first surface creation in initPlayer. closeFullScreen restores these
     * sizes.
     */
    private int mOrgiWidth = 0;                                      // 竖屏下组件原始宽度
    private int mOrigHeight = 0;                                     // 竖屏下组件原始高度
    /**
     * Acquired anew in each onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock;                        // 唤醒锁

    // 播放器的播放状态
    public static final int STATE_IDLE = -1;            // 空闲状态
    /**
     * STATE_NONE has no UI case and is only the starting value, so the first real state always
     * differs from it. STATE_IDLE uses the same UI as STATE_STOP. STATE_HIDE only hides the
     * controller.
     */
    public static final int STATE_NONE = -2;            // 无状态
    public static final int STATE_HIDE = -3;            // 隐藏控制按钮
    public static final int STATE_PREPARING = 1;        // 准备中
    public static final int STATE_PREPARED = 2;         // 准备完毕
    public static final int STATE_PLAYING = 3;          // 播放中
    public static final int STATE_PAUSE = 4;            // 暂停
    public static final int STATE_SEEKING = 5;          // 拖动进度条中
    public static final int STATE_STOP = 6;             // 停止
    public static final int STATE_ERROR = 7;            // 发生错误
    /**
     * Written only at the end of setPlayerState. Clicks, seeking and the lifecycle methods all
     * branch on it.
     */
    private int mCurrentState = STATE_NONE;             // 当前播放状态
    /**
     * A cancelled java.util.Timer cannot schedule again, so stopTimer nulls this field and
     * startTimer creates a new Timer when it is null.
     */
    private Timer mTimer = new Timer();                 // 播放进度条定时器
    /**
     * Keeps repeated onPrepared calls from scheduling a second repeating task on the same timer.
     */
    private boolean mIsTimerStart = false;              // 进度条定时器是否启动

    /**
     * This task is never scheduled directly. startTimer wraps it in a fresh TimerTask and calls
     * run, because one TimerTask instance can be scheduled only once. It runs on the timer thread
     * and posts its work to the handler, which queries the player and updates the views.
     */
    private TimerTask mProgressTimerTask = new TimerTask() {
        @Override
        public void run() {
            mBaseData.mHandler.post(() -> {
                // While the state is STATE_SEEKING the bar and texts are left untouched.
                if (mCurrentState == STATE_SEEKING) {
                    return;
                }
                int currentPosition = mPlayer.getCurrentPosition();            // 单位ms
                int duration = mPlayer.getDuration();                          // 单位ms

                // get progress value
                int duration_in_second = (duration == 0) ? 1 : duration;
                // Percent of playback done. For example, 45000 ms of 180000 ms gives
                // 45000*100/180000 = 25. The int product stays in range only while the position is
                // below 21474836 ms. A zero duration is replaced by 1 to avoid dividing by zero.
                int progress = currentPosition * 100 / duration_in_second;

                // A duration of 0 skips both the display update and the end check.
                if (duration > 0) {
                    // 更新进度条
                    setProgressAndText(progress, currentPosition, duration);
                    // 到了视频末尾，就停止
                    String durationStr = mTvCurrent.getText().toString();
                    String totalTime = mTvTotal.getText().toString();
                    // The end is found by comparing the formatted texts. Playback stops as soon as
                    // the position and the total format to the same string, at whatever resolution
                    // PlayerUtils.formatTime gives.
                    if (durationStr.equals(totalTime)) {
                        mPlayer.stop();
                        setPlayerState(STATE_STOP);
                    }
                }
            });
        }
    };

    /**
     * Milliseconds; used for every delayed post of mHideControllerRunnable.
     */
    public static final int CONTROLLER_SHOW_TIME = 2000;            // 2秒后隐藏控制条

    /**
     * Each UI method removes any pending post before it posts again, so the controller hides on
     * the newest schedule only.
     */
    private Runnable mHideControllerRunnable = () -> {
        setControllerShow(false);
    };

    public AliPlayer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AliPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors come here. Player creation is left to surfaceCreated, because the
     * player needs the SurfaceView's surface.
     */
    private void init(Context context) {

        // Lets onGetEvent receive network events. onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        mBaseData = BaseData.newInstance();

        mConfirmDlg = new ConfirmDlgFragment();

        View.inflate(mBaseData.mContext, R.layout.aliplayer, this);

        // Must come after inflate, because xUtils finds the @ViewInject fields and @Event targets
        // by id in the inflated layout.
        x.view().inject(this, this);

        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The first creation builds the player. Each later one, for example after onStop
                // released the surface, attaches the new surface to the existing player.
                initPlayer();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    @SuppressWarnings("EmptyMethod")
    @Event({R.id.video_view, R.id.rl_controller, R.id.rl_full_screen, R.id.iv_play, R.id.rl_player_back,
            R.id.rl_refresh})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_view:
            case R.id.rl_controller:
                // A tap on the video or on the controller background toggles the controller.
                setControllerShow(!mIsControllerShow);
                break;
            case R.id.rl_full_screen:
                Activity activity = ActivityUtils.getTopActivity();
                if (mIsFullScreen) {
                    closeFullScreen(activity);
                } else {
                    fullScreen(activity);
                }
                break;
            // In STATE_PLAYING the button pauses and in STATE_PAUSE it resumes. STATE_ERROR and
            // STATE_STOP prepare the last url again with the last live flag. Any other state, such
            // as STATE_NONE before the first prepare, hands the player to mStateListener to start
            // playback.
            case R.id.iv_play:
                if (mCurrentState == STATE_PLAYING) {
                    mPlayer.pause();
                    setPlayerState(STATE_PAUSE);
                } else if (mCurrentState == STATE_ERROR) {
                    prepare(mCurrentUrl, mIsLive);
                } else if (mCurrentState == STATE_STOP) {
                    prepare(mCurrentUrl, mIsLive);
                } else if (mCurrentState == STATE_PAUSE) {
                    mPlayer.play();
                    setPlayerState(STATE_PLAYING);
                } else {
                    // 开始播放
                    if (mStateListener != null) {
                        mStateListener.onFirstPlayClick(mPlayer);
                    }
                }
                break;
            case R.id.rl_player_back:
                // The listener is asked first, even outside full screen. If it returns true, or
                // the view is not full screen, the click ends there; otherwise full screen is
                // closed.
                boolean isCloseFss = mIsFullScreen;
                if (mPlayerListener != null && mPlayerListener.onBackClick(isCloseFss) || !mIsFullScreen)
                    break;
                closeFullScreen(ActivityUtils.getTopActivity());
                break;
            case R.id.rl_refresh:
                prepare(mCurrentUrl, mIsLive);
                break;
        }
    }

    /**
     * 设置全屏显示
     */
    public void fullScreen(Activity activity) {
        // 1. 变横屏
        ScreenUtils.setLandscape(activity);
        // 2. 宽高变化
        getLayoutParams().width = ScreenUtils.getScreenHeight();
        // Screen height and width are swapped onto width and height. With a screen reported as
        // 1080 wide and 1920 high, the view becomes 1920 wide and 1080 high.
        getLayoutParams().height = ScreenUtils.getScreenWidth();
        mIsFullScreen = true;
        if (mPlayerListener != null) {
            mPlayerListener.onSetFullScreen(mIsFullScreen);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
        // Moves the top bar down by tb_height. closeFullScreen sets the margin back to 0.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.tb_height);
        // 重新设置ui
        mBaseData.mHandler.postDelayed(() -> {
            // Runs 100 ms later instead of at once, so the player is told about the surface after
            // the new size has had time to lay out.
            mPlayer.setSurfaceChanged();
        }, 100);
        setFullScreenUI(mIsFullScreen);
    }

    /**
     * 关闭全屏
     */
    public void closeFullScreen(Activity activity) {
        // 1. 变回竖屏
        ScreenUtils.setPortrait(activity);
        // Shows the status bar again, since setControllerShow may have hidden it while the view
        // was full screen.
        StatusBarUtils.showStatusBar(true, activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
        params.topMargin = 0;
        // 2. 宽高变化
        getLayoutParams().width = mOrgiWidth;
        // Restores the size recorded when the player was first created.
        getLayoutParams().height = mOrigHeight;
        mIsFullScreen = false;
        if (mPlayerListener != null) {
            mPlayerListener.onSetFullScreen(mIsFullScreen);
        }
        // 重新设置ui
        mBaseData.mHandler.postDelayed(() -> {
            mPlayer.setSurfaceChanged();
        }, 100);
        setFullScreenUI(mIsFullScreen);
    }

    /**
     * 隐藏全屏按钮
     */
    public void hideFullScreenButton() {
        // Sets the flag as well as hiding the view, so later calls to setupHideButtons keep the
        // button hidden.
        mIsFullScreenShow = false;
        if(mRlFullScreen != null){
            mRlFullScreen.setVisibility(GONE);
        }
    }

    /**
     * Runs on each surfaceCreated. Only the first call creates the player, so the original size is
     * captured only once.
     */
    private void initPlayer() {
        if (mPlayer == null) {
            mOrigHeight = getHeight();      // 记录布局原始高
            mOrgiWidth = getWidth();        // 记录布局原始宽
            mPlayer = new AliVcMediaPlayer(mBaseData.mContext, mVideoView);
            mPlayer.setDefaultDecoder(0);
            // Scales the video to fit the view.
            mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // 通知播放器已创建
            if (mPlayerListener != null) {
                // This fires when the player object is created, not when media is ready, and
                // before this view registers its own listeners.
                mPlayerListener.onPlayerPrepared(mPlayer);
            }
            // 监听播放事件
            mPlayer.setBufferingUpdateListener(this);
            mPlayer.setPreparedListener(this);
            mPlayer.setStoppedListener(this);
            mPlayer.setInfoListener(this);
            mPlayer.setSeekCompleteListener(this);
            mPlayer.setErrorListener(this);
            // 播放器进度条监听
            mSeekProgress.setOnSeekBarChangeListener(this);
        } else {
            // Reattaches the new surface; the player and its listeners are kept.
            mPlayer.setVideoSurface(mVideoView.getHolder().getSurface());
        }
    }

    /**
     * Called only from onDestroy.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mIsTimerStart = false;
    }

    /**
     * Starts at once and repeats every 300 ms. Once the flag is set, later calls do nothing until
     * stopTimer clears it.
     */
    private void startTimer() {
        if (!mIsTimerStart) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mProgressTimerTask.run();
                }
            }, 0, 300);
            mIsTimerStart = true;
        }
    }

    /**
     * 根据设置隐藏全屏按钮
     */
    private void setupHideButtons() {
        // Hides the full-screen button after a state change when hideFullScreenButton has been
        // called.
        if (!mIsFullScreenShow) {
            mRlFullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * 设置准备中的界面
     */
    protected void setPreparingUI() {
        // Removes any pending hide. If the controller is already shown, setControllerShow does
        // nothing, so the loading controller stays visible with no hide scheduled.
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        setupHideButtons();
    }

    /**
     * 设置准备完毕的界面
     */
    protected void setPreparedUI() {
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);

        // Live streams get a refresh button in place of the progress bar.
        if (!mIsLive) {
            mLlProgress.setVisibility(View.VISIBLE);
            mRlRefresh.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.GONE);
            mRlRefresh.setVisibility(View.VISIBLE);
        }

        mIvPlay.setVisibility(View.VISIBLE);
        mIvPlay.setImageResource(R.drawable.ic_player_play);
        mLoading.setVisibility(View.GONE);
        // Schedules the hide again. If setControllerShow already posted one, both run, and the
        // second finds the state unchanged and does nothing.
        mBaseData.mHandler.postDelayed(mHideControllerRunnable, CONTROLLER_SHOW_TIME);
        setupHideButtons();
    }

    /**
     * 设置播放中的界面
     */
    protected void setPlayingUI() {
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        if (!mIsLive) {
            mLlProgress.setVisibility(View.VISIBLE);
            mRlRefresh.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.GONE);
            mRlRefresh.setVisibility(View.VISIBLE);
        }
        mLoading.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
        // The pause icon shows that a tap will pause.
        mIvPlay.setImageResource(R.drawable.ic_player_pause);
        mBaseData.mHandler.postDelayed(mHideControllerRunnable, CONTROLLER_SHOW_TIME);
        setupHideButtons();
    }

    /**
     * 进入拖动进度状态
     */
    protected void setSeekingUI() {
        // Uses the same loading layout as preparing.
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        setupHideButtons();
    }

    /**
     * 播放暂停时，界面的界面
     */
    protected void setPauseUI() {
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        if (!mIsLive) {
            mLlProgress.setVisibility(View.VISIBLE);
            mRlRefresh.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.GONE);
            mRlRefresh.setVisibility(View.VISIBLE);
        }
        mLoading.setVisibility(View.GONE);
        // The play button's visibility is left as it was; only its icon changes.
        mIvPlay.setImageResource(R.drawable.ic_player_play);
        mBaseData.mHandler.postDelayed(mHideControllerRunnable, CONTROLLER_SHOW_TIME);
        setupHideButtons();
    }

    /**
     * Used for both STATE_STOP and STATE_IDLE.
     */
    protected void setStopUI() {
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        if (!mIsLive) {
            mLlProgress.setVisibility(View.VISIBLE);
            mRlRefresh.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.GONE);
            mRlRefresh.setVisibility(View.VISIBLE);
        }
        mLoading.setVisibility(View.GONE);
        mIvPlay.setImageResource(R.drawable.ic_player_play);
        mIvPlay.setVisibility(View.VISIBLE);
        mBaseData.mHandler.postDelayed(mHideControllerRunnable, CONTROLLER_SHOW_TIME);
        setupHideButtons();
    }

    /**
     * 设置全屏显示ui
     */
    protected void setFullScreenUI(boolean isFullScreen) {
        if (isFullScreen) {
            mIvFullScreen.setImageResource(R.drawable.ic_orgin_screen);
        } else {
            mIvFullScreen.setImageResource(R.drawable.ic_full_screen);
        }
    }

    /**
     * Used by STATE_HIDE.
     */
    protected void setHideUI() {
        setControllerShow(false);
    }

    /**
     * 设置出错ui
     */
    protected void setErrorUI() {
        // No hide is posted here, so the error controller hides only if setControllerShow
        // scheduled a hide when it showed the controller. The refresh button is left as it was.
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        setControllerShow(true);
        mLlProgress.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
        mIvPlay.setImageResource(R.drawable.ic_player_play);
    }

    /**
     * 设置控制布局显示
     */
    @SuppressWarnings("SameParameterValue")
    protected void setControllerShow(boolean isShown) {
        // A call that asks for the current visibility does nothing, so it neither reschedules nor
        // cancels the hide.
        if (isShown != mIsControllerShow) {
            mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
            if (mIsFullScreen) {
                // In full screen the status bar follows the controller.
                StatusBarUtils.showStatusBar(isShown, ActivityUtils.getTopActivity());
            }
            if (isShown) {
                mRlController.setVisibility(View.VISIBLE);
                mBaseData.mHandler.postDelayed(mHideControllerRunnable, CONTROLLER_SHOW_TIME);
            } else {
                mRlController.setVisibility(View.GONE);
            }
            mIsControllerShow = isShown;
        }
    }

    /**
     * 设置进度和文字
     */
    protected void setProgressAndText(int progress, int curTime, int duration) {
        // Both times are in milliseconds; progress is 0 to 100 for the seek bar.
        mTvCurrent.setText(PlayerUtils.formatTime(curTime));
        mTvTotal.setText(PlayerUtils.formatTime(duration));
        mSeekProgress.setProgress(progress);
    }

    /**
     * 设置播放状态
     */
    public void setPlayerState(int state) {
        // Repeats are ignored. For example, a stream of buffering updates redraws the preparing UI
        // only on the first one.
        if (mCurrentState == state) {
            return;
        }
        // 根据播放状态来显示界面
        switch (state) {
            case STATE_PREPARING:
                setPreparingUI();
                break;
            case STATE_PREPARED:
                setPreparedUI();
                break;
            case STATE_SEEKING:
                setSeekingUI();
                break;
            case STATE_PLAYING:
                setPlayingUI();
                break;
            case STATE_PAUSE:
                setPauseUI();
                break;
            case STATE_ERROR:
                setErrorUI();
                break;
            case STATE_IDLE:
                setStopUI();
                break;
            case STATE_HIDE:
                setHideUI();
                break;
            case STATE_STOP:
                setStopUI();
                break;
            default:
                break;
        }
        mCurrentState = state;
    }

    /**
     * 准备播放视频，非Wi-Fi环境下先提示用户
     */
    public void prepare(String url) {
        // Does nothing until the surface has led initPlayer to create the player. The url is
        // stored first, so retry and refresh can use it later.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.releaseVideoSurface();
            mCurrentUrl = url;
            // Set before the Wi-Fi check, so the loading UI shows while the confirm dialog is
            // open.
            setPlayerState(STATE_PREPARING);
            if (NetworkUtils.isWifiConnected()) {
                mPlayer.prepareAndPlay(url);
            } else {
                showNetConfirm(url);
            }
        }
    }

    /**
     * One dialog instance is reused, and its text and handlers are replaced on each call. The top
     * activity must be a BaseActivity, or the cast fails.
     */
    private void showNetConfirm(String url) {
        mConfirmDlg.setup("提示", "继续观看会产生流量费用，建议您在Wi-Fi环境下观看。");
        mConfirmDlg.setConfirm("确认观看", v -> {
            // Confirming loads the url from the start.
            mPlayer.prepareAndPlay(url);
            mConfirmDlg.dismissAllowingStateLoss();
        });
        mConfirmDlg.setCancel("停止观看", v -> {
            mPlayer.stop();
            // Cancelling ends in the stop UI, from which the play button prepares again.
            setPlayerState(STATE_STOP);
            mConfirmDlg.dismissAllowingStateLoss();
        });
        BaseActivity ac = (BaseActivity) ActivityUtils.getTopActivity();
        if(ac != null){
            mConfirmDlg.show(ac.getSupportFragmentManager(), "confirm_dlg");
        }
    }

    /**
     * 准备播放视频，并设置是否为直播
     *
     * @param isLive 是否为直播
     */
    public void prepare(String url, boolean isLive) {
        // The live flag is set after preparing has begun. The preparing UI does not read it, but
        // onPrepared and the later state UIs do.
        prepare(url);
        setIsLive(isLive);
    }

    public void setBasicListener(BasicPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setStateChangeListener(PlayerStateChangeListener listener) {
        mStateListener = listener;
    }

    @Override
    public void onBufferingUpdateListener(int percent) {
        // Every buffering update, whatever its percent, sets STATE_PREPARING; repeats are ignored
        // by setPlayerState.
        setPlayerState(STATE_PREPARING);
    }

    @Override
    public void onPrepared() {
        // Starts playback as soon as the media is ready. The progress timer runs only for non-live
        // media.
        mPlayer.play();
        if (!mIsLive) {
            startTimer();
        }
        setPlayerState(STATE_PLAYING);
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onInfo(int what, int extra) {
        // Buffering start and end switch between the loading and playing UIs.
        switch (what) {
            case 101:   // 开始缓冲
                setPlayerState(AliPlayer.STATE_PREPARING);
                break;
            case 102:   // 缓冲结束
                setPlayerState(AliPlayer.STATE_PLAYING);
                break;
        }
    }

    @Override
    public void onSeekCompleted() {
        // The seek began in onStopTrackingTouch, which showed the loading UI; playback resumes
        // here.
        mPlayer.play();
        setPlayerState(STATE_PLAYING);
    }

    @Override
    public void onError(int what, String msg) {
        // The error UI shows the play button, which prepares the same url again.
        setPlayerState(STATE_ERROR);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only from prepared, playing or paused states, and only when a duration is known.
        if (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE) {
            int progress = seekBar.getProgress();
            if (mPlayer.getDuration() > 0) {
                // Converts percent to milliseconds. For example, a 200000 ms video at progress 30
                // gives 200000*30*1.0/100 = 60000. The duration is multiplied by progress in int
                // before the conversion to double.
                mPlayer.seekTo((int) (mPlayer.getDuration() * progress * 1.0 / 100));
                // The loading UI stays until onSeekCompleted sets STATE_PLAYING.
                setPlayerState(STATE_PREPARING);
            }
        }
    }

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    /**
     * 返回关闭全屏
     */
    public boolean onBackClick() {
        // For the host's back handling. It returns true only when it closed full screen.
        boolean isHandle = false;
        if (mIsFullScreen) {
            closeFullScreen(ActivityUtils.getTopActivity());
            isHandle = true;
        }
        return isHandle;
    }

    public void onPause() {
        // Playing or preparing media is paused and recorded as STATE_PAUSE, which is the state
        // onResume resumes from.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if(mPlayer != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PREPARING)){
            mPlayer.pause();
            setPlayerState(STATE_PAUSE);
        }
    }

    public void onStop(){
        if(mPlayer != null){
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PREPARING) {
                mPlayer.pause();
                setPlayerState(STATE_PAUSE);
            }
            // The surface is released whatever the state. The next surfaceCreated reattaches a new
            // one through initPlayer.
            mPlayer.releaseVideoSurface();
        }
    }

    public void onResume() {
        // A new wake lock is made on each resume. Because it is not reference-counted, the single
        // release in onPause frees it.
        PowerManager pm = (PowerManager) mBaseData.mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "cn");
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
        if (mPlayer != null) {
            mBaseData.mHandler.postDelayed(() -> {
                // The same delayed surface refresh as the full-screen switches.
                mPlayer.setSurfaceChanged();
            }, 100);
            // Only a paused player plays again; a stopped or not yet started one stays as it was.
            if (mCurrentState == STATE_PAUSE) {
                mPlayer.play();
                setPlayerState(STATE_PLAYING);
            }
        }
    }

    public void onDestroy() {
        // Undoes the registration made in init, cancels any pending hide, and ends the timer
        // before the player is destroyed.
        EventBus.getDefault().unregister(this);
        mBaseData.mHandler.removeCallbacks(mHideControllerRunnable);
        stopTimer();
        if (mPlayer != null) {
            mPlayer.stop();
            setPlayerState(STATE_STOP);
            mPlayer.releaseVideoSurface();
            mPlayer.destroy();
        }
    }

    @Subscribe
    public void onGetEvent(EventWrapper event){
        // Acts only while the player is actually playing. The event data must be an Integer.
        if (EventWrapper.isMatch(event, "tag_connection_chgane")) {
            int connectionType = (Integer) event.data;
            if(mPlayer != null && mPlayer.isPlaying()){
                // 1: 移动网络，-1: 无网络
                if(connectionType == 1){
                    // Pauses without changing mCurrentState, then asks again. Confirming reloads
                    // the current url.
                    mPlayer.pause();
                    showNetConfirm(mCurrentUrl);
                }else if(connectionType == -1){
                    // Stops without changing mCurrentState and shows a toast.
                    mPlayer.stop();
                    mBaseData.showToast("网络链接断开");
                }
            }
        }
    }

    /**
     * Set through setStateChangeListener; its callback is used only by the play button's fallback
     * case.
     */
    public interface PlayerStateChangeListener {
        /**
         * 首次播放点击默认播放控件后，返回此播放对象，来定义播放事件及状态
         */
        void onFirstPlayClick(AliVcMediaPlayer aliVcMediaPlayer);
    }

    /**
     * 播放控件的回调
     */
    public interface BasicPlayerListener {
        /**
         * onSetFullScreen runs after each full-screen switch. If onBackClick returns true, the
         * back click is consumed. onPlayerPrepared runs when the player object is created.
         */
        void onSetFullScreen(boolean isFullScreen);
        boolean onBackClick(boolean isCloseFss);
        void onPlayerPrepared(AliVcMediaPlayer aliVcMediaPlayer);
    }
}
