// Plain stand-in for the AliVC video player SDK (no decoder or stream here): the player's listener types and scaling modes. Written from the app's calls.
package com.alivc.player;

public interface MediaPlayer {

    /** Info code sent when playback runs again, and when the first frame shows. */
    int MEDIA_INFO_BUFFERING_END = 102;

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String msg);
    }

    interface MediaPlayerBufferingUpdateListener {
        void onBufferingUpdateListener(int percent);
    }
}
