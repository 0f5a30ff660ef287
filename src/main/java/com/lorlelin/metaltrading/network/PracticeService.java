/*
 * Declares Retrofit calls for a practice-trading session: starting one, reading its information
 * and history, placing an order, and stopping it. startPractice posts with no fields and returns
 * PracticeBeginResp. placeOrder and stopPractice each post a single form-encoded reqBody field,
 * and stopPractice returns PracticeResult.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.PracticeBeginResp;
import com.lorlelin.metaltrading.entity.PracticeHistory;
import com.lorlelin.metaltrading.entity.PracticeInfo;
import com.lorlelin.metaltrading.entity.PracticeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getPracticeHistory takes no parameters, while getPracticeInfo sends its request data as a
 * reqBody query string, which EncodeInterceptor re-encodes.
 */
public interface PracticeService {

    /**
     * 开始实盘练习
     */
    @POST("shhc-server/api/PRA001.htm")
    Call<CommonResult<PracticeBeginResp>> startPractice();

    /**
     * 获取实盘练习信息
     */
    @GET("shhc-server/api/PRA002.htm")
    Call<CommonResult<PracticeInfo>> getPracticeInfo(@Query("reqBody") String reqBody);

    /**
     * 点击实盘练习中的开始交易，上报给服务器报单
     */
    @FormUrlEncoded
    @POST("shhc-server/api/PRA004.htm")
    Call<CommonResult<String>> placeOrder(@Field("reqBody") String reqBody);

    /**
     * 获取实盘练习记录
     */
    @GET("shhc-server/api/PRA003.htm")
    Call<CommonResult<PracticeHistory>> getPracticeHistory();

    /**
     * 停止实盘练习
     */
    @FormUrlEncoded
    @POST("shhc-server/api/PRA005.htm")
    Call<CommonResult<PracticeResult>> stopPractice(@Field("reqBody") String reqBody);
}
