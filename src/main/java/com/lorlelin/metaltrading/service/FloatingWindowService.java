/*
 * Shows a small, draggable video window above other apps and plays a stream in it with the Ali
 * player. Each start intent supplies the URL, start position, id, title, type and live flag, and
 * then inflates and attaches the window. Attaching the window creates its SurfaceView surface, and
 * surfaceCreated builds or rebinds the player, which prepares, seeks and then plays. A tap, told
 * apart from a drag by a 10 px movement threshold, opens the full player screen chosen by
 * videoType at the current position and stops the service. onDestroy releases the player and
 * removes the window, and the static isRunning flag mirrors whether the service is alive.
 */
package com.lorlelin.metaltrading.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.activity.TeacherVideoPlayerActivity;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.video.PlayerUtils;

public class FloatingWindowService extends Service implements MediaPlayer.MediaPlayerInfoListener {

    /**
     * Set in onCreate and cleared in onDestroy, so other code can check whether the floating
     * window service is currently alive.
     */
    public static boolean isRunning = false;
    private String videoUrl;
    private int startTime;
    private String videoId;
    /**
     * The intent extra defaults to 1 when it is missing, so the on-demand player is the fallback
     * target.
     */
    private int videoType;//点播1，老师视频2，老师直播3
    private String videoTitle;
    private boolean isLive;
    private AliVcMediaPlayer player;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;
    private SurfaceView surfaceView;
    /**
     * Shared with DragTouchListener: canClick becomes false once a gesture turns into a drag, and
     * checkingClick stops the threshold test after that happens.
     */
    private boolean canClick = true;
    private boolean checkingClick = true;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the window pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Integer math keeps a 4:3 box; for a 1080 px wide screen the width is 360 and the height
        // is 360*3/4 = 270.
        layoutParams.width = PlayerUtils.getScreenWidth() / 3;
        layoutParams.height = PlayerUtils.getScreenWidth() / 3 * 3 / 4;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; on 1080x1920 the
        // window starts at (648, 1280).
        layoutParams.x = PlayerUtils.getScreenWidth() * 3 / 5;
        layoutParams.y = PlayerUtils.getScreenHeight() * 2 / 3;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, leaves the window uncreated, which is why
        // onDestroy checks floatingView for null.
        if (intent != null) {
            videoUrl = intent.getStringExtra("video_url");
            startTime = intent.getIntExtra("video_start_time", 0);
            videoId = intent.getStringExtra("video_id");
            videoType = intent.getIntExtra("video_type", 1);
            videoTitle = intent.getStringExtra("video_title");
            isLive = intent.getBooleanExtra("ycgoldteach_islive_s", false);
            // Every non-null start inflates and adds a fresh view and replaces floatingView with
            // it.
            createFloatingView();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createFloatingView() {
        floatingView = LayoutInflater.from(this).inflate(R.layout.video_display, null);
        floatingView.setOnTouchListener(new DragTouchListener());
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the full-screen player by videoType; a value outside 1 to 3 starts
                // nothing.
                if (videoType == 1) {
                    startActivity(VideoPlayerActivity.newIntent(FloatingWindowService.this, videoId, videoTitle));
                } else if (videoType == 2) {
                    startActivity(TeacherVideoPlayerActivity.newIntent(FloatingWindowService.this, videoId, videoTitle));
                } else if (videoType == 3) {
                    startActivity(TeacherLivePlayerActivity.newIntent(FloatingWindowService.this, videoId, videoTitle));
                }
            }
        });

        surfaceView = (SurfaceView) floatingView.findViewById(R.id.video_view);
        floatingView.findViewById(R.id.iv_folatwindow_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.destroy();
                }

                // stopSelf leads to onDestroy, which removes the window from the WindowManager.
                FloatingWindowService.this.stopSelf();
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player is built only once a surface exists because AliVcMediaPlayer is
                // handed the SurfaceView; if the surface is recreated, this runs again and rebinds
                // it.
                initPlayer(FloatingWindowService.this);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // Adding the view to the WindowManager is what triggers surfaceCreated and therefore
        // playback.
        windowManager.addView(floatingView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (player != null) {
            player.destroy();
        }

        // removeViewImmediate detaches the window synchronously while the service is being torn
        // down.
        if (windowManager != null && floatingView != null) {
            windowManager.removeViewImmediate(floatingView);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    //初始化播放器
    private void initPlayer(Context context) {
        // The first call creates and configures the player; later calls keep it and only point it
        // at the new surface.
        if (player == null) {
            player = new AliVcMediaPlayer(context, surfaceView);
            // 设置解码模式
            player.setDefaultDecoder(0);
            // 设置显示模式
            player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
                @Override
                public void onPrepared() {
                    // Playback starts after prepare completes and again after a seek completes, so
                    // the seekTo below resumes play at startTime.
                    player.play();
                }
            });
            player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
                @Override
                public void onSeekCompleted() {
                    player.play();
                }
            });
        } else {
            player.setVideoSurface(surfaceView.getHolder().getSurface());
        }

        player.prepareToPlay(videoUrl);
        // startTime defaults to 0 when the extra is missing, so playback then begins at the start.
        player.seekTo(startTime);
    }

    /**
     * Uses raw screen coordinates because the view itself moves under the finger, which would skew
     * view-relative coordinates.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;
        private int pendingDx;
        private int pendingDy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture assumes a tap until movement proves otherwise, and resets
                    // the accumulated offset.
                    canClick = true;
                    checkingClick = true;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    pendingDx = 0;
                    pendingDy = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that became a drag is consumed without opening anything.
                    if (!canClick) {
                        return true;
                    }
                    // With no player yet there is no position to hand over, so the release falls
                    // through and returns true, doing nothing.
                    if (player != null) {
                        if (videoType == 1) {
                            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service
                            // context; the current playback position is passed on so the full
                            // player continues from it.
                            startActivity(VideoPlayerActivity.newIntentWithStartTime(FloatingWindowService.this
                                    , videoId, videoTitle, player.getCurrentPosition()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (videoType == 2) {
                            startActivity(TeacherVideoPlayerActivity.newIntentAtTime(FloatingWindowService.this
                                    , videoId, videoTitle, player.getCurrentPosition()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (videoType == 3) {
                            startActivity(TeacherLivePlayerActivity.newVideoIntent(FloatingWindowService.this
                                    , videoId, videoTitle, player.getCurrentPosition(), videoUrl, isLive).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        // The floating window closes once the full player has been launched.
                        stopSelf();
                        return false;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;

                    // Movement is summed over the whole gesture; for example, three x moves of 4
                    // px give 12 > 10, which cancels the tap even though no single step exceeded
                    // the limit.
                    pendingDx += dx;
                    pendingDy += dy;
                    if (checkingClick && (Math.abs(pendingDx) > 10 || Math.abs(pendingDy) > 10)) {
                        canClick = false;
                        checkingClick = false;
                    }

                    lastRawX = rawX;
                    lastRawY = rawY;

                    // The window follows the finger on every move, including moves still under the
                    // tap threshold.
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
            }
            return true;
        }
    }

}
