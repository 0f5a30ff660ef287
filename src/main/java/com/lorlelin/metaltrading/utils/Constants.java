/*
 * Holds app-wide constants: the app name, page size, image compression target, a damping value and
 * a lazily filled list of default product codes.
 */
package com.lorlelin.metaltrading.utils;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String APP_NAME = "SHHC";
    public static final String APP_ID = "";

    public static final int PAGE_SIZE = 15;

    // 压缩图片大小 bytes,当前为 500k
    public static final int TARGET_PIC_SIZE = 500 * 1024;

    public static final int DAMPING = 7;

    public static List<String> DEFAULT_PROD_CODES = new ArrayList<>();

    /**
     * Refills the shared list with three deferred product codes whenever it is null or empty. It
     * returns that same mutable list, so a caller's edits change what later callers see.
     */
    public static List<String> getDefaultProdCodes() {
        if (DEFAULT_PROD_CODES == null || DEFAULT_PROD_CODES.size() == 0) {
            DEFAULT_PROD_CODES = new ArrayList<>();
            DEFAULT_PROD_CODES.add("Au(T+D)");
            DEFAULT_PROD_CODES.add("Ag(T+D)");
            DEFAULT_PROD_CODES.add("mAu(T+D)");
        }

        return DEFAULT_PROD_CODES;
    }
}
