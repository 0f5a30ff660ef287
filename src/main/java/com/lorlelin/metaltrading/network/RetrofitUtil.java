/*
 * Builds and hands out Retrofit clients and service proxies. Two instances are created lazily,
 * kept in static fields and reused, while the overload taking a server and timeout makes a fresh
 * client on every call. Every client chains CommonInterceptor and then EncodeInterceptor, which
 * OkHttp runs in that order for each request, and parses JSON with Gson.
 */
package com.lorlelin.metaltrading.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * Stays null until the first getRetrofit() call; each later call returns this same instance.
     */
    private static Retrofit mRetrofit = null;
    private static Retrofit mTranRetrofit = null;

    public static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CommonInterceptor())
                    .addInterceptor(new EncodeInterceptor())
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.10:80/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return mRetrofit;
    }

    /**
     * Nothing is cached here: each call builds a new OkHttpClient and Retrofit. The same limit
     * applies separately to connect, read and write, so 5000 gives five seconds for each.
     */
    public static Retrofit getRetrofit(String server, long timeoutMillisecond) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(new EncodeInterceptor())
                .connectTimeout(timeoutMillisecond, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillisecond, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillisecond, TimeUnit.MILLISECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getTransactionRetrofit() {
        if (mTranRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CommonInterceptor())
                    .addInterceptor(new EncodeInterceptor())
                    .build();

            mTranRetrofit = new Retrofit.Builder()
                    .baseUrl(com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.10:80/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return mTranRetrofit;
    }

    /**
     * T is inferred from the assignment target, so QuotationService s =
     * getService(QuotationService.class) compiles. A mismatched target type fails with
     * ClassCastException at run time instead.
     */
    public static <T> T getService(Class clazz) {
        return (T) getRetrofit().create(clazz);
    }

    public static <T> T getTransactionService(Class clazz) {
        return (T) getTransactionRetrofit().create(clazz);
    }

    public static <T> T getService(Class clazz, String server, long timeoutMillisecond) {
        return (T) getRetrofit(server, timeoutMillisecond).create(clazz);
    }
}
