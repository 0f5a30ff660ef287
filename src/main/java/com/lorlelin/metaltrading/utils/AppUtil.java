/*
 * Static helpers for the rest of the app: string encryption through one cached RsaHexCipher, APK
 * install intents, package version lookups, version and date formatting, output file names for
 * cropped and compressed images, dp/px conversion, permission and network checks, and device
 * identity. The identity helpers layer fallbacks: the telephony device id is read only when
 * READ_PHONE_STATE is granted, and the MAC address or ANDROID_ID stands in when it is empty. Only
 * getTerminalUid and encrypt keep state between calls, the first in the application config and the
 * second in a static field.
 */
package com.lorlelin.metaltrading.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtil {

    /**
     * Created on the first encrypt call and reused by every later call, so the key parts are read
     * only once.
     */
    private static RsaHexCipher encryptor;

    public static String encrypt(String value) {
        if(encryptor  == null) {
            // m comes from a string resource and e is a fixed string; both go to RsaHexCipher
            // unchanged.
            String m = GoldApplication.getInstance().getString(R.string.s_204F3087974D6231);
            String e = "10001";
            encryptor = new RsaHexCipher(m,e);
        }
        return encryptor.encrypt(value);
    }

    /**
     * Does nothing when no file exists at the path; otherwise opens the system package installer
     * in a new task, which is needed because the context need not be an Activity.
     */
    public static void installApk(Context context, String Path) {
        File file = new File(Path);
        if (!file.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {

            Uri contentUri = FileProvider.getUriForFile(context,"com.lorlelin.metaltrading.provider", file);//参数2 必须与android:authorities保持一致
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(contentUri,"application/vnd.android.package-archive");

            // setFlags replaces every flag, so it must come before addFlags or the read grant
            // would be wiped; the grant lets the installer open the content URI.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(installIntent);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo appInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = (String) packageManager.getApplicationLabel(appInfo);
        return appName;
    }

    /**
     * Returns 0 instead of throwing when this app's own package cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Never returns null: a missing or empty versionName, or a failed lookup, yields an empty
     * string.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Packs a dotted numeric version into one digit string, left-padding segments with zeros to
     * widths 2, 3, 3 and 1, cutting longer ones and zero-filling absent ones; segments past the
     * fourth are ignored. Example: "1.2.3" gives 01+002+003+0 = "010020030", and dropping the
     * leading zero leaves "10020030".
     */
    public static String formatVersion(String value) {

        // Text with any other character, such as "1.2-beta", and the empty string come back
        // unchanged.
        boolean match = Pattern.matches("[0-9.]+", value);
        if (!match) {
            return value;
        }
        String[] array = value.split("\\.");

        StringBuffer resultBuf = new StringBuffer();
        final int[] part_length = { 2, 3, 3, 1 };
        for (int i = 0; i < 4; i++) {
            final int fill_len = part_length[i];
            if (i < array.length) {
                int c = fill_len - array[i].length();
                if (c>0) {
                    for (int j = 0; j < c; j++) {
                        resultBuf.append("0");
                    }
                    resultBuf.append(array[i]);
                } else {
                    // A segment at least as long as its width keeps only its leftmost characters,
                    // so "12.345.6789" gives 12+345+678+0 = "123456780".
                    resultBuf.append(array[i].substring(0, fill_len));
                }
            } else {
                for (int j = 0; j < fill_len; j++) {
                    resultBuf.append("0");
                }
            }
        }

        // Only one leading zero is removed, so "0.1.0" (000010000) still yields "00010000".
        if (resultBuf.toString().startsWith("0")) {
            resultBuf.deleteCharAt(0);
        }
        System.out.println("x=="+resultBuf.toString());
        return resultBuf.toString();

    }

    /**
     * Returns the id saved under terminal_uid_value; on first use, or after it was cleared, a new
     * one is built as "2_" plus a 32-character hex UUID and saved, so later calls return the same
     * value.
     */
    public static String getTerminalUid() {
        String terminalUid = GoldApplication.getInstance().getConfig("terminal_uid_value");
        if (TextUtils.isEmpty(terminalUid)) {
            final String deviceId = generateUuid();
            terminalUid = "2_"+deviceId;
            GoldApplication.getInstance().putConfig("terminal_uid_value", terminalUid);
        }
        return terminalUid;
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted; the application instance is used, not a
     * caller's context.
     */
    public static String getDeviceId2() {
        String imei = null;
        int granted = ContextCompat.checkSelfPermission(GoldApplication.getInstance(),
                Manifest.permission.READ_PHONE_STATE);

        if (granted == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) GoldApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * A UUID string has 36 characters including four hyphens, so copying only the other characters
     * fills the 32-char buffer exactly with hex digits.
     */
    public static String generateUuid() {
        String u = UUID.randomUUID().toString();
        char[] buf = new char[32];
        int index = 0;
        for(int i=0;i<u.length();i++) {
            char ch = u.charAt(i);
            if(ch == '-') continue;
            buf[index] = ch;
            index++;
        }

        return new String(buf);
    }

    /**
     * Null, empty and inputs of four characters or fewer come back unchanged; "6222001234" gives
     * "1234".
     */
    public static String getLastFourChars(final String cardNo) {
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            return cardNo.substring(cardNo.length() - 4);
        }
        return cardNo;
    }

    /**
     *   适配4.4以上裁剪
     */
    public static String getFilePathFromUri(Activity activity, Uri uri){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return DocumentPathResolver.getPath(activity, uri);//4.4及以上版本使用此方法
        } else {
            return DocumentPathResolver.getPath((Context) activity, uri);//低于4.4的版本使用此方法
        }
    }

    /**
     * Only builds the File object for a crop output; the file is not created, though missing
     * directories on outputPath are. Returns null when external storage is not mounted.
     */
    public static File createCropFile(Activity activity, Uri uri, String outputPath) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {


            File crop_path = new File(outputPath);

            if(!crop_path.exists()){
                crop_path.mkdirs();
            }
            long dateTaken = System.currentTimeMillis();
            Date date = new Date(dateTaken);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateStr = format1.format(date);
            String name = null;
            // The source path is used only for its extension; when none is found the name falls
            // back to jpg.
            name = getFilePathFromUri(activity, uri);

            String ext = FileUtil.getFileExtension(name);
            if (TextUtils.isEmpty(ext)) ext = "jpg";
            name = "GoldTrading_crop_" + dateStr + "." + ext;
            // outputPath is joined without a separator, so it must end with one. The name is
            // GoldTrading_crop_ plus a 14-digit timestamp and the extension, so two calls in the
            // same second get the same file.
            String cropFileName = outputPath + name;
            File f = new File(cropFileName);
            return f;
        } else {
            return null;
        }
    }

    /**
     * Same steps as createCropFile with the GoldTrading_compress_ prefix, so crop and compress
     * files from the same second differ only by that prefix.
     */
    public static File createCompressFile(Activity activity, Uri uri, String outputPath) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {


            File crop_path = new File(outputPath);

            if(!crop_path.exists()){
                crop_path.mkdirs();
            }
            long dateTaken = System.currentTimeMillis();
            Date date = new Date(dateTaken);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateStr = format1.format(date);
            String name = null;
            name = getFilePathFromUri(activity, uri);

            String ext = FileUtil.getFileExtension(name);
            if (TextUtils.isEmpty(ext)) ext = "jpg";
            name = "GoldTrading_compress_" + dateStr + "." + ext;
            String cropFileName = outputPath + name;
            File f = new File(cropFileName);
            return f;
        } else {
            return null;
        }
    }

    /**
     * dp to px
     */
    public static int dpToPx(float dp) {
        return dpToPx(GoldApplication.getInstance(), dp);
    }

    /**
     * dp to px
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * pixelValue to dipValue
     */
    public static int pxToDp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue/density + 0.5f);
    }

    /**
     * Null-safe because the literal is the receiver; only the exact string "1" counts, so " 1" or
     * "true" is false.
     */
    public static final boolean isFlagOn(String value) {
        return "1".equals(value);
    }

    public static final boolean isEnabledFlag(String value) {
        return "1".equals(value);
    }

    public static boolean isValidValue(String value) {
        // Rejects null, empty, whitespace-only text and the "--" placeholder; " -- " still passes
        // because the dash check uses the untrimmed value.
        return !TextUtils.isEmpty(value) && value.trim().length()!=0 && !value.equals("--");
    }

    public static String formatDateYmd(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence month+1; month and day are zero-padded, so month
        // index 2 and day 5 append "03" then "05" after the year.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String value = String.valueOf(year);
        if (month+1<10) {
            value += "0";
        }
        value += String.valueOf(month+1);
        if (day<10) {
            value += "0";
        }
        value += String.valueOf(day);

        return value;
    }

    public static boolean isToday(String yyyyMMdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        return formatDateYmd(cal).equals(yyyyMMdd);
    }

    /**
     * Both strings are parsed with the given pattern and a parse failure of either gives false;
     * the test is strict, so equal dates also give false.
     */
    public static boolean isAfter(String dateStr1, String dateStr2, String formatStr){
        SimpleDateFormat sdf2 = new SimpleDateFormat(formatStr);
        Date date1= null;
        Date date2 = null;
        try {
            date1 = sdf2.parse(dateStr1);
            date2 = sdf2.parse(dateStr2);

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        boolean after = date1.after(date2);
        if(after){
            return true;
        }else{
            return false;
        }
    }

    public static String formatDateAndLabel(String dateYMD, String time) {
        return FormatUtils.formatDateDash(dateYMD)+" "+FormatUtils.formatTimeOfDay(time);
    }

    /**
     * A missing date, or one not exactly 8 characters long, shows only the time.
     */
    public static String formatShortDate(String dateYMD, String time) {
        if (TextUtils.isEmpty(dateYMD)) {
            return FormatUtils.formatTimeOfDay(time);
        }
        if (dateYMD.length()!=8) {
            return FormatUtils.formatTimeOfDay(time);
        }

        // substring(5) drops the first five characters of the separated date and throws if that
        // string is shorter than five.
        return FormatUtils.formatDateWithSeparator(dateYMD, "/").substring(5)+" "+FormatUtils.formatTimeOfDay(time);
    }

    /**
     * On API 23 and above Context.checkSelfPermission is called reflectively, where 0 is
     * PERMISSION_GRANTED, and any reflection or invocation error gives false; older versions ask
     * the PackageManager about this app's own package.
     */
    public static boolean hasPermission(Context context,String permission) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            try {
                Class<?> contextClass = Class.forName("android.content.Context");
                Method method = contextClass.getMethod("checkSelfPermission", String.class);

                int result = (Integer)method.invoke(context,permission);
                return result ==0;
            } catch (Exception e) {
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
    }

    /**
     * Builds JSON with mac and device_id; device_id falls back from the telephony id (only with
     * READ_PHONE_STATE) to the MAC, then to ANDROID_ID. Any exception, including both MAC files
     * being absent, makes the method return null.
     */
    public static String getDeviceInfoJson(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (AppUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }

            String mac = null;
            FileReader fstream = null;
            try{
                // If the wlan0 address file is missing, the eth0 one is tried; a failure there is
                // not caught here and lands in the outer catch.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            }catch(FileNotFoundException e){
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            try{
                in = new BufferedReader(fstream, 1024);
                // Only the first line is read; a read error leaves mac null, and putting null
                // leaves the mac key out of the JSON.
                mac = in.readLine();
            }catch(IOException e){

            } finally {
                try {
                    fstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            json.put("mac", mac);
            if(TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            json.put("device_id", !TextUtils.isEmpty(device_id)?device_id:Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the telephony device id when READ_PHONE_STATE is granted and falls back to
     * ANDROID_ID when that is null or empty; any exception returns null.
     */
    public static String getDeviceIdOrAndroidId(Context context) {
        try {
            String result = null;
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (AppUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                result = tm.getDeviceId();
            }

            if (TextUtils.isEmpty(result)) {
                result = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            }

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * True only when a running process named exactly like the package is at IMPORTANCE_FOREGROUND;
     * processes with other names do not count, and a null process list gives false.
     */
    public static boolean isAppForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a list sorted ascending with no null elements; returns the index of key or -1, and
     * with duplicates any matching index. Example: [2, 5, 9] with key 9 checks index 1 (5), moves
     * start to 2, then finds 9. An empty list sets end to -1 so the loop never runs.
     */
    public static int binarySearchIndex(List<Long> list, long key) {
        int start = 0;
        int end = list.size() -1;
        while(start<=end) {
            int middle = (start + end)/2;
            if(key == list.get(middle)) {
                return middle;
            } else if (key < list.get(middle)) {
                end = middle - 1;
            } else {
                start = middle + 1;
            }
        }
        return -1;
    }

    /**
     * 操作系统版本
     * @return
     */
    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取设备型号
     * @return
     */
    public static String getDeviceModel(){
        return Build.MODEL;
    }
    /**
     * 获取设备厂商
     * @return
     */
    public static String getDeviceBrand(){
        return Build.BRAND;
    }

    /**
     * imei
     * @return
     */
    public static String getImei(Context context) {
        // The context only serves the TelephonyManager null check; the id comes from getDeviceId2,
        // so it is null without READ_PHONE_STATE.
        String imei=null;
        TelephonyManager telManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE);

        if(telManager !=null) {
            imei = getDeviceId2();
        }
        return imei;
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return "WIFI"、"4G"、"3G"、"2G"，没有网络时返回空字符串
     */
    public static String getNetworkType(Context context) {
        // Returns "" with no active network and for types other than Wi-Fi or mobile; any mobile
        // subtype not matched below becomes "2G", so LTE while roaming also ends up "2G".
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        //WIFI
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (subType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                netType = "4G";//联通4g
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS //联通3g
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                netType = "3G";//联通3g
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                netType = "2G";//联通2g
            } else {
                netType = "2G";
            }
        }
        return netType;
    }

    /**
     * 把秒数格式化为小时或分钟（向上取整）
     * @param duration
     * @param detailType
     * @return
     */
    public static String formatDuration(long duration, int detailType) {
        // duration is in seconds and each unit rounds up: 3601 gives ceil(1.0003) = 2 hours, 59
        // gives ceil(0.98) = 1 minute, and 0 gives 0 minutes.
        DecimalFormat format = new DecimalFormat("0");
        if (duration >= 3600l) {
            return format.format(Math.ceil(duration / 3600f)) + "小时";
        } else {
            return format.format(Math.ceil(duration/60f))+"分钟";
        }
    }

}
