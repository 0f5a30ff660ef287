/*
 * Header for the pull-to-refresh frame that shows a prompt, a frame animation and a last-update
 * time. The frame drives it through the PtrUIHandler callbacks: reset stops the animation, and
 * prepare and position changes set the prompt text. Past the refresh offset, and during loading,
 * the animation runs. On refresh begin the animation is restarted. On completion the current time
 * is stored in SharedPreferences under lastUpdateTimeKey. getLastUpdateTime later reads that time
 * back and shows it as a relative age.
 */
package com.lorlelin.metaltrading.Im;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.DebugLog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullMorePtrHeader extends FrameLayout implements PtrUIHandler {

    /**
     * SharedPreferences file that stores one timestamp per key.
     */
    private static final String LAST_UPDATE_PREFS_NAME = "custom_ptr_last_update";
    private static SimpleDateFormat DATE_FORMAT =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String TAG = PullMorePtrHeader.class.getSimpleName();

    private ImageView refreshImage;
    private TextView refreshTip;
    private TextView lastUpdateTimeView;
    private String lastUpdateTimeKey;

    private AnimationDrawable frameAnimation;
    private boolean headerActive;
    /**
     * -1 means no known time; getLastUpdateTime then loads it lazily from preferences.
     */
    private long lastUpdateMillis = -1L;
    /**
     * Guards start and stop, so the repeated show calls from onUIPositionChange do not restart the
     * animation.
     */
    private boolean animationRunning = false;

    public PullMorePtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PullMorePtrHeader(Context context) {
        this(context, null);
    }

    public PullMorePtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(Context context) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.custom_ptr_header, this);
        refreshImage = (ImageView) header.findViewById(R.id.refresh_img);
        refreshTip = (TextView) header.findViewById(R.id.refresh_tip);
        lastUpdateTimeView = (TextView) header.findViewById(R.id.last_update_time);
        // The layout's refresh_img drawable must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) refreshImage.getDrawable();
    }


    /**
     * An empty key is ignored and the previous key kept; with no key, no time is saved or shown.
     */
    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) return;
        lastUpdateTimeKey = key;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIReset");
        headerActive = true;
        updateLastUpdateText();
        hideRefreshAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIRefreshPrepare");
        headerActive = true;
        updateLastUpdateText();
        refreshTip.setText("下拉加载");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIRefreshBegin");
        headerActive = true;
        updateLastUpdateText();
        refreshTip.setText("正在加载");
        // Stopping first makes the animation start fresh each time loading begins.
        hideRefreshAnimation();
        showRefreshAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame,boolean isSuccess) {
        DebugLog.debug(TAG, "onUIRefreshComplete");
        // The time is written synchronously with commit, whether or not isSuccess is true.
        SharedPreferences sharePreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS_NAME, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            lastUpdateMillis = new Date().getTime();
            sharePreferences.edit().putLong(lastUpdateTimeKey, lastUpdateMillis).commit();
        }
    }

    private void updateLastUpdateText() {
        if (TextUtils.isEmpty(lastUpdateTimeKey) || !headerActive) {
            lastUpdateTimeView.setVisibility(GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                lastUpdateTimeView.setVisibility(GONE);
            } else {
                lastUpdateTimeView.setVisibility(VISIBLE);
                lastUpdateTimeView.setText(time);
            }
        }
    }

    private String getLastUpdateTime() {
        // Only the first call with a key reads preferences; later calls use the cached value that
        // onUIRefreshComplete also updates.
        if (lastUpdateMillis == -1 && !TextUtils.isEmpty(lastUpdateTimeKey)) {
            SharedPreferences sharePreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS_NAME, Context.MODE_PRIVATE);
            lastUpdateMillis = sharePreferences.getLong(lastUpdateTimeKey, -1);
        }
        if (lastUpdateMillis == -1) {
            return null;
        }
        // Age in whole seconds; a stored time in the future gives a negative value and no text.
        long diffTime = (new Date().getTime() - lastUpdateMillis) / 1000;
        int seconds = (int) (diffTime);
        if (diffTime < 0) {
            return null;
        }
        // A refresh less than a second ago gives 0 here, so the time view is hidden.
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Examples: 45 s gives 45 seconds; 3600 s gives 60 minutes, because the check is strictly
        // over 60; 3700 s gives 61 minutes, which becomes 1 hour; 90000 s gives 25 hours, which is
        // over 24, so the absolute date is shown.
        if (seconds < 60) {
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = seconds / 60;
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateMillis);
                    sb.append(DATE_FORMAT.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The pull distance past which releasing starts a refresh.
        final float mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();



        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // reach fresh height while moving from top to bottom
            if (currentPos <= mOffsetToRefresh) {
                refreshTip.setText("下拉加载");
            } else if (currentPos > mOffsetToRefresh) {
                refreshTip.setText("松开立即加载");
                showRefreshAnimation();
            }
        } else if(status == PtrFrameLayout.PTR_STATUS_LOADING){
            // Keeps the animation running while loading; the running flag stops repeated starts.
            showRefreshAnimation();
        }
    }

    private void showRefreshAnimation() {
        refreshImage.setImageDrawable(frameAnimation);
        if (!animationRunning) {
            animationRunning = true;
            frameAnimation.start();
        }
    }

    private void hideRefreshAnimation() {
        if (animationRunning) {
            animationRunning = false;
            frameAnimation.stop();
        }
    }
}
