// Plain stand-in for the AliVC video player SDK (no decoder or stream here): a player clock that moves through idle, preparing, prepared, started, paused and stopped, keeps the position while started, and calls its listeners on the main thread. Local files give their real duration when Android can read it; other sources play with an unknown (0) duration. Nothing is downloaded or drawn. Written from the app's calls.
package com.alivc.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;

/**
 * Imitates the player's state and clock without decoding: prepare posts a step that checks the
 * source and reports prepared, play and pause move a position kept from the uptime clock, and
 * listeners run on the main looper; the surface, scaling and decoder calls do nothing, so unlike
 * the SDK no frame is ever drawn.
 */
public class AliVcMediaPlayer implements MediaPlayer {

    /** Error code for a missing or unreadable source. */
    public static final int ERROR_INVALID_SOURCE = 4001;

    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int DESTROYED = 6;

    private static Context appContext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private boolean playWhenPrepared;
    private int durationMs;
    private int positionMs;
    private long startedAt;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerBufferingUpdateListener bufferingUpdateListener;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        this.preparedListener = l;
    }

    public void setStoppedListener(MediaPlayerStoppedListener l) {
        this.stoppedListener = l;
    }

    public void setInfoListener(MediaPlayerInfoListener l) {
        this.infoListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        this.errorListener = l;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener l) {
        this.bufferingUpdateListener = l;
    }

    public void prepareToPlay(String url) {
        prepare(url, false);
    }

    public void prepareAndPlay(String url) {
        prepare(url, true);
    }

    private void prepare(final String url, boolean autoPlay) {
        if (state == DESTROYED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (state != IDLE && state != PREPARING) {
            // A new source starts from the beginning; only a seek made while idle is kept.
            positionMs = 0;
        }
        playWhenPrepared = autoPlay;
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                if (url == null || url.trim().isEmpty() || (isLocal(url) && !new File(localPath(url)).canRead())) {
                    state = IDLE;
                    if (errorListener != null) {
                        errorListener.onError(ERROR_INVALID_SOURCE, "cannot open " + url);
                    }
                    return;
                }
                // A network source always gets duration 0 here, where the SDK takes the length
                // from the stream; its position then keeps growing with no end.
                durationMs = isLocal(url) ? readDuration(localPath(url)) : 0;
                if (durationMs > 0 && positionMs > durationMs) {
                    positionMs = durationMs;
                }
                state = PREPARED;
                if (bufferingUpdateListener != null) {
                    // Buffering is reported as 100 at once rather than rising as data arrives.
                    bufferingUpdateListener.onBufferingUpdateListener(100);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (playWhenPrepared && state == PREPARED) {
                    play();
                }
            }
        });
    }

    public void play() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        final boolean firstFrame = state == PREPARED;
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        if (firstFrame) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STARTED && infoListener != null) {
                        infoListener.onInfo(MEDIA_INFO_BUFFERING_END, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == STARTED) {
            positionMs = getCurrentPosition();
            state = PAUSED;
        }
    }

    public void stop() {
        if (state == IDLE || state == STOPPED || state == DESTROYED) {
            return;
        }
        if (state == STARTED) {
            positionMs = getCurrentPosition();
        }
        handler.removeCallbacksAndMessages(null);
        state = STOPPED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void reset() {
        if (state == DESTROYED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        durationMs = 0;
        positionMs = 0;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        state = DESTROYED;
    }

    /** Before the source is prepared the position is kept for the start; afterwards the seek completes at once. */
    public void seekTo(int msec) {
        if (state == DESTROYED) {
            return;
        }
        int target = Math.max(0, msec);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        positionMs = target;
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
        }
        if (state == PREPARED || state == STARTED || state == PAUSED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekCompleted();
                    }
                }
            });
        }
    }

    public int getCurrentPosition() {
        if (state != STARTED) {
            return positionMs;
        }
        long now = positionMs + (SystemClock.uptimeMillis() - startedAt);
        if (durationMs > 0 && now > durationMs) {
            now = durationMs;
        }
        return (int) now;
    }

    public int getDuration() {
        return durationMs;
    }

    public boolean isPlaying() {
        return state == STARTED && (durationMs <= 0 || getCurrentPosition() < durationMs);
    }

    private static boolean isLocal(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme == null || "file".equals(scheme);
    }

    private static String localPath(String url) {
        String path = Uri.parse(url).getPath();
        return path != null ? path : url;
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Integer.parseInt(value) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
