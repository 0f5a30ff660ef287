package com.lorlelin.metaltrading.utils;

import android.os.CountDownTimer;

/**
 * Countdown that reports each tick and the end to a TimeListener, e.g. the "resend in N s"
 * label of a verification-code button.
 */
public class TimeCount extends CountDownTimer {

    public interface TimeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final TimeListener listener;

    /**
     * @param millisInFuture    total time in ms
     * @param countDownInterval tick interval in ms
     */
    public TimeCount(long millisInFuture, long countDownInterval, TimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
