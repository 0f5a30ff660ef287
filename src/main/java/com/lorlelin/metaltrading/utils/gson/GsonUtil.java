package com.lorlelin.metaltrading.utils.gson;

import com.google.gson.Gson;

/**
 * The one Gson instance of the older (Retrofit) code, used to build reqBody strings and to read
 * stored JSON back. Default settings, the same as the Retrofit converter's.
 */
public class GsonUtil {

    public static final Gson gson = new Gson();
}
