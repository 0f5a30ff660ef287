/*
 * Shows a countdown as HH:MM:SS in a TextView, one second per tick. The constructor splits a
 * millisecond duration into day, hour, minute and second fields. start schedules a Timer task
 * every 1000 ms that posts to the Handler, and the Handler calls formatRemaining, which both
 * decrements the fields and returns the text. Once running turns false, the next task run cancels
 * itself, while stop drops pending messages and discards the Timer.
 */
package com.lorlelin.metaltrading.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimerView {
    Timer timer;

    private long days = 0;
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;
    private boolean hasDays = false;
    private boolean hasHours = false;
    private boolean hasMinutes = false;
    private boolean running = false;
    /**
     * Handler() binds to the Looper of the constructing thread, so setText runs there and not on
     * the Timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            textView.setText(formatRemaining());
        }
    };
    private TextView textView;

    public CountdownTimerView(long remaining, TextView textView) {
        this.textView = textView;
        setDuration(remaining);

    }

    /**
     * The first run has zero delay, so the displayed time drops by one second as soon as start is
     * called.
     */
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
        }, 0, 1000);
    }

    private void setDuration(long duration) {

        reset();

        if (duration <= 0) {
            return;
        }
        running = true;

        // Milliseconds are truncated to whole seconds. 90,061,000 ms gives 90,061 s, then 1,501
        // min and 1 s, then 25 h and 1 min, and because 25 > 24 it becomes 1 day and 1 h.
        this.seconds = duration / 1000;

        if (this.seconds >= 60) {
            hasMinutes = true;
            this.minutes = this.seconds / 60;
            this.seconds = this.seconds % 60;

            if (this.minutes >= 60) {
                hasHours = true;
                this.hours = this.minutes / 60;
                this.minutes = this.minutes % 60;

                if (this.hours > 24) {
                    hasDays = true;
                    this.days = this.hours / 24;
                    this.hours = this.hours % 24;
                }
            }
        }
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
     * Each call consumes one second, borrowing from the next larger field when seconds are zero.
     * The has flags are cleared as each larger field runs out, so running turns false when the
     * last second reaches zero. The hour column includes days, so 1 day 1 h displays as 25.
     */
    public String formatRemaining() {
        if (running) {
            if (seconds > 0) {
                this.seconds--;
                if (this.seconds == 0 && !hasMinutes) {
                    running = false;
                }
            } else if (hasMinutes && minutes > 0) {
                this.minutes--;
                this.seconds = 59;
                if (this.minutes == 0 && !hasHours) {
                    hasMinutes = false;
                }
            } else if (hasHours && hours > 0) {
                this.hours--;
                this.minutes = 59;
                this.seconds = 59;
                if (this.hours == 0 && !hasDays) {
                    hasHours = false;
                }
            } else if (hasDays) {
                this.days--;
                this.hours = 23;
                this.minutes = 59;
                this.seconds = 59;

                if (this.days == 0)
                    hasDays = false;
            }
        }

        return String.format("%02d", this.days * 24 + this.hours) + ":" + String.format("%02d", this.minutes) + ":" + String.format("%02d", this.seconds);
    }

    public void stop() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        // A cancelled Timer cannot schedule again, so the field is nulled to let start create a
        // fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
