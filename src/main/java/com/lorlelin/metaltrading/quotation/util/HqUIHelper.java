package com.lorlelin.metaltrading.quotation.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the quotation screens: toasts, number formats for prices, percentages and
 * volumes, and the list of open quotation activities.
 */
public class HqUIHelper {

    /**
     * Every HqBaseActivity adds itself here when it is created.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    private static final double WAN = 10000d;
    private static final double YI = 100000000d;

    /**
     * Shows a short toast on the activity's UI thread. Nothing happens for a finishing activity or
     * an empty message.
     */
    public static void showToast(final Activity activity, final String msg) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Two decimals, e.g. 1.5 gives "1.50".
     */
    public static String formatdouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Two decimals, in 万 (10^4) or 亿 (10^8) from those sizes on: 1234.5 gives "1234.50",
     * 123456 gives "12.35万". Used for prices, indicator values and percentages on the charts.
     */
    public static String formatVolumn(double value) {
        return withUnit(value, "0.00");
    }

    /**
     * A moving average of the volume: whole numbers, in 万 or 亿 (two decimals) from those sizes on.
     */
    public static String formatMAVolumn(double value) {
        return withUnit(value, "0");
    }

    /**
     * The traded volume of the day: whole numbers, in 万 or 亿 (two decimals) from those sizes on.
     */
    public static String formatTradeVolumn(double value) {
        return withUnit(value, "0");
    }

    private static String withUnit(double value, String smallPattern) {
        double abs = Math.abs(value);
        if (abs >= YI) {
            return new DecimalFormat("0.00").format(value / YI) + "亿";
        }
        if (abs >= WAN) {
            return new DecimalFormat("0.00").format(value / WAN) + "万";
        }
        return new DecimalFormat(smallPattern).format(value);
    }
}
