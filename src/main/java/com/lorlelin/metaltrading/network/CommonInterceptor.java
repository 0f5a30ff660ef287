package com.lorlelin.metaltrading.network;

import android.text.TextUtils;

import com.lorlelin.metaltrading.entity.BaseData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every request of the older API carries: the app channel and, once the user is
 * logged in, the user's token (the GET services have no other way to name the user).
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("channel", BaseData.APP_CHANNEL);
        String token = null;
        try {
            token = BaseData.getToken();
        } catch (Exception e) {
            // No stored user (or no preferences yet): the request goes out without a token.
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
