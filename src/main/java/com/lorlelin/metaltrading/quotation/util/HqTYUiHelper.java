package com.lorlelin.metaltrading.quotation.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text styling of the quotation views.
 */
public class HqTYUiHelper {

    /**
     * Sets the text size from a dimension written as text: "14sp", "14dp" (or "dip") or "14px"; a
     * bare number counts as sp. Text that is not such a size leaves the view unchanged.
     */
    public static void styleText(TextView view, String size) {
        if (view == null || size == null) {
            return;
        }
        String s = size.trim().toLowerCase();
        int unit = TypedValue.COMPLEX_UNIT_SP;
        if (s.endsWith("sp")) {
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            s = s.substring(0, s.length() - 3);
        } else if (s.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            s = s.substring(0, s.length() - 2);
        } else if (s.endsWith("px")) {
            unit = TypedValue.COMPLEX_UNIT_PX;
            s = s.substring(0, s.length() - 2);
        }
        try {
            view.setTextSize(unit, Float.parseFloat(s.trim()));
        } catch (NumberFormatException e) {
            // not a size: keep the current one
        }
    }
}
