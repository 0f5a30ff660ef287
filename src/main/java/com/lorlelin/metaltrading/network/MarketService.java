/*
 * Declares Retrofit GETs for the market area: a subscription list with no parameters and a paged
 * channel list.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Program;
import com.lorlelin.metaltrading.entity.Subscription;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarketService {
    /**
     * 获取直播间名称
     */
    @GET("shhc-server/api/SOL001.htm")
    Call<CommonResult<List<Subscription>>> getSubscriptionList();
    /**
     * Fetches Program items paged by curPage and pageSize, with reqBody carrying the request data
     * as a query string.
     */
    @GET("shhc-server/api/SOL008.htm")
    Call<CommonResult<List<Program>>> getAllChannels(@Query("reqBody")String reqBody,
                                                          @Query("curPage")int curPage,
                                                          @Query("pageSize")int pageSize);

}
