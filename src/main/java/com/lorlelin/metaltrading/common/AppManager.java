package com.lorlelin.metaltrading.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities: BaseActivity (and the screens that do not extend it) add
 * themselves in onCreate and leave in onDestroy. The top of the stack is the current activity.
 */
public enum AppManager {
    INSTANCE;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The most recently added activity still open, or null when there is none.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes the current activity and removes it from the stack.
     */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        Activity[] all;
        synchronized (this) {
            all = activityStack.toArray(new Activity[0]);
            activityStack.clear();
        }
        for (Activity activity : all) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
