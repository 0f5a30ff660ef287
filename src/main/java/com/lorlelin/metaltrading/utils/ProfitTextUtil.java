/*
 * Colours a TextView by the sign of a value: the up colour above zero and the down colour below
 * it. The two methods differ only in the colour used for zero.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

public class ProfitTextUtil {

    public static void setTextColor(Context context, TextView textView, double value) {
        if (value > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.up));
        } else if (value < 0) {
            textView.setTextColor(context.getResources().getColor(R.color.down));
        } else {
            // Zero, and also NaN because both comparisons fail, gets the neutral empty colour.
            textView.setTextColor(context.getResources().getColor(R.color.empty));
        }
    }

    public static void setTranTextColor(Context context, TextView textView, double value) {
        if (value > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.up));
        } else if (value < 0) {
            textView.setTextColor(context.getResources().getColor(R.color.down));
        } else {
            // Zero or NaN shows white here instead of the empty colour.
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
