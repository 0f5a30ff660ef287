/*
 * Rewrites non-POST requests so their reqBody query parameter is percent-encoded by EncodeUtils
 * before sending. POST requests pass on unchanged.
 */
package com.lorlelin.metaltrading.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EncodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        //encode
        if (TextUtils.equals(request.method(), "POST")) { //post参数保持不变
            if (request.body() instanceof FormBody) {
            }
        } else { //get参数的处理
            // queryParameter returns the decoded value. Encoding it and storing it with
            // setEncodedQueryParameter puts the encoded text into the URL as given, replacing the
            // existing reqBody entry. A missing or empty reqBody leaves the URL as it was.
            String reqBody = request.url().queryParameter("reqBody");
            if (!TextUtils.isEmpty(reqBody)) {
                HttpUrl newHttpUrl = request.url()
                        .newBuilder()
                        .setEncodedQueryParameter("reqBody", EncodeUtils.urlEncode(reqBody))
                        .build();
                requestBuilder.url(newHttpUrl);
            }
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }
}
