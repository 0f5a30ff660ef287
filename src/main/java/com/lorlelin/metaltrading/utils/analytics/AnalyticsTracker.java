/*
 * Static helpers that forward page views and click events to the Umeng MobclickAgent SDK.
 * Activities call resumeActivity and pauseActivity from their lifecycle, which pair a page start
 * or end named after the Activity's class with the session resume or pause. Event helpers build a
 * HashMap of string parameters and funnel through onEventWithParams. Those without a Context
 * argument use the GoldApplication instance, so they need the application object to exist first.
 * No state is kept here beyond the event id constants.
 */
package com.lorlelin.metaltrading.utils.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类
 */
public class AnalyticsTracker {
    //服务详情 策略详情
    public static final String EVENT_SERVICE_STRATEGY = "click_service_strategy";
    //我订阅的 策略详情
    public static final String EVENT_MY_SUBSCRIBE_STRATEGY = "click_my_subscribe_strategy";
    //点击通知立即交易
    public static final String EVENT_NOTIFITION_TO_TRADE = "click_strategy_notifition_to_trade";
    //策略订阅
    public static final String EVENT_SUBSCRIBE_STRATEGY = "click_subscribe_strategy";
    //策略取消订阅
    public static final String EVENT_CANCEL_SUBSCRIBE_STRATEGY = "click_canel_subscribe_strategy";
    public static final String EVENT_CANCEL_CLICK_YCSTOCK = "click_canel_click_ycstock";

    /**
     * Paired with onPause below. resumeActivity and pauseActivity call the two in step with the
     * page start and end.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 统计页面，以类名作为页面名
     */
    public static void onPageStart(Class<?> t) {
        // The page is keyed by the simple class name only, so a class named MainActivity in two
        // packages counts as one page. onPageEnd must receive the same class to close the page.
        MobclickAgent.onPageStart(t.getSimpleName());
    }

    public static void onPageEnd(Class<?> t) {
        MobclickAgent.onPageEnd(t.getSimpleName());
    }

    /**
     * 统计Activity页面：同时调用 onPageStart 与 onResume
     */
    public static void resumeActivity(Context context) {
        // The page start is recorded before the session resume, and pauseActivity reverses the
        // order by ending the page before pausing.
        onPageStart(context.getClass());
        onResume(context);
    }

    public static void pauseActivity(Context context) {
        onPageEnd(context.getClass());
        onPause(context);
    }

    /**
     * 统计事件
     */
    public static void onEventWithName(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    /**
     * Same as onEventWithName but takes the application instance as the Context, for callers that
     * hold none.
     */
    public static void onEvent(String key) {
        MobclickAgent.onEvent(GoldApplication.getInstance(), key);
    }

    /**
     * 带参数的统计事件
     */
    public static void onEventWithParams(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEventWithParam(Context context, String eventId, String key, String value) {
        // A fresh map is built per call, so parameters never carry over between events. HashMap
        // accepts a null key or value as is.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        onEventWithParams(context, eventId, params);
    }

    public static void onEventWithTwoParams(Context context, String eventId, String key1, String v1, String key2, String v2) {
        Map<String, String> params = new HashMap<>();
        params.put(key1, v1);
        // If key2 equals key1, the second put replaces the first and only v2 is sent under that
        // key.
        params.put(key2, v2);
        onEventWithParams(context, eventId, params);
    }


    /**
     * Sends EVENT_SERVICE_STRATEGY with strategyId and strategyName. onMySubscribeStrategyClick
     * builds the same two parameters for a different event id.
     */
    public static void onServiceStrategyClick(String strategyId, String strategyName) {
        Map<String, String> params = new HashMap<>();
        params.put("strategyId", strategyId);
        params.put("strategyName", strategyName);
        onEventWithParams(GoldApplication.getInstance(), EVENT_SERVICE_STRATEGY, params);
    }

    public static void onMySubscribeStrategyClick(String strategyId, String strategyName) {
        Map<String, String> params = new HashMap<>();
        params.put("strategyId", strategyId);
        params.put("strategyName", strategyName);
        onEventWithParams(GoldApplication.getInstance(), EVENT_MY_SUBSCRIBE_STRATEGY, params);
    }

    public static void onNotificationToTradeClick(String strategyId) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one goes to the else
        // branch and the event is sent with no parameters at all.
        if (!TextUtils.isEmpty(strategyId)) {
            Map<String, String> params = new HashMap<>();
            params.put("strategyId", strategyId);
            onEventWithParams(GoldApplication.getInstance(), EVENT_NOTIFITION_TO_TRADE, params);
        } else {
            onEventWithName(GoldApplication.getInstance(), EVENT_NOTIFITION_TO_TRADE);
        }
    }

    public static void onSubscribeStrategyClick(String strategyId) {
        Map<String, String> params = new HashMap<>();
        params.put("strategyId", strategyId);
        onEventWithParams(GoldApplication.getInstance(), EVENT_SUBSCRIBE_STRATEGY, params);
    }

    public static void onCancelSubscribeStrategyClick(String strategyId) {
        Map<String, String> params = new HashMap<>();
        params.put("strategyId", strategyId);
        onEventWithParams(GoldApplication.getInstance(), EVENT_CANCEL_SUBSCRIBE_STRATEGY, params);
    }


    /**
     * Here the event id is the second argument and comes from the caller, and the single parameter
     * is keyed "kind". onNameEvent works the same way with the key "name".
     */
    public static void onKindEvent(String kind, String event) {

        Map<String, String> params = new HashMap<>();
        params.put("kind", kind);
        onEventWithParams(GoldApplication.getInstance(), event, params);
    }

    public static void onNameEvent(String name, String event) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        onEventWithParams(GoldApplication.getInstance(), event, params);
    }

    public static void onParamClick(String param) {
        Map<String, String> params = new HashMap<>();
        // The key and event id are fixed, so only the value varies from click to click.
        params.put("参种", param);
        onEventWithParams(GoldApplication.getInstance(), TrackingEvents.goldList, params);
    }

    public static void onTypeClickYcStock(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("类型", type);
        onEventWithParams(GoldApplication.getInstance(), EVENT_CANCEL_CLICK_YCSTOCK, params);
    }

}
