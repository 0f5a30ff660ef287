/*
 * Declares two Retrofit GETs for the live screen, each sending a reqBody query string: one fetches
 * a video list, the other chat information.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.ChatInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.LiveInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveService {
    /**
     * 获取视频列表
     */
    @GET("shhc-server/api/LIV002.htm")
    Call<CommonResult<List<LiveInfo>>> getLiveVdo(@Query("reqBody") String reqBody);
    /**
     * Fetches chat information as a single ChatInfo rather than a list.
     */
    @GET("shhc-server/api/SOL0013.htm")
    Call<CommonResult<ChatInfo>> getLiveChat(@Query("reqBody") String reqBody);
}
