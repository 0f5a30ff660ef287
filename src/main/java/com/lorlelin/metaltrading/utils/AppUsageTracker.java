/*
 * Keeps a per-day total of app usage time in a serialized cache entry stored under the key
 * "USER_APP_TIME", with one UserAppTimeItem per date string from DateUtils.today().
 * addUsageDuration loads the entry, adds milliseconds to today's item or appends a new one, saves
 * it, and resets GoldApplication.startTime so the next interval is measured from now.
 * buildUsageReport turns items from other days into a JSON list in minutes, and clearPastUsage
 * deletes those items, so calling clearPastUsage first leaves buildUsageReport nothing to report.
 */
package com.lorlelin.metaltrading.utils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.UserAppTime;
import com.lorlelin.metaltrading.bean.UserAppTimeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * APP使用记录工具
 */
public class AppUsageTracker {

    /**
     * 添加一条时长数据
     * @param useTime duration in millisecond waiting to be added
     */
    public static void addUsageDuration(long useTime) {
        // Null when nothing has been saved yet, in which case an empty record is started.
        UserAppTime userAppTime = (UserAppTime) SerializableFileCache.getInstance().loadObject("USER_APP_TIME");

        if (userAppTime == null) {
            userAppTime = new UserAppTime();
        }

        List<UserAppTimeItem> items = userAppTime.getDates();
        if (items == null) {
            items = new ArrayList<>();
        }

        // Set back so that a newly created list is part of the object that gets saved.
        userAppTime.setDates(items);

        String nowDate = DateUtils.today();
        boolean IsExist = false;
        for (int i = 0; i < items.size(); i++) {
            UserAppTimeItem userAppTimeItem = items.get(i);
            // Dates are compared as strings; if today already holds 60000 ms, adding 30000 stores
            // 90000.
            if (userAppTimeItem.getOccur_date().equals(nowDate)) {
                useTime += userAppTimeItem.getDuration();
                userAppTimeItem.setDuration(useTime);
                IsExist = true;
            }
        }

        // The first call on a new day appends a fresh item with just this duration.
        if (!IsExist) {
            UserAppTimeItem userAppTimeItem = new UserAppTimeItem();
            userAppTimeItem.setDuration(useTime);
            userAppTimeItem.setOccur_date(DateUtils.today());
            items.add(userAppTimeItem);
        }

        // The timer is reset only after the save, so the caller's next measurement starts from
        // this moment.
        SerializableFileCache.getInstance().saveObject(userAppTime, "USER_APP_TIME");
        //重新将time初始为当前系统时间
        GoldApplication.startTime = System.currentTimeMillis();
    }


    /**
     * build a report of APP usages not generated today (durations converted to minutes)
     */
    public static String buildUsageReport() {
        try {
            // Any exception in loading, converting or JSON building is swallowed and the method
            // returns null.
            UserAppTime userAppTime = (UserAppTime) SerializableFileCache.getInstance().loadObject("USER_APP_TIME");

            if (userAppTime == null || userAppTime.getDates() == null || userAppTime.getDates().size() <= 0)
                return null;

            String nowDate = DateUtils.today();

            List<UserAppTimeItem> items = new ArrayList<>();
            for (int i = 0; i < userAppTime.getDates().size(); i++) {
                UserAppTimeItem userAppTimeItem = userAppTime.getDates().get(i);
                if (userAppTimeItem == null || !userAppTimeItem.getOccur_date().equals(nowDate)) {
                   // Milliseconds become whole seconds, then minutes rounded up: 150000 ms gives
                   // 150 s, and ceil(2.5) gives 3. The converted values are set on the loaded
                   // items but not saved here.
                   long time= (long)userAppTimeItem.getDuration() / 1000;
                    userAppTimeItem.setDuration((int) Math.ceil(time / 60.0));
                    items.add(userAppTimeItem);
                }
            }

            // Null when the only stored item is today's.
            if (items.size() > 0)
                return JsonParser.getInstance().toJson(items);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * clear all usages are not generate in today
     */
    public static void clearPastUsage() {
        UserAppTime userAppTime = (UserAppTime) SerializableFileCache.getInstance().loadObject("USER_APP_TIME");

        if (userAppTime != null && userAppTime.getDates() != null && userAppTime.getDates().size() > 0) {
            String nowDate = DateUtils.today();
            for (int i = 0; i < userAppTime.getDates().size(); i++) {
                UserAppTimeItem userAppTimeItem = userAppTime.getDates().get(i);
                if (userAppTimeItem != null && userAppTimeItem.getOccur_date().equals(nowDate)) {
                   continue;
                }
                // Removing at i shifts the next item into slot i, so i is stepped back to check
                // that item too. Null items are removed as well.
                userAppTime.getDates().remove(i);
                i--;
            }
        // Saved only when the loaded list was non-empty; otherwise the cache is left untouched.
        SerializableFileCache.getInstance().saveObject(userAppTime, "USER_APP_TIME");
        }

    }
}
