/*
 * Builds a request signature. It takes every value except the one keyed sign, in sorted key order,
 * concatenates them, appends the trade token and hashes the result to lowercase MD5 hex.
 */
package com.lorlelin.metaltrading.utils;

import com.blankj.utilcode.util.EncryptUtils;
import com.lorlelin.metaltrading.entity.BaseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParamsUtils {

    public static String getSignString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);

        StringBuffer signData = new StringBuffer();
        for (String key : keys) {
            if (!key.equals("sign"))
                signData.append(params.get(key) == null ? "" : params.get(key));
        }
        signData.append(BaseData.getTranUserInfo().getTradeToken());

        String serverSign = EncryptUtils.encryptMD5ToString(signData.toString()).toLowerCase();
        return serverSign;
    }
}
