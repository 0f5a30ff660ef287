/*
 * Declares one Retrofit GET, with no parameters, that fetches app-wide GlobalData wrapped in
 * CommonResult.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GlobalData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CommonService {
    @GET("shhc-server/api/IDX0021.htm")
    Call<CommonResult<GlobalData>> getCommonData();
}
