// Stand-in for FlycoTabLayout: reads the optional tl_* layout attributes by name (colours, sizes, flags). Written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

final class XmlAttrs {
    static final String NS = "http://schemas.android.com/apk/res-auto";

    private final Context context;
    private final AttributeSet attrs;

    XmlAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    /**
     * Reads only the value written on the view itself, so styles and themes are ignored; the
     * library reads its attributes through obtainStyledAttributes, which applies them.
     */
    private String raw(String name) {
        return attrs == null ? null : attrs.getAttributeValue(NS, name);
    }

    private int resId(String value) {
        if (value != null && value.startsWith("@")) {
            try {
                return Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return context.getResources().getIdentifier(value.substring(1), null, context.getPackageName());
            }
        }
        return 0;
    }

    int color(String name, int def) {
        String v = raw(name);
        if (v == null) {
            return def;
        }
        try {
            int id = resId(v);
            if (id != 0) {
                return context.getResources().getColor(id);
            }
            return android.graphics.Color.parseColor(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A dimension in pixels; def is in dp. */
    float dimen(String name, float defDp) {
        String v = raw(name);
        DisplayMetricsHolder dm = new DisplayMetricsHolder(context);
        if (v == null) {
            return dm.dp(defDp);
        }
        try {
            int id = resId(v);
            if (id != 0) {
                return context.getResources().getDimension(id);
            }
            String num = v.replaceAll("[a-z]+$", "");
            float f = Float.parseFloat(num);
            if (v.endsWith("sp")) {
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f, context.getResources().getDisplayMetrics());
            }
            if (v.endsWith("px")) {
                return f;
            }
            // Units other than sp and px, such as pt or mm, are scaled as dp here; the library
            // converts each unit.
            return dm.dp(f);
        } catch (RuntimeException e) {
            return dm.dp(defDp);
        }
    }

    boolean bool(String name, boolean def) {
        String v = raw(name);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    int integer(String name, int def) {
        String v = raw(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.decode(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static final class DisplayMetricsHolder {
        private final float density;

        DisplayMetricsHolder(Context context) {
            density = context.getResources().getDisplayMetrics().density;
        }

        float dp(float value) {
            return value * density;
        }
    }
}
