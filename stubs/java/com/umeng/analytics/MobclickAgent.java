// Plain stand-in for the Umeng analytics SDK (no outside service here): counts sessions, pages and events in memory and logs them. Written from the app's calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> EVENT_COUNTS = new HashMap<>();
    private static boolean debug;
    private static int resumedSessions;
    private static String currentPage;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * The scenario is only logged here, not applied as the Umeng SDK does.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        log("scenario " + type);
    }

    public static void openActivityDurationTrack(boolean open) {
        log("activity duration track " + open);
    }

    public static synchronized void onResume(Context context) {
        resumedSessions++;
        log("resume " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        if (resumedSessions > 0) {
            resumedSessions--;
        }
        log("pause " + context.getClass().getSimpleName());
    }

    public static synchronized void onPageStart(String page) {
        currentPage = page;
        log("page start " + page);
    }

    public static synchronized void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
        log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * Counts stay in memory and are only logged; the Umeng SDK sends events to its analytics
     * service.
     */
    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        Integer count = EVENT_COUNTS.get(eventId);
        EVENT_COUNTS.put(eventId, count == null ? 1 : count + 1);
        log("event " + eventId + (params != null ? " " + params : ""));
    }

    /** Nothing is buffered for an outside service, so there is nothing to flush. */
    public static synchronized void onKillProcess(Context context) {
        resumedSessions = 0;
        currentPage = null;
        log("kill process, " + EVENT_COUNTS.size() + " event ids counted");
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
