/*
 * Declares Retrofit calls for news and information screens: quick-news, information and news
 * lists, detail lookups, comment lists, economic-calendar entries and counts, posting comments,
 * collecting news, and an activity-claim check. Reads are GETs that send request data as a reqBody
 * query string, and their lists page through curPage and pageSize. The three writes are
 * form-encoded POSTs with one reqBody field, and all responses use the CommonResult envelope.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.ADIsCollectResp;
import com.lorlelin.metaltrading.entity.CalInfo;
import com.lorlelin.metaltrading.entity.CalInfoCount;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Information;
import com.lorlelin.metaltrading.entity.News;
import com.lorlelin.metaltrading.entity.NewsReply;
import com.lorlelin.metaltrading.entity.ShortInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getGoldReplies and getNewsReplies share one signature but hit different paths, so the method
 * chosen decides which endpoint is queried. The same holds for the three detail calls, which all
 * return News. getCalInfoList takes reqBody before the paging values, while the reply lists take
 * it last.
 */
public interface InfoService {
    /**
     * 获取资讯快讯列表
     */
    @GET("shhc-server/api/IDX0013.htm")
    Call<CommonResult<List<ShortInfo>>> getShotInfoList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 获取资讯消息列表
     */
    @GET("shhc-server/api/IDX008.htm")
    Call<CommonResult<List<Information>>> getInfoList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 获取资讯详情
     */
    @GET("shhc-server/api/IDX0024.htm")
    Call<CommonResult<News>> getInfoDetail(@Query("reqBody") String reqBody);

    /**
     * 获取新闻列表
     */
    @GET("shhc-server/api/IDX0010.htm")
    Call<CommonResult<List<News>>> getNewsList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 获取新闻快讯详情
     */
    @GET("shhc-server/api/IDX0014.htm")
    Call<CommonResult<News>> getNewsDetail(@Query("reqBody") String reqBody);

    /**
     * 获取黄金新闻详情
     */
    @GET("shhc-server/api/IDX0011.htm")
    Call<CommonResult<News>> getGoldNewsDetail(@Query("reqBody") String reqBody);

    /**
     * 获取评论列表
     */
    @GET("shhc-server/api/IDX0022.htm")
    Call<CommonResult<List<NewsReply>>> getGoldReplies(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("reqBody") String reqBody);

    /**
     * 获取评论列表
     */
    @GET("shhc-server/api/IDX0023.htm")
    Call<CommonResult<List<NewsReply>>> getNewsReplies(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("reqBody") String reqBody);

    /**
     * 获取经济日历列表
     */
    @GET("shhc-server/api/IDX0012.htm")
    Call<CommonResult<List<CalInfo>>> getCalInfoList(@Query("reqBody") String reqBody, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 获取经济日历数量
     */
    @GET("shhc-server/api/IDX0025.htm")
    Call<CommonResult<List<CalInfoCount>>> getCalInfoCount(@Query("reqBody") String reqBody);

    /**
     * 黄金数据参考评论
     */
    @FormUrlEncoded
    @POST("shhc-server/api/IDX009.htm")
    Call<CommonResult<String>> replyGold(@Field("reqBody") String reqBody);

    /**
     * 新闻评论
     *
     * @param reqBody
     * @return
     */
    @FormUrlEncoded
    @POST("shhc-server/api/IDX0015.htm")
    Call<CommonResult<String>> replyNews(@Field("reqBody") String reqBody);

    /**
     * 新闻快讯的收藏
     *
     * @param reqBody
     * @return
     */
    @FormUrlEncoded
    @POST("shhc-server/api/IDX0018.htm")
    Call<CommonResult<String>> collectNews(@Field("reqBody") String reqBody);

    /**
     * 是否领取了跳转活动
     */
    @GET("shhc-server/api/IDX0029.htm")
    Call<CommonResult<ADIsCollectResp>> getADCollect(@Query("reqBody") String reqBody);

}
