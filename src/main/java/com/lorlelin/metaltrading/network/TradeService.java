/*
 * Declares Retrofit endpoints for account checks and creation, fund and position queries, order
 * placement and cancellation, deal and match history, settlement, recharge options and payment.
 * Every method that takes a parameter carries one caller-built reqBody string. GET methods put it
 * in the URL query, while the @FormUrlEncoded POST methods send it in the request body.
 * getSettlementList and getRechargeList send no parameters at all. Gson parses each reply into a
 * CommonResult of the declared type, so a change in the server's data shape shows up as a parse
 * error or as null fields.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.AccountInfo;
import com.lorlelin.metaltrading.entity.AliPayInfo;
import com.lorlelin.metaltrading.entity.CancelOrderInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.DealOrderList;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.MatchHistoryInfo;
import com.lorlelin.metaltrading.entity.MatchListInfo;
import com.lorlelin.metaltrading.entity.MatchSortInfo;
import com.lorlelin.metaltrading.entity.MoneyDetail;
import com.lorlelin.metaltrading.entity.RechargeOption;
import com.lorlelin.metaltrading.entity.SettleResult;
import com.lorlelin.metaltrading.entity.SettlementInfo;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.entity.TodayDealInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeService {

    @GET("shhc-server/api/SIT018.htm")
    Call<CommonResult<AccountInfo>> checkFirmAccount(@Query("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/SIT001.htm")
    Call<CommonResult<String>> createAccount(@Field("reqBody") String reqBody);

    @GET("shhc-server/api/SIT002.htm")
    Call<CommonResult<Fund>> getFund(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT007.htm")
    Call<CommonResult<List<CancelOrderInfo>>> getCancelOrderList(@Query("reqBody") String reqBody);


    @FormUrlEncoded
    @POST("shhc-server/api/SIT006.htm")
    Call<CommonResult<String>> cancelOrder(@Field("reqBody") String reqBody);

    @GET("shhc-server/api/SIT008.htm")
    Call<CommonResult<List<TodayDealInfo>>> getTodayDealList(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT010.htm")
    Call<CommonResult<List<MoneyDetail>>> getMoneyDetails(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT011.htm")
    Call<CommonResult<List<DealOrderList>>> getDealHistory(@Query("reqBody") String reqBody);

    /**
     * getMatchSort yields one MatchSortInfo object, while the neighbouring match list and match
     * history calls yield lists.
     */
    @GET("shhc-server/api/SIT012.htm")
    Call<CommonResult<MatchSortInfo>> getMatchSort(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT013.htm")
    Call<CommonResult<List<MatchListInfo>>> getMatchList(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT014.htm")
    Call<CommonResult<List<MatchHistoryInfo>>> getMatchHistory(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT015.htm")
    Call<CommonResult<List<SettlementInfo>>> getSettlementList();

    @GET("shhc-server/api/SIT016.htm")
    Call<CommonResult<List<SpotInfo>>> getSpot(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT017.htm")
    Call<CommonResult<List<FutureInfo>>> getFutures(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SIT019.htm")
    Call<CommonResult<List<RechargeOption>>> getRechargeList();

    /**
     * pay, placeOrder and settle post reqBody as a form field, which keeps it out of the URL. Only
     * pay and settle get structured replies (AliPayInfo and SettleResult); placeOrder returns only
     * a string.
     */
    @FormUrlEncoded
    @POST("shhc-server/api/PAY002.htm")
    Call<CommonResult<AliPayInfo>> pay(@Field("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/SIT005.htm")
    Call<CommonResult<String>> placeOrder(@Field("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/PAY001.htm")
    Call<CommonResult<SettleResult>> settle(@Field("reqBody") String reqBody);

}
