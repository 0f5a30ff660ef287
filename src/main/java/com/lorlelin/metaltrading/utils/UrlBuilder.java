/*
 * Builds a query URL by adding '?' if it is missing, appending "&key=value" for each map entry,
 * then collapsing "?&" and "&&"; for example, "/api" with {a=1} becomes "/api?a=1", and an empty
 * map leaves a trailing '?'.
 */
package com.lorlelin.metaltrading.utils;

import java.util.Map;

public class UrlBuilder {
    public static String buildUrl(String url, Map<String, Object> params) {
        StringBuffer sb = new StringBuffer(url);
        if (sb.indexOf("?") < 0) {
            sb.append('?');
        }
        for (String key : params.keySet()) {
            sb.append('&');
            sb.append(key);
            sb.append('=');
            sb.append(String.valueOf(params.get(key)));
        }
        return sb.toString()
                .replace("?&", "?")
                .replace("&&", "&");
    }
}
