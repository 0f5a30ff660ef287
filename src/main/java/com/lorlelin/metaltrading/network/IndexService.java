/*
 * Declares Retrofit calls for home-screen content: banners, featured videos, two paged lists, the
 * launch-screen picture, share and ad-claim statistics, and version information. The list calls
 * page through curPage and pageSize query parameters. The statistics calls send a JSON reqBody
 * string as a query parameter, which EncodeInterceptor re-encodes. tranVersion alone posts a form
 * field, and every result is wrapped in CommonResult.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.IndexImg;
import com.lorlelin.metaltrading.entity.News;
import com.lorlelin.metaltrading.entity.Program;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.entity.TranVersionInfo;
import com.lorlelin.metaltrading.entity.WelcomeInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * countPVUV and indexAD return CommonResult<String>, so a CommonResultCallback<String> tells
 * success from failure by the envelope code and gets any data as a plain string.
 */
public interface IndexService {
    /**
     * 获取首页banner
     *
     * @return
     */
    @GET("shhc-server/api/IDX001.htm")
    Call<CommonResult<IndexImg>> getIndexImgs();

    /**
     * 获取首页视频
     *
     * @return
     */
    @GET("shhc-server/api/IDX002.htm")
    Call<CommonResult<List<Program>>> getIndexVdo();

    /**
     * 获取黄金数据参考
     *
     * @return
     */
    @GET("shhc-server/api/IDX003.htm")
    Call<CommonResult<List<News>>> getGoldReference(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 获取名师解盘
     *
     * @return
     */
    @GET("shhc-server/api/IDX004.htm")
    Call<CommonResult<List<TeacherComment>>> getTeacherComments(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * 微信分享pv及uv
     * IDX0030
     * {"partner":"WXShare","scene":0,"type":0}
     *
     * @param reqBody
     * @return
     */
    @GET("shhc-server/api/IDX0030.htm")
    Call<CommonResult<String>> countPVUV(@Query("reqBody") String reqBody);

    /**
     * 广告领取记录
     * {type:"ad2016",status:"1"} ad2016广告领取 status 1领取 0 失败 2放弃
     *
     * @param reqBody
     * @return
     */
    @GET("shhc-server/api/IDX0027.htm")
    Call<CommonResult<String>> indexAD(@Query("reqBody") String reqBody);

    /**
     * 获取启动页图片
     *
     * @return
     */
    @GET("shhc-server/api/IDX0019.htm")
    Call<CommonResult<WelcomeInfo>> getWelcomePic();

    /**
     * 获取版本信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("shhc-server/api/SYS003.htm")
    Call<CommonResult<TranVersionInfo>> tranVersion(@Field("reqBody") String reqBody);

}
