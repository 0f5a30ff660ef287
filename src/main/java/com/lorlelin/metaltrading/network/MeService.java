/*
 * Declares Retrofit calls for the user's own account: profile edits, e-mail binding, password
 * change, real-name verification, check-in, friends, collections, assets, feedback, QR code,
 * update check, share statistics and account-open status. Edits and feedback are form-encoded
 * POSTs with a single reqBody field. sign is a POST with no fields at all. The remaining calls are
 * GETs, and only getMyCollect takes parameters.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CheckSignResp;
import com.lorlelin.metaltrading.entity.Collect;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Friend;
import com.lorlelin.metaltrading.entity.IsOpenResp;
import com.lorlelin.metaltrading.entity.QRCodeInfo;
import com.lorlelin.metaltrading.entity.UpdateInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several calls return CommonResult<String> or CommonResult<Object>, so success is judged from the
 * envelope's code and no typed payload is parsed.
 */
public interface MeService {
    /**
     * 二维码获取
     */
    @GET("shhc-server/api/USR0016.htm")
    Call<CommonResult<QRCodeInfo>> getQRcode();

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR007.htm")
    Call<CommonResult<String>> changePwd(
            @Field("reqBody")
                    String reqBody);

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR006.htm")
    Call<CommonResult<String>> bindEmail(
            @Field("reqBody")
            String reqBody);


    /**
     * 更新头像，性别
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR0013.htm")
    Call<CommonResult<String>> updateSex(
            @Field("reqBody")
                    String reqBody);

    /**
     * 获取好友列表
     * @return
     */
    @GET("shhc-server/api/USR0010.htm")
    Call<CommonResult<List<Friend>>> getFriendList();

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR0012.htm")
    Call<CommonResult<String>> changeRealName(
            @Field("reqBody")
                    String reqBody);
    /**
     * 用户名修改
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR005.htm")
    Call<CommonResult<String>> changeName(
            @Field("reqBody")
                    String reqBody);
    /**
     * 参与签到
     */
    @POST("shhc-server/api/USR008.htm")
    Call<CommonResult<String>> sign();

    /**
     * 查询签到状态
     */
    @GET("shhc-server/api/USR0021.htm")
    Call<CommonResult<CheckSignResp>> checkSignState();

    /**
     * 我的资产
     */
    @GET("shhc-server/api/USR0014.htm")
    Call<CommonResult<String>> getMyAssets();


    /**
     * 意见反馈
     * reqBody:{"context":"意见反馈内容"}
     */
    @FormUrlEncoded
    @POST("shhc-server/api/SYS002.htm")
    Call<CommonResult<String>> feedback(@Field("reqBody") String reqBody);

    /**
     * 分享打开的接口统计
     */
    @GET("shhc-server/api/PBS003.htm")
    Call<CommonResult<Object>> shar();
    /**
     * 检查更新
     */
    @GET("shhc-server/api/SYS001.htm")
    Call<CommonResult<UpdateInfo>> checkUpdate();
    /**
     * Fetches IsOpenResp without sending any parameters.
     */
    @GET("shhc-server/api/ACT002.htm")
    Call<CommonResult<IsOpenResp>> isOpenAccount();
    /**
     * Lists collected items, paged by curPage and pageSize query parameters.
     */
    @GET("shhc-server/api/USR009.htm")
    Call<CommonResult<List<Collect>>> getMyCollect(@Query("curPage") int curPage,
                                                  @Query("pageSize") int pageSize);

}
