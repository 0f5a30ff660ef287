/*
 * Embeds an AliVcMediaPlayer in a FrameLayout that inflates its own controller overlay and drives
 * that overlay from a single playerState value. Playback starts through play, playLive or
 * playFrom. Each resets the player and moves to STATE_PREPARING, and off Wi-Fi it waits for a
 * confirmation dialog before preparing. Player callbacks then move the state on, and
 * setPlayerState picks the matching show* layout. The player exists only after the SurfaceView's
 * surface is first created, so earlier play calls return without effect; a Timer refreshes the
 * progress texts every 300 ms for non-live streams.
 */
package com.lorlelin.metaltrading.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */
public class AliPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener,
        MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerStoppedListener {

    /**
     * Milliseconds the controller stays visible before hideControllerRunnable hides it.
     */
    public static final int CONTROLLER_HIDE_DELAY = 2000;
    /**
     * Playback states held in playerState; setPlayerState maps each to a controller layout, and
     * STATE_INITIAL is only the starting value with no layout of its own.
     */
    public static final int STATE_RELEASED = -3;
    public static final int STATE_INITIAL = -2;
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ENDED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;
    private SurfaceView surfaceView;
    private ImageView coverImage;
    private RelativeLayout controllerLayout;
    private ProgressBar loadingBar;
    private ImageView playButton;
    private RelativeLayout fullScreenLayout;
    private ImageView fullScreenIcon;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    private LinearLayout progressLayout;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView releaseText;
    private SeekBar seekBar;
    private RelativeLayout refreshLayout;
    private Context context;
    /**
     * Cleared only by hideFullScreenButton; once false, every call to refreshFullScreenVisibility
     * keeps the full-screen button gone.
     */
    private boolean fullScreenButtonVisible = true;
    /**
     * Starts true to match the inflated layout; setControllerShow compares against it and skips
     * calls that would not change visibility.
     */
    private boolean controllerShown = true;
    private BasicListener basicListener;
    private StateChangeListener stateChangeListener;
    private Handler handler;
    /**
     * Posted with CONTROLLER_HIDE_DELAY to auto-hide the controller; callers remove it before
     * forcing the controller visible so an older post cannot hide it early.
     */
    private Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            setControllerShow(false);
        }
    };
    private PowerManager.WakeLock wakeLock;
    private boolean isLive = false;
    private boolean fullScreen = false;
    /**
     * Size of this view when the player was created, restored by exitFullScreen; zero until the
     * surface first exists.
     */
    private int originalWidth = 0;
    private int originalHeight = 0;
    /**
     * Last state passed to setPlayerState; onClick, seek handling and pausePlayback all branch on
     * it.
     */
    private int playerState = STATE_INITIAL;
    private String url;
    private AliVcMediaPlayer player;
    /**
     * Replaced by a new Timer in startProgressTimer after stopProgressTimer cancels and clears it,
     * since a cancelled Timer cannot schedule again.
     */
    private Timer progressTimer = new Timer();
    private boolean progressTimerRunning = false;// whether progressTimer is scheduled
    /**
     * Shared body run by each wrapper task that startProgressTimer schedules; it runs on the Timer
     * thread, so it posts its work to the handler and touches views only there.
     */
    private TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    // Once the state is ended, the progress texts stay frozen.
                    if (playerState == STATE_ENDED) {
                        return;
                    }
                    int position = player.getCurrentPosition();
                    int duration = player.getDuration();
                    // Percent of the clip played, e.g. position 30000 ms of duration 120000 ms
                    // gives 25; the zero guard only avoids division by zero, since the update
                    // below needs duration > 0.
                    int progress = position * 100 / (duration == 0 ? 1 : duration);
                    if (duration > 0) {
                        updateProgress(progress, position, duration);
                        // formatTime drops fractions of a second, so the texts match once position
                        // reaches the last whole second, e.g. both read "02:05" for a 125400 ms
                        // clip at 125000 ms; playback is then stopped here.
                        if (currentTimeText.getText().toString().equals(totalTimeText.getText().toString())) {
                            player.stop();
                            setPlayerState(STATE_STOPPED);
                        }
                    }
                }
            });
        }
    };

    public AliPlayer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AliPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AliPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binds the views from R.layout.aliplayer and routes the clickable ones to onClick; it must
     * run after inflation, which initView does first.
     */
    public void findViews() {
        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        coverImage = (ImageView) findViewById(R.id.iv_coverimg);
        controllerLayout = (RelativeLayout) findViewById(R.id.rl_controller);
        releaseText = (TextView) findViewById(R.id.tv_release);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        playButton = (ImageView) findViewById(R.id.iv_play);
        fullScreenLayout = (RelativeLayout) findViewById(R.id.rl_full_screen);
        fullScreenIcon = (ImageView) findViewById(R.id.iv_full_screen);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backLayout = (RelativeLayout) findViewById(R.id.rl_player_back);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        currentTimeText = (TextView) findViewById(R.id.tv_current);
        totalTimeText = (TextView) findViewById(R.id.tv_total);
        seekBar = (SeekBar) findViewById(R.id.seek_progress);
        refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);
        controllerLayout.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }

    public void setViewVisibility(int visiblity) {
        backLayout.setVisibility(visiblity);
    }

    private void initView(Context ctx) {
        context = ctx;
        // Created on the thread that constructs the view, so progress updates and delayed hides
        // posted here run on that same thread.
        handler = new Handler();
        inflate(ctx, R.layout.aliplayer, this);
        findViews();
        // The player needs a live surface, so it is created on the first surfaceCreated and
        // rebound to the new surface on later ones.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                createPlayer(ctx);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * An empty or null url hides the cover; otherwise Glide loads it, and onInfo hides the cover
     * again when the player reports code 102.
     */
    public void setIvCoverimg(String url) {
        if (coverImage != null) {
            if (TextUtils.isEmpty(url)) {
                coverImage.setVisibility(GONE);
            } else {
                coverImage.setVisibility(VISIBLE);
                Glide.with(context).load(url).into(coverImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // The play button pauses and resumes, restarts the last url after an error or
                // stop, and hands any other state, such as initial or preparing, to
                // stateChangeListener.
                if (playerState == STATE_PLAYING) {
                    player.pause();
                    setPlayerState(STATE_PAUSED);
                } else if (playerState == STATE_ERROR) {
                    playLive(url, isLive);
                } else if (playerState == STATE_STOPPED) {
                    playLive(url, isLive);
                } else if (playerState == STATE_PAUSED) {
                    player.play();
                    setPlayerState(STATE_PLAYING);
                } else {
                    if (stateChangeListener != null)
                        stateChangeListener.onPlayClicked(player);
                }
                break;
            case R.id.rl_controller:
                // Tapping either the video or the overlay toggles the controller.
                setControllerShow(!controllerShown);
                break;
            case R.id.video_view:
                setControllerShow(!controllerShown);
                break;
            case R.id.rl_full_screen:
                if (fullScreen) {
                    // context is cast to Activity, so this view must be created with an Activity
                    // context.
                    exitFullScreen((Activity) context);
                } else {
                    enterFullScreen((Activity) context);
                }
                break;
            case R.id.rl_player_back:
                if (basicListener != null) {
                    // A listener returning true takes over the back tap entirely; otherwise the
                    // tap only leaves full screen and does nothing in portrait.
                    if (basicListener.onBackIntercepted(fullScreen)) {
                        return;
                    }
                }
                if (fullScreen) {
                    exitFullScreen(AppManager.INSTANCE.currentActivity());
                }
                break;
            case R.id.rl_refresh:
                // A rapid repeat tap, as judged by ViewUtils2.isRapidClick(6), is ignored so that
                // one refresh does not restart the stream twice.
                if (ViewUtils2.isRapidClick(6)) {
                    return;
                }
                playLive(url, isLive);
                break;
        }
    }

    public void enterFullScreen(Activity activity) {
        PlayerUtils.setLandscape(activity);
        // Height and width are swapped because the display metrics read here still describe the
        // portrait orientation being left, so the view gets the landscape size.
        getLayoutParams().width = PlayerUtils.getScreenHeight();
        getLayoutParams().height = PlayerUtils.getScreenWidth();
        fullScreen = true;
        if (basicListener != null) {
            basicListener.onFullScreenChanged(fullScreen);
        }
        //添加top布局的topMargin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // Pushes the top bar down by the toolbar height while in landscape.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.tb_height);
        // Waits 100 ms so the player re-fits to the surface after the new size and orientation
        // take effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.setSurfaceChanged();
            }
        }, 100);
        setFullScreenUI(fullScreen);
    }

    public void exitFullScreen(Activity activity) {
        PlayerUtils.setPortrait(activity);
        // Passing true clears the window's full-screen and no-limits flags, as FullScreenUtils
        // does for that value.
        FullScreenUtils.setWindowFullScreen(true, activity);
        //去掉top布局的topMargin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.topMargin = 0;
        // Restores the size captured in createPlayer.
        getLayoutParams().width = originalWidth;
        getLayoutParams().height = originalHeight;
        fullScreen = false;
        if (basicListener != null) {
            basicListener.onFullScreenChanged(fullScreen);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.setSurfaceChanged();
            }
        }, 100);
        setFullScreenUI(fullScreen);
    }

    public void hideFullScreenButton() {
        fullScreenButtonVisible = false;
        if (fullScreenLayout != null) {
            fullScreenLayout.setVisibility(GONE);
        }
    }

    /**
     * The first call builds and configures the player, records this view's size for
     * exitFullScreen, and lets basicListener adjust the player before the listeners are attached;
     * later calls rebind the existing player to the new surface.
     */
    private void createPlayer(Context context) {
        if (player == null) {
            originalHeight = getHeight();
            originalWidth = getWidth();
            player = new AliVcMediaPlayer(context, surfaceView);
            player.setDefaultDecoder(0);
            player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            if (basicListener != null) {
                basicListener.onPlayerCreated(player);
            }
            player.setPreparedListener(this);
            player.setStoppedListener(this);
            player.setInfoListener(this);
            player.setSeekCompleteListener(this);
            player.setErrorListener(this);
            // The seek bar listener is attached only now, since onStopTrackingTouch dereferences
            // player.
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            player.setVideoSurface(surfaceView.getHolder().getSurface());
        }
    }

    private void stopProgressTimer() {
        // A cancelled Timer cannot be rescheduled, so it is dropped here and startProgressTimer
        // creates a fresh one.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimerRunning = false;
    }

    private void startProgressTimer() {
        // The flag stops repeated onPrepared calls from scheduling a second periodic task on the
        // same Timer.
        if (progressTimerRunning) {
            return;
        }
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        // A new wrapper is made for each schedule because a TimerTask can be scheduled only once,
        // while the shared progressTask body is reused; it runs at once and then every 300 ms.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressTask.run();
            }
        }, 0, 300);
        progressTimerRunning = true;

    }

    private void refreshFullScreenVisibility() {
        if (!fullScreenButtonVisible) {
            fullScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Preparing shows only the loading bar; the pending hide is removed first and
     * setControllerShow(true) reposts one only when the controller was hidden, so an already
     * visible controller stays up until the next state.
     */
    protected void showPreparing() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        progressLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        refreshFullScreenVisibility();
    }

    /**
     * Live streams swap the progress bar for the refresh button, and the same live or non-live
     * split repeats in showPlaying, showPaused and showError; the button shows the play icon here
     * and the pause icon in showPlaying.
     */
    protected void showPrepared() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        if (!isLive) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        loadingBar.setVisibility(View.GONE);
        handler.postDelayed(hideControllerRunnable, CONTROLLER_HIDE_DELAY);
        refreshFullScreenVisibility();
    }

    protected void showPlaying() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        if (!isLive) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        loadingBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_pause);
        handler.postDelayed(hideControllerRunnable, CONTROLLER_HIDE_DELAY);
        refreshFullScreenVisibility();
    }

    protected void showBuffering() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        progressLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        refreshFullScreenVisibility();
    }

    protected void showPaused() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        if (!isLive) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        loadingBar.setVisibility(View.GONE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        handler.postDelayed(hideControllerRunnable, CONTROLLER_HIDE_DELAY);
        refreshFullScreenVisibility();
    }

    protected void showError() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        if (!isLive) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        loadingBar.setVisibility(View.GONE);
        playButton.setImageResource(R.mipmap.ic_player_play);
        playButton.setVisibility(View.VISIBLE);
        handler.postDelayed(hideControllerRunnable, CONTROLLER_HIDE_DELAY);
        refreshFullScreenVisibility();
    }

    protected void setFullScreenUI(boolean full) {
        if (full) {
            fullScreenIcon.setImageResource(R.mipmap.ic_orgin_screen);
        } else {
            fullScreenIcon.setImageResource(R.mipmap.ic_full_screen);
        }
    }

    public void setFullVisibility(boolean isShow) {
        if (isShow) {
            fullScreenIcon.setVisibility(VISIBLE);
        } else {
            fullScreenIcon.setVisibility(INVISIBLE);
        }
    }

    protected void hideController() {
        setControllerShow(false);
    }

    /**
     * Shows the play icon with no progress bar and leaves the refresh button as the previous state
     * set it.
     */
    protected void showStopped() {
        handler.removeCallbacks(hideControllerRunnable);
        setControllerShow(true);
        progressLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.ic_player_play);
    }

    /**
     * The only place controllerShown changes; showing the controller also schedules an auto-hide
     * after CONTROLLER_HIDE_DELAY.
     */
    protected void setControllerShow(boolean visible) {
        if (visible == controllerShown) {
            return;
        }
        handler.removeCallbacks(hideControllerRunnable);
        if (fullScreen) {
        }
        if (visible) {
            controllerLayout.setVisibility(VISIBLE);
            handler.postDelayed(hideControllerRunnable, CONTROLLER_HIDE_DELAY);
        } else {
            controllerLayout.setVisibility(GONE);
        }
        controllerShown = visible;
    }

    /**
     * pro is a 0-100 percent, the same range onStopTrackingTouch reads back; position and duration
     * are milliseconds.
     */
    protected void updateProgress(int pro, int position, int duration) {
        currentTimeText.setText(PlayerUtils.formatTime(position));
        totalTimeText.setText(PlayerUtils.formatTime(duration));
        seekBar.setProgress(pro);
    }

    /**
     * Repeating the current state is ignored, so layouts are not redrawn and hides are not
     * reposted.
     */
    public void setPlayerState(int state) {
        if (playerState == state) {
            return;
        }
        // STATE_ENDED uses showBuffering, STATE_STOPPED and STATE_UNKNOWN use showError, and
        // STATE_ERROR uses showStopped; STATE_INITIAL has no case and only updates playerState.
        switch (state) {
            case STATE_RELEASED:
                hideController();
                break;
            case STATE_UNKNOWN:
                showError();
                break;
            case STATE_PREPARING:
                showPreparing();
                break;
            case STATE_PREPARED:
                showPrepared();
                break;
            case STATE_PLAYING:
                showPlaying();
                break;
            case STATE_ENDED:
                showBuffering();
                break;
            case STATE_PAUSED:
                showPaused();
                break;
            case STATE_STOPPED:
                showError();
                break;
            case STATE_ERROR:
                showStopped();
                break;
        }
        playerState = state;
    }

    /**
     * Like play, but it seeks to start ms on the reset player before preparing and returns the
     * player at once, before playback begins; it returns null while no surface has produced a
     * player yet.
     */
    public AliVcMediaPlayer playFrom(final String url, int start) {
        if (player == null)
            return null;
        player.reset();
        this.url = url;
        setPlayerState(STATE_PREPARING);
        player.seekTo(start);
        if (NetworkUtils.isWifiConnected()) {
            player.prepareAndPlay(url);
        } else {
            // Off Wi-Fi, preparation waits on this dialog: confirming prepares and plays, while
            // declining stops the player and sets STATE_STOPPED.
            ActivityNavigator.showTwoButtonDialog(AppManager.INSTANCE.currentActivity(), "提示", "继续观看会产生流量费用，建议您在Wi-Fi环境下观看。"
                    , "确认观看", "停止播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            player.prepareAndPlay(url);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            player.stop();
                            setPlayerState(STATE_STOPPED);
                        }
                    });
        }
        return player;
    }

    public AliVcMediaPlayer getmPlayer() {
        return player;
    }

    /**
     * Restarts playback of url from the beginning; reset failures are ignored so a player in any
     * state can be reused, and failures while preparing are only logged.
     */
    public void play(final String url) {
        if (player == null)
            return;
        try {
            player.reset();
        } catch (Exception e) {
        }
        this.url = url;
        // The state becomes preparing before any dialog appears, so the loading bar shows while
        // the user decides.
        setPlayerState(STATE_PREPARING);
        try {
            if (NetworkUtils.isWifiConnected()) {
                player.prepareAndPlay(url);
            } else {
                ActivityNavigator.showTwoButtonDialog(AppManager.INSTANCE.currentActivity(), "提示", "继续观看会产生流量费用，建议您在Wi-Fi环境下观看。"
                        , "确认观看", "停止播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                player.prepareAndPlay(url);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                player.stop();
                                setPlayerState(STATE_STOPPED);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("lyyys=", e.getMessage());
        }
    }

    /**
     * isLive is stored after play starts; play itself reaches only showPreparing, which does not
     * read it.
     */
    public void playLive(final String url, boolean isLive) {
        play(url);
        setIsLive(isLive);
    }

    public void setBasicListener(BasicListener basicListener) {
        this.basicListener = basicListener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Starts playback once the source is ready; the progress timer runs only for non-live streams.
     */
    @Override
    public void onPrepared() {
        player.play();
        if (!isLive) {
            startProgressTimer();
        }
        setPlayerState(STATE_PLAYING);
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only info codes 102 and 101 are handled, and any others are ignored.
        switch (what) {
            case 102:
                if (coverImage != null && coverImage.getVisibility() == View.VISIBLE) {
                    coverImage.setVisibility(GONE);
                }
                setPlayerState(STATE_PLAYING);
                break;
            case 101:
                setPlayerState(STATE_PREPARING);
                break;
        }
    }

    /**
     * Playback always resumes after a seek, even if the player was paused when the bar was
     * dragged.
     */
    @Override
    public void onSeekCompleted() {
        player.play();
        setPlayerState(STATE_PLAYING);
    }

    /**
     * Shows the release text and hides the controller directly, without changing playerState or
     * controllerShown.
     */
    public void showReleaseView() {
        releaseText.setVisibility(VISIBLE);
        controllerLayout.setVisibility(GONE);
    }

    @Override
    public void onError(int code, String msg) {
        // Any error code maps to STATE_ERROR, and a play tap in that state replays the last url.
        setPlayerState(STATE_ERROR);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only in states that have a position; the bar's 0-100 percent becomes milliseconds in
     * double arithmetic, e.g. duration 200000 and progress 40 give 80000, and the view shows
     * preparing until onSeekCompleted resumes play.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playerState == STATE_PREPARED || playerState == STATE_PLAYING || playerState == STATE_PAUSED) {
            int progress = seekBar.getProgress();
            if (player.getDuration() > 0) {
                player.seekTo((int) (player.getDuration() * progress * 1.0 / 100.0));
                setPlayerState(STATE_PREPARING);
            }
        }
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Returns true only when the press was used to leave full screen; false means nothing was
     * done.
     */
    public boolean handleBackPressed() {
        if (fullScreen) {
            exitFullScreen(AppManager.INSTANCE.currentActivity());
            return true;
        }
        return false;
    }

    /**
     * Host pause hook: it drops the wake lock taken in resume, then pauses active playback.
     */
    public void onPause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        pausePlayback();
    }

    public void pausePlayback() {
        // Only a playing or preparing player is paused, so paused, stopped or errored ones keep
        // their state.
        if (player != null && (playerState == STATE_PLAYING || playerState == STATE_PREPARING)) {
            player.pause();
            setPlayerState(STATE_PAUSED);
        }
    }

    public void resume() {
        try {
            // Takes a full wake lock with a 6000000 ms (100 minute) timeout so the screen stays
            // lit while watching; any exception here is printed and swallowed.
            PowerManager pm = (PowerManager) GoldApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "cn");
            wakeLock.acquire(6000000);
            if (player != null) {
                // The surface refresh is delayed 100 ms, while a paused player plays again at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.setSurfaceChanged();
                    }
                }, 100);
                if (playerState == STATE_PAUSED) {
                    player.play();
                    setPlayerState(STATE_PLAYING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels pending hides and the progress timer before stopping, then destroys the player,
     * leaving the view in the layout that STATE_STOPPED maps to.
     */
    public void release() {
        handler.removeCallbacks(hideControllerRunnable);
        stopProgressTimer();
        if (player != null) {
            player.stop();
            setPlayerState(STATE_STOPPED);
            player.destroy();
        }
    }

    public interface BasicListener {

        /**
         * Called once, right after the player is built and before its listeners are attached.
         */
        void onPlayerCreated(AliVcMediaPlayer player);

        /***
         * @param fullScreen fullScreen is true or false
         */
        void onFullScreenChanged(boolean fullScreen);

        /***
         * @param fullScreen fullScreen is true or false
         */
        boolean onBackIntercepted(boolean fullScreen);

    }

    /**
     * Receives play taps in states that onClick does not handle itself; the player passed may be
     * null if no surface has been created yet.
     */
    public interface StateChangeListener {

        void onPlayClicked(AliVcMediaPlayer player);

    }

}
