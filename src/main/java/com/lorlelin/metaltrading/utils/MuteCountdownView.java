/*
 * Drives a mute notice in a TextView. remaining holds seconds, and every 30 seconds a Timer task
 * posts to the Handler. The Handler's tick subtracts 30, rewrites the text through formatDuration
 * and keeps the view disabled until the count is used up, then re-enables it. formatDuration also
 * sets running, which the Timer task checks to decide whether to keep posting.
 */
package com.lorlelin.metaltrading.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MuteCountdownView {
    Timer timer;
    String text;
    private long days = 0;
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;
    private boolean hasDays = false;
    private boolean hasHours = false;
    private boolean hasMinutes = false;
    private boolean running = false;
    private long remaining;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tick();
        }
    };
    private TextView textView;

    public MuteCountdownView(long remaining, TextView textView) {
        this.textView = textView;
        this.remaining = remaining;
        // With remaining of zero or less, running stays false, and the first Timer run cancels
        // itself without tick ever being called.
        formatDuration(remaining);
    }

    public void start() {
        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (running)
                    handler.sendEmptyMessage(0);
                else
                    cancel();
            }
        }, 0, 30000);
    }

    /**
     * Returns minutes rounded up unless at least 60 hours remain, in which case whole hours are
     * shown: 65 s gives 2分钟 and 216,000 s gives 60小时. An input of zero or less returns the
     * previous text unchanged.
     */
    private String formatDuration(long duration) {


        reset();

        if (duration <= 0) {

            return text;
        }
        running = true;

        seconds = duration;

        if (this.seconds > 0) {
            hasMinutes = true;
            minutes = (long) Math.ceil((float) seconds / 60);
            text = minutes + "分钟";

            if (this.seconds / 3600 >= 60) {

                hasHours = true;

                hours = (long) Math.ceil((float) (this.seconds / 3600));

                text = hours + "小时";

                if (hours > 24) {
                    hasDays = true;
                    days = (long) Math.ceil((float) seconds / (3600 * 24));
                }
            }
        }

        return text;
    }

    private void reset() {
        this.days = 0;
        this.hours = 0;
        this.minutes = 0;
        this.seconds = 0;
        hasDays = false;
        hasHours = false;
        hasMinutes = false;
        running = false;
    }

    /**
     * The first tick runs at once, so with 20 s left the count becomes −10 and the one-minute
     * message shows. The following tick finds nothing left and restores the input.
     */
    public void tick() {
        if (remaining > 0) {
            remaining -= 30;
            if (remaining > 0) {
                String duration = formatDuration(remaining);
                textView.setText("您被禁言" + duration);
            } else
                textView.setText("您被禁言一分钟");

            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
            textView.setText("请文明发言");
        }
    }

    /**
     * The cancelled Timer is kept, and Timer.schedule on a cancelled Timer throws
     * IllegalStateException, so this instance cannot be started again.
     */
    public void stop() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (timer != null)
            timer.cancel();
    }
}
