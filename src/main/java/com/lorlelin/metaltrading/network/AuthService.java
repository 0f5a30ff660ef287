/*
 * Declares the Retrofit calls for sign-in flows: password and third-party login, registration,
 * sending and checking verification codes, password reset, mobile binding, a captcha fetch and a
 * token fetch. POST calls are form-encoded with a single reqBody field holding the payload as a
 * string, and the GET calls take no parameters. Paths are relative, so Retrofit resolves them
 * against its base URL.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CheckMobileResp;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.IvYanzhengmaInfo;
import com.lorlelin.metaltrading.entity.LoginResp;
import com.lorlelin.metaltrading.entity.RongToken;
import com.lorlelin.metaltrading.entity.VerCode;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Most results come wrapped in CommonResult, which CommonResultCallback unpacks by code.
 * bindMobile, login and thirdLogin are typed as Call<LoginResp>, and Retrofit's enqueue needs a
 * Callback of exactly that type, so they cannot take a CommonResultCallback.
 */
public interface AuthService {
    /**
     * 第三方注册绑定手机号码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR0020.htm")
    Call<LoginResp> bindMobile(@Field("reqBody") String reqBody);

    /**
     * 手机绑定状态检测
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR0022.htm")
    Call<CommonResult<CheckMobileResp>> checkMobile(@Field("reqBody") String reqBody);

    /**
     * Fetches captcha data with no request parameters.
     */
    @GET("shhc-server/api/captcha.htm")
    Call<CommonResult<IvYanzhengmaInfo>> getIvData();

    /**
     * 融云token获取
     */
    @GET("shhc-server/api/RC001.htm")
    Call<CommonResult<RongToken>> getRongToken();

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR001.htm")
    Call<LoginResp> login(@Field("reqBody") String reqBody);

    /**
     * 通知服务器向该手机号码发送验证码
     * reqBody:{type:1,phone:"xxxx"}
     * type 1登录 2注册，3忘记密码发验证码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR002N.htm")
    Call<CommonResult<VerCode>> newSendCode(@Field("reqBody") String reqBody);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR003.htm")
    Call<CommonResult<String>> reg(@Field("reqBody") String reqBody);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR004.htm")
    Call<CommonResult<String>> resetPwd(@Field("reqBody") String reqBody);


    /**
     * 通知服务器向该手机号码发送验证码
     * reqBody:{type:1,phone:"xxxx"}
     * type 1登录 2注册，3忘记密码发验证码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR002.htm")
    Call<CommonResult<VerCode>> sendCode(@Field("reqBody") String reqBody);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("shhc-server/api/TDL001.htm")
    Call<LoginResp> thirdLogin(@Field("reqBody") String reqBody);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("shhc-server/api/USR0018.htm")
    Call<CommonResult<String>> validateCode(@Field("reqBody") String reqBody);
}
