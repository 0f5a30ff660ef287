/*
 * Declares Retrofit GETs for market quotations: all quotes in one list, or a single quote.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuotationResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getQuotationData returns QuotationResult directly, outside the CommonResult envelope, so
 * CommonResultCallback's code checks cannot be attached to it.
 */
public interface LongConnectService {
    /**
     * 获取全部行情报价
     *
     * @return
     */
    @GET("shhc-server/api/POL002.htm")
    Call<CommonResult<List<QuotationDetail>>> initQuotationData(@Query("reqBody") String reqBody);

    /**
     * 获取单个行情报价
     *
     * @return
     */
    @GET("shhc-server/api/POL001")
    Call<QuotationResult> getQuotationData(@Query("reqBody") String reqBody);
}
