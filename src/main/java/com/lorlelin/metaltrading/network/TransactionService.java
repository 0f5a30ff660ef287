/*
 * Declares Retrofit endpoints on a separate trade path for position, order, deal, fund and balance
 * queries, login, signing, account binding, money transfer, order entry and cancellation. Unlike
 * the other service interfaces, every method here is a @FormUrlEncoded POST that sends each value
 * as its own named form field instead of one reqBody string, with channel always first. The server
 * receives the key strings in @Field, not the Java parameter names, so mixed casing such as
 * TranAbbr or MobileNo must be kept exactly. Paged queries take curPage and pageSize, and int
 * values are sent as their decimal text.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.AcctBalanceInfo;
import com.lorlelin.metaltrading.entity.CancelOrderInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.DealOrderList;
import com.lorlelin.metaltrading.entity.Fund;
import com.lorlelin.metaltrading.entity.FunddetailInfo;
import com.lorlelin.metaltrading.entity.FutureInfo;
import com.lorlelin.metaltrading.entity.PlaceOrderInfo;
import com.lorlelin.metaltrading.entity.SignInfoResp;
import com.lorlelin.metaltrading.entity.SpotInfo;
import com.lorlelin.metaltrading.entity.TodayDealInfo;
import com.lorlelin.metaltrading.entity.TranChangeBindInfo;
import com.lorlelin.metaltrading.entity.TranLoginResp;
import com.lorlelin.metaltrading.entity.TranMoneyDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransactionService {
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/positionquery")
    Call<CommonResult<List<FutureInfo>>> getTranFutures(@Field("channel") String channel, @Field("acctId") String acctId);

    /**
     * The reply's data is typed Object, so Gson yields whatever untyped shape arrives (maps,
     * lists, strings or numbers), and any caller that reads it must cast.
     */
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/entrustcancel")
    Call<CommonResult<Object>> tranCancelOrder(@Field("channel") String channel, @Field("sign") String sign, @Field("acctId") String acctId, @Field("entrId") String entrId);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/entrustquery")
    Call<CommonResult<List<CancelOrderInfo>>> getTranCancelOrderList(@Field("channel") String channel, @Field("acctId") String acctId, @Field("curPage") int curPage, @Field("pageSize") int pageSize, @Field("queryType") String queryType);

    /**
     * This method and getTranHisDealList post the identical field set to the same endpoint. They
     * differ only in the type the reply is parsed into: TodayDealInfo here, DealOrderList in the
     * other.
     */
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/matchquery")
    Call<CommonResult<List<TodayDealInfo>>> getTranTodayDealList(@Field("channel")String channel, @Field("acctId")String acctId, @Field("curPage")int curPage, @Field("pageSize")int pageSize, @Field("queryType")String queryType, @Field("startDate")String startDate, @Field("endDate")String endDate);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/matchquery")
    Call<CommonResult<List<DealOrderList>>> getTranHisDealList(@Field("channel")String channel, @Field("acctId")String acctId, @Field("curPage")int curPage, @Field("pageSize")int pageSize, @Field("queryType")String queryType, @Field("startDate")String startDate, @Field("endDate")String endDate);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/fundtotalquery")
    Call<CommonResult<Fund>> getTranFund(@Field("channel") String channel, @Field("acctId") String acctId);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/moneyiodetailquery")
    Call<CommonResult<List<TranMoneyDetails>>> getTranMoneyDetails(@Field("channel") String channel, @Field("acctId") String acctId, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("curPage") int curPage, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/storagequery")
    Call<CommonResult<List<SpotInfo>>> getTranSpot(@Field("channel") String channel, @Field("acctId") String acctId);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/funddetailquery")
    Call<CommonResult<List<FunddetailInfo>>> tranFunddetailQuery(@Field("channel") String channel, @Field("acctId") String acctId, @Field("CustomerFacType") String customerFacType, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("curPage") int curPage, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/checkpwd")
    Call<CommonResult<TranLoginResp>> tranLogin(@Field("channel") String channel, @Field("goldId") String goldId, @Field("password") String password);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/signinfo")
    Call<CommonResult<SignInfoResp>> tranSignInfo(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/queryacctbalance")
    Call<CommonResult<AcctBalanceInfo>> queryAcctBalance(@Field("channel") String channel, @Field("acctId") String acctId);

    /**
     * All nine parameters are Strings, so swapping two arguments still compiles but silently sends
     * each value under the wrong key.
     */
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/goldsign")
    Call<CommonResult<TranChangeBindInfo>> tranGoldSign(@Field("channel") String channel, @Field("acctId") String acctId, @Field("MobileNo") String mobileNo, @Field("TranAbbr") String tranAbbr, @Field("target") String target, @Field("notifyUrl") String notifyUrl, @Field("prosceniumUrl") String prosceniumUrl, @Field("RecommendOrgan") String recommentOrgan, @Field("MsgSend") String msgSend);

    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/modifybindacc")
    Call<CommonResult<TranChangeBindInfo>> tranChangeBind(@Field("channel") String channel, @Field("acctId") String acctId, @Field("target") String target, @Field("notifyUrl") String notifyUrl);

    /**
     * TransferAmount is a String, so the caller chooses the number format and the server receives
     * exactly that text.
     */
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/moneyio")
    Call<CommonResult<String>> tranMoneyio(@Field("channel") String channel, @Field("sign") String sign, @Field("acctId") String acctId, @Field("TranAbbr") String tranAbbr, @Field("TransferAmount") String transferAmount, @Field("target") String target, @Field("prosceniumUrl") String prosceniumUrl);

    /**
     * Mixes parameter types: offset, bs and entrType are ints sent as decimal text (1 becomes
     * "1"), while price and amount are Strings that the caller formats.
     */
    @FormUrlEncoded
    @POST("shhc-spdb/trade/v1.0/entrust")
    Call<CommonResult<PlaceOrderInfo>> tranPlaceOrder(@Field("channel") String channel, @Field("sign") String sign, @Field("acctId") String acctId, @Field("prodCode") String prodCode, @Field("offset") int offset, @Field("bs") int bs, @Field("price") String price, @Field("amount") String amount, @Field("entrType") int entrType);
}
