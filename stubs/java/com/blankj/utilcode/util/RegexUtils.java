// Stand-in for AndroidUtilCode (blankj): simple mainland mobile-number check. Written from the app's calls.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_SIMPLE.matcher(input).matches();
    }
}
