/*
 * Declares an OkHttp Interceptor class for use in a client's interceptor chain.
 */
package com.lorlelin.metaltrading.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class EncryptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
