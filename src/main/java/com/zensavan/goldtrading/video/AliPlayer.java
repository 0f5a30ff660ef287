/*
 * A FrameLayout video view that inflates its own controller layout, creates an AliVcMediaPlayer
 * once its SurfaceView surface exists, and drives that player from taps on the controller.
 * Playback starts through playUrl or playLive, which reset the player, ask for confirmation when
 * not on Wi-Fi, and then prepare and play. The player's prepared, info, seek and error callbacks
 * feed into setPlayerState, which maps each state code to a show* method that rearranges the
 * controller. A Timer posts progress updates to the main thread every 300 ms for non-live content,
 * and a delayed Runnable hides the controller after HIDE_DELAY_MS. The player field stays null
 * until the surface is created, and playUrl does nothing before then.
 */
package com.zensavan.goldtrading.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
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
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is itself the target for the player's prepared, stopped, info, seek-complete and error
 * callbacks and for seek bar events, all registered in initPlayer.
 */
public class AliPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerStoppedListener {
    private SurfaceView surfaceView;
    /**
     * Kept from the constructor and cast to Activity when the full-screen button is tapped, so
     * that tap needs the view to be built with an Activity context.
     */
    private Context context;
    /**
     * Created in init, so it posts to the thread that constructed the view; progress updates and
     * delayed hide or surface tasks run there.
     */
    private Handler handler;
    private AliVcMediaPlayer player;
    /**
     * Acquired anew by each startPlayback call and released by onPause if still held.
     */
    private PowerManager.WakeLock wakeLock;
    private RelativeLayout controllerLayout; // 控制器
    private TextView releaseLayout; // 遮罩层：　播放器已释放
    private ImageView playButton; // 播放/暂停按钮

    private ProgressBar loadingBar; // 加载进度条
    // 全屏播放部分
    private RelativeLayout fullScreenLayout;
    private ImageView fullScreenButton;

    // 顶部栏以及返回按钮
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;

    // 进度更新部分
    private LinearLayout progressLayout;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;

    // 刷新布局
    private RelativeLayout refreshLayout;

    private String videoUrl; // 视频地址
    private boolean fullScreenEnabled = true; // 全屏按钮是否可用
    private boolean controllerShown = true; // 控制器是否显示
    private boolean live = false; // 是否是直播
    private boolean fullScreen = false; // 当前是否全屏
    /**
     * Captured in initPlayer when the surface is first created and restored by exitFullScreen;
     * they stay 0 if exitFullScreen runs before that.
     */
    private int originalWidth = 0;
    private int originalHeight = 0;
    /**
     * Holds one of the STATE_* codes; setPlayerState compares against it, so repeating the current
     * state redraws nothing.
     */
    private int playerState = STATE_IDLE; // 播放器当前状态
    private BasicListener basicListener; // 基础监听事件
    private StateChangeListener stateChangeListener; // 播放器就绪状态改变事件

    /**
     * Nulled by stopProgressTimer and recreated by startProgressTimer, because a cancelled Timer
     * cannot schedule again.
     */
    private Timer progressTimer = new Timer(); // 进度条定时器
    private boolean timerRunning = false; // 定时器是否在运行

    public static final int HIDE_DELAY_MS = 2000;

    /**
     * Not a player state but a request that only hides the controller; setPlayerState still stores
     * it in playerState.
     */
    public static final int STATE_HIDE_CONTROLLER = -3;
    public static final int STATE_RELEASED = -1;
    public static final int STATE_IDLE = -2;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;

    /**
     * Runs on the Timer's background thread, so it only posts to handler; the player reads and
     * view updates happen on the handler's thread.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // While buffering the position is not read, so the bar holds its last value.
                    if (playerState != STATE_BUFFERING) {
                        int position = player.getCurrentPosition();
                        int duration = player.getDuration();
                        // Example: position 30000 ms and duration 120000 ms give 3000000 / 120000
                        // = 25 percent; a zero duration divides by 1 and the result is then
                        // dropped by the duration check below.
                        int percent = (position * 100) / (duration == 0 ? 1 : duration);
                        if (duration > 0) {
                            updateProgress(percent, position, duration);
                            // 当前时间与总时长相同时，停止播放器并显示播放按钮
                            if (currentTimeView.getText().toString().equals(totalTimeView.getText().toString())) {
                                player.stop();
                                setPlayerState(STATE_STOPPED);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * The same instance is posted and removed everywhere, so removeCallbacks cancels a pending
     * hide before a new one is scheduled.
     */
    private Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            setControllerShow(false);
        }
    };

    /**
     * onPlayerCreated fires from initPlayer before the callbacks are registered; onBackPressed
     * returning true consumes the back tap; onFullScreenChanged fires after each full-screen
     * switch.
     */
    public interface BasicListener {
        void onPlayerCreated(AliVcMediaPlayer mPlayer);
        boolean onBackPressed(boolean isFullScreen);
        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * onPlayerReady is called when the play button is tapped in a state other than playing,
     * paused, stopped or error.
     */
    public interface StateChangeListener {
        void onPlayerReady(AliVcMediaPlayer mPlayer);
    }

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
     * Must run after the layout is inflated, since every lookup searches this view's children; the
     * clickable views all route to onClick.
     */
    public void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        controllerLayout = (RelativeLayout) findViewById(R.id.rl_controller);
        releaseLayout = (TextView) findViewById(R.id.tv_release);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        playButton = (ImageView) findViewById(R.id.iv_play);
        fullScreenLayout = (RelativeLayout) findViewById(R.id.rl_full_screen);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backLayout = (RelativeLayout) findViewById(R.id.rl_player_back);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        currentTimeView = (TextView) findViewById(R.id.tv_current);
        totalTimeView = (TextView) findViewById(R.id.tv_total);
        seekBar = (SeekBar) findViewById(R.id.seek_progress);
        refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);

        controllerLayout.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }

    /**
     * Only the back button area is affected.
     */
    public void setViewVisibility(int visibility) {
        backLayout.setVisibility(visibility);
    }

    /**
     * The player is not built here: initPlayer waits for surfaceCreated because the player is
     * built on surfaceView, and a later recreated surface is only rebound to the existing player.
     */
    private void init(final Context context) {
        this.context = context;
        this.handler = new Handler();
        inflate(context, R.layout.aliplayer, this);
        initViews();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                initPlayer(context);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_view:
            case R.id.rl_controller:
                // A tap on the video or on the controller background toggles the controller.
                setControllerShow(!controllerShown);
                break;
            case R.id.rl_player_back:
                // Returns when the listener consumes the tap or when not in full screen; otherwise
                // it leaves full screen using the current activity from AppManager.
                if ((basicListener != null && basicListener.onBackPressed(fullScreen)) || !fullScreen) {
                    return;
                }
                exitFullScreen(AppManager.INSTANCE.currentActivity());
                break;
            case R.id.rl_refresh:
                // Reloads with the stored url and live flag, as the refresh control does not
                // change them.
                playLive(videoUrl, live);
                break;
            case R.id.iv_play:
                // The play button acts by state: playing pauses, paused resumes, error or stopped
                // reload from scratch.
                if (playerState == STATE_PLAYING) { // 正在播放
                    player.pause();
                    setPlayerState(STATE_PAUSED);
                } else if (playerState == STATE_ERROR) {
                    playLive(videoUrl, live);
                } else if (playerState == STATE_STOPPED){
                    playLive(videoUrl, live);
                } else if (playerState == STATE_PAUSED) {
                    player.play();
                    setPlayerState(STATE_PLAYING);
                } else {
                    // In idle, preparing, prepared or buffering the decision goes to the listener;
                    // without one the tap does nothing.
                    if (stateChangeListener != null) {
                        stateChangeListener.onPlayerReady(player);
                        return;
                    }
                }
                break;
            case R.id.rl_full_screen:
                if (fullScreen) {
                    exitFullScreen((Activity) context);
                } else {
                    enterFullScreen((Activity) context);
                }
                break;
        }
    }

    /**
     * Switches the window to full screen, sizes this view to the whole screen and pushes the top
     * bar down by a margin from the tb_height dimension passed through DensityUtils.convertSize.
     */
    public void enterFullScreen(Activity activity) {
        VideoUtils.enterFullScreen(activity);

        // 设置layoutParams
        getLayoutParams().width = VideoUtils.getScreenWidth();
        getLayoutParams().height = VideoUtils.getScreenHeight();

        // 设置全屏属性
        fullScreen = true;
        if (basicListener != null) {
            basicListener.onFullScreenChanged(fullScreen);
        }
        ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).topMargin = DensityUtils.convertSize(GoldApplication.getInstance(), getResources().getDimensionPixelSize(R.dimen.tb_height));
        // 调整界面布局
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.setSurfaceChanged();
            }
        }, 100);
        setFullScreenUI(fullScreen);
    }

    /**
     * Mirror of enterFullScreen: restores the status bar, clears the top bar margin and returns to
     * the size captured in initPlayer.
     */
    public void exitFullScreen(Activity activity) {
        VideoUtils.exitFullScreen(activity);
        BarUtils.setStatusBar(true, activity);
        ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).topMargin = 0;

        // 设置 layoutParams
        getLayoutParams().width = originalWidth;
        getLayoutParams().height = originalHeight;

        // 设置全屏属性
        fullScreen = false;
        if (basicListener != null) {
            basicListener.onFullScreenChanged(fullScreen);
        }

        // 调整界面布局
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.setSurfaceChanged();
            }
        }, 100);
        setFullScreenUI(fullScreen);
    }

    /**
     * 隐藏全屏按钮
     */
    public void hideFullScreenButton() {
        // The flag persists, so every later show* call hides the button again through
        // hideFullScreenIfNeeded.
        this.fullScreenEnabled = false;
        if (fullScreenLayout != null) {
            fullScreenLayout.setVisibility(GONE);
        }
    }

    /**
     * First call creates and configures the player; later calls happen when the surface is
     * recreated and only attach the new surface.
     */
    private void initPlayer(Context context) {
        if (player == null) {
            // Recorded when the surface first exists, so this is the size later restored when
            // leaving full screen.
            originalHeight = getHeight();
            originalWidth = getWidth();
            player = new AliVcMediaPlayer(context, surfaceView);
            player.setDefaultDecoder(0);
            player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            // The listener sees the player before this view registers its callbacks.
            if (basicListener != null) {
                basicListener.onPlayerCreated(player);
            }

            player.setPreparedListener(this);
            player.setStoppedListener(this);
            player.setInfoListener(this);
            player.setSeekCompleteListener(this);
            player.setErrorListener(this);

            seekBar.setOnSeekBarChangeListener(this);
        } else {
            // The existing player keeps its state and just draws onto the new surface.
            player.setVideoSurface(surfaceView.getHolder().getSurface());
        }
    }

    /**
     * Cancelling kills the Timer for good, so it is nulled and timerRunning cleared to let
     * startProgressTimer build a fresh one.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        timerRunning = false;
    }

    private void startProgressTimer() {
        if (!timerRunning) {
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            // First run is immediate, then every 300 ms.
            progressTimer.schedule(progressTask, 0, 300);
            timerRunning = true;
        }
    }

    private void hideFullScreenIfNeeded() {
        if (!fullScreenEnabled) {
            fullScreenLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the controller with only the loading spinner, and cancels the auto-hide so it stays up
     * while loading.
     */
    protected void showPreparing() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        progressLayout.setVisibility(GONE);
        playButton.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);

        hideFullScreenIfNeeded();
    }

    protected void showPlayButton() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        // Live content has no seekable position, so the refresh control takes the place of the
        // progress row.
        if (!live) {
            progressLayout.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        } else {
            progressLayout.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        loadingBar.setVisibility(GONE);
        // Schedules a hide 2000 ms after the controller appears.
        handler.postDelayed(hideControllerTask, HIDE_DELAY_MS);

        hideFullScreenIfNeeded();
    }

    protected void showPauseButton() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        if (!live) {
            progressLayout.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        } else {
            progressLayout.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
        loadingBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_pause);
        handler.postDelayed(hideControllerTask, HIDE_DELAY_MS);

        hideFullScreenIfNeeded();
    }

    protected void showBuffering() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        progressLayout.setVisibility(GONE);
        playButton.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);

        hideFullScreenIfNeeded();
    }

    /**
     * Same as showPlayButton except the play button's visibility is left as it was.
     */
    protected void showPlayIcon() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        if (!live) {
            progressLayout.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        } else {
            progressLayout.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
        loadingBar.setVisibility(GONE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        handler.postDelayed(hideControllerTask, HIDE_DELAY_MS);

        hideFullScreenIfNeeded();
    }

    protected void showErrorState() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        if (!live) {
            progressLayout.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        } else {
            progressLayout.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
        loadingBar.setVisibility(GONE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        playButton.setVisibility(VISIBLE);
        handler.postDelayed(hideControllerTask, HIDE_DELAY_MS);

        hideFullScreenIfNeeded();
    }

    protected void setFullScreenUI(boolean fullScreen) {
        if (fullScreen) {
            fullScreenButton.setImageResource(R.mipmap.ic_orgin_screen);
        } else {
            fullScreenButton.setImageResource(R.mipmap.ic_full_screen);
        }
    }

    protected void hideController() {
        setControllerShow(false);
    }

    /**
     * No auto-hide is scheduled, so the controller stays on screen until tapped.
     */
    protected void showStoppedState() {
        handler.removeCallbacks(hideControllerTask);
        setControllerShow(true);
        progressLayout.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_play);
    }

    /**
     * Acts only on a change; showing schedules the hide after HIDE_DELAY_MS, and hiding cancels
     * any pending hide first.
     */
    protected void setControllerShow(boolean showController) {
        if (showController != controllerShown) {
            handler.removeCallbacks(hideControllerTask);
            if (fullScreen) {
            }
            if (showController) {
                controllerLayout.setVisibility(VISIBLE);
                handler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
            } else {
                controllerLayout.setVisibility(GONE);
            }
            controllerShown = showController;
        }
    }

    /**
     * Progress is a percentage from 0 to 100 matched to the seek bar; current and total are
     * milliseconds from the player.
     */
    protected void updateProgress(int progress, int current, int total) {
        currentTimeView.setText(VideoUtils.formatTime(current));
        totalTimeView.setText(VideoUtils.formatTime(total));
        seekBar.setProgress(progress);
    }

    /**
     * The UI method runs before playerState is updated; codes with no case here, such as
     * STATE_IDLE, are just stored.
     */
    public void setPlayerState(int state) {
        if (playerState != state) {
            switch (state) {
                case STATE_RELEASED:
                    showErrorState();
                    break;
                case STATE_PREPARING:
                    showPreparing();
                    break;
                case STATE_PREPARED:
                    showPlayButton();
                    break;
                case STATE_PLAYING:
                    showPauseButton();
                    break;
                case STATE_PAUSED:
                    showPlayIcon();
                    break;
                case STATE_BUFFERING:
                    showBuffering();
                    break;
                case STATE_STOPPED:
                    showErrorState();
                    break;
                case STATE_ERROR:
                    showStoppedState();
                    break;
                case STATE_HIDE_CONTROLLER:
                    hideController();
                    break;
            }
            playerState = state;
        }
    }

    /**
     * Does nothing, not even storing the url, if the surface has not yet created the player.
     */
    public void playUrl(final String video) {
        if (player != null) {
            player.reset();
            videoUrl = video;

            // 1 is the value of STATE_PREPARING, so the loading spinner shows while the dialog
            // waits for an answer.
            setPlayerState(1);
            // 判断网络是否是Wifi
            if (NetworkUtils.isWifi()) {
                player.prepareAndPlay(video);
            } else {
                DialogUtils.showDialog(AppManager.INSTANCE.currentActivity(),
                        "提示", "继续观看会产生流量费用，建议您在Wi-Fi环境下观看。", "确认观看", "停止播放",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                player.prepareAndPlay(video);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                player.stop();
                                setPlayerState(AliPlayer.STATE_STOPPED);
                            }
                        });
            }
        }
    }

    /**
     * The live flag is set after playUrl returns; showPreparing, which playUrl triggers, does not
     * read it.
     */
    public void playLive(String url, boolean live) {
        playUrl(url);
        setIsLive(live);
    }

    public void setBasicListener(BasicListener basicListener) {
        this.basicListener = basicListener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Playback starts as soon as preparation finishes, and the progress timer runs only for
     * non-live content.
     */
    @Override
    public void onPrepared() {
        player.play();
        if (!live) {
            startProgressTimer();
        }
        setPlayerState(STATE_PLAYING);
    }

    @Override
    public void onStopped() {

    }

    /**
     * Only two info codes change the state; the rest are ignored.
     */
    @Override
    public void onInfo(int i, int i1) {
        switch (i) {
            case 101:
                setPlayerState(STATE_PREPARING);
                break;
            case 102:
                setPlayerState(STATE_PLAYING);
                break;
        }
    }

    /**
     * Playback resumes after any seek, even one made while paused.
     */
    @Override
    public void onSeekCompleted() {
        player.play();
        setPlayerState(STATE_PLAYING);
    }

    /**
     * Covers the video with the released notice without changing playerState.
     */
    public void showReleaseView() {
        releaseLayout.setVisibility(VISIBLE);
        controllerLayout.setVisibility(GONE);
    }

    @Override
    public void onError(int i, String s) {
        // The error code and message are ignored; only the state changes.
        setPlayerState(STATE_ERROR);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking is allowed only once the media is prepared, playing or paused.
        if (playerState == STATE_PREPARED || playerState == STATE_PLAYING || playerState == STATE_PAUSED) {
            int progress = seekBar.getProgress();
            if (player.getDuration() > 0) {
                // Example: progress 40 and duration 90000 ms give 40 * 90000 / 100 = 36000 ms.
                player.seekTo((int) (progress * player.getDuration() * 1.0 / 100));
                // The spinner shows until onSeekCompleted switches back to playing.
                setPlayerState(STATE_PREPARING);
            }
        }
    }

    public void setIsLive(boolean live) {
        this.live = live;
    }

    /**
     * Returns true when it left full screen, so a host can treat the back press as handled.
     */
    public boolean exitFullScreenIfNeeded() {
        if (fullScreen) {
            exitFullScreen(AppManager.INSTANCE.currentActivity());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases the wake lock before pausing; pausePlayback does the same pause without touching
     * the lock.
     */
    public void onPause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (player != null) {
            player.pause();
            setPlayerState(STATE_PAUSED);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
            setPlayerState(STATE_PAUSED);
        }
    }

    public void startPlayback() {
        // Each call builds a new full wake lock with a 10 minute timeout, even when the player is
        // null.
        PowerManager pm = (PowerManager) GoldApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "cn");
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        if (player != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.setSurfaceChanged();
                }
            }, 100);
            player.play();
            setPlayerState(STATE_PLAYING);
        }
    }

    /**
     * Cancels the pending hide and the progress timer first so neither touches the player after it
     * is destroyed; the state is set to stopped before destroy so the controller reflects the
     * stop.
     */
    public void releasePlayer() {
        handler.removeCallbacks(hideControllerTask);
        stopProgressTimer();
        if (player != null) {
            player.stop();
            setPlayerState(STATE_STOPPED);
            player.destroy();
        }
    }
}
