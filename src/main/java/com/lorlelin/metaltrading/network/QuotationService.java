/*
 * Declares the Retrofit endpoints for market quotes, K-line and minute data, favourite products
 * and price warnings. Retrofit turns each method into a lazily executed Call, and Gson unwraps the
 * JSON reply into a CommonResult of the declared type. Nearly every method takes one caller-built
 * reqBody string. GET methods send it as a URL query parameter, and @FormUrlEncoded POST methods
 * send it as a form field in the body.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.entity.KLineResp;
import com.lorlelin.metaltrading.entity.MinData;
import com.lorlelin.metaltrading.entity.NewMinData;
import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.UpdFavoOrderResp;
import com.lorlelin.metaltrading.entity.Warn;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuotationService {

    @FormUrlEncoded
    @POST("shhc-server/api/MRT001.htm")
    Call<CommonResult<String>> addOrUpdateWarn(@Field("reqBody") String reqBody);

    /**
     * getKLineHistory and getTestInfo hit the same endpoint with the same parameters and differ
     * only in the parsed type: a KLineResp object here, a bare list below. So the shape of the
     * reply's data decides which of the two parses.
     */
    @GET("shhc-server/api/MRT004.htm")
    Call<CommonResult<KLineResp>> getKLineHistory(@Query("reqBody") String reqBody, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/MRT004.htm")
    Call<CommonResult<List<KLineInfo>>> getTestInfo(@Query("reqBody") String reqBody, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/MRT003.htm")
    Call<CommonResult<List<FavoProdsResp>>> listFavoProds();

    @GET("shhc-server/api/MRT008.htm")
    Call<CommonResult<List<Warn>>> listWarn();

    @FormUrlEncoded
    @POST("shhc-server/api/MRT009.htm")
    Call<CommonResult<String>> delWarn(@Field("reqBody") String reqBody);

    /**
     * Adding a favourite puts reqBody in the URL query string, whereas removing favourites posts
     * it as a form field.
     */
    @GET("shhc-server/api/MRT002.htm")
    Call<CommonResult<String>> addFavoProd(@Query("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/MRT007.htm")
    Call<CommonResult<String>> delFavoProds(@Field("reqBody") String reqBody);

    @GET("shhc-server/api/MRT006.htm")
    Call<CommonResult<UpdFavoOrderResp>> updFavoOrder(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/MRT010.htm")
    Call<CommonResult<List<MinData>>> getMinData(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/MRT012.htm")
    Call<CommonResult<List<QuotationTimeInfo>>> getQuotationTime(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/MRT014.htm")
    Call<CommonResult<NewMinData>> getNewMinData(@Query("reqBody")String reqBody);

    @GET("shhc-server/api/POL002.htm")
    Call<CommonResult<List<QuoteData>>> initQutoeCache(@Query("reqBody") String reqBody);
}
