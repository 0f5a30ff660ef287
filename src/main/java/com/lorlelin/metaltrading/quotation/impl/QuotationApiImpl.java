/*
 * Turns quotation requests into asynchronous HTTP calls through one QuotationService held for the
 * life of the object. Each method packs its arguments into a JSON string with GsonUtil.gson, hands
 * it to a matching service method, enqueues the Call and returns at once, so results reach the
 * caller only through the supplied Callback. Two response paths are used. CommonResultCallback
 * subclasses receive the unwrapped payload from their base class. RetrofitCallback subclasses read
 * the raw CommonResult and treat any code other than 200 as a failure themselves. Transport errors
 * are handed on as the Throwable's message text.
 */
package com.lorlelin.metaltrading.quotation.impl;

import com.lorlelin.metaltrading.entity.AddOrUpdateWarnReq;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoOrderData;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.entity.KLineResp;
import com.lorlelin.metaltrading.entity.MinData;
import com.lorlelin.metaltrading.entity.NewMinData;
import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.UpdFavoOrderResp;
import com.lorlelin.metaltrading.entity.Warn;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.network.QuotationService;
import com.lorlelin.metaltrading.network.RetrofitCallback;
import com.lorlelin.metaltrading.network.RetrofitUtil;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.api.QuotationApi;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuotationApiImpl implements QuotationApi {
    /**
     * Set once in the constructor and never reassigned here; every request method builds its Call
     * from this one service instance.
     */
    private QuotationService mQuotationService;

    public QuotationApiImpl() {
        // Fetched once per QuotationApiImpl, so creating several instances means several
        // getService calls.
        mQuotationService = RetrofitUtil.getService(QuotationService.class);
    }

    /**
     * 求历史行情
     */
    @Override
    public void getStockData(String prodCode, String dateType, int curPage, int pageSize, final Callback<KLineResp> callback) {
        // Only prodCode and the type go into the JSON body; curPage and pageSize travel as
        // separate service arguments.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("prodCode", prodCode);
        // The key sent is "dataType" even though the parameter is dateType; the server sees the
        // key, so renaming the parameter changes nothing on the wire.
        paramsMap.put("dataType", dateType);
        // For example, prodCode "AU" and type "1" serialize to a body like
        // {"prodCode":"AU","dataType":"1"}, with key order following HashMap iteration.
        Call<CommonResult<KLineResp>> call = mQuotationService.getKLineHistory(GsonUtil.gson.toJson(paramsMap), curPage, pageSize);
        // Each override below only delegates to the base class.
        call.enqueue(new CommonResultCallback<KLineResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<KLineResp>> call, KLineResp resp) {
                super.onSuccessResponse(call, resp);

            }

            @Override
            public void onFailResponse(Response<CommonResult<KLineResp>> response, String msg) {
                super.onFailResponse(response, msg);

            }

            @Override
            public void onFailure(Call<CommonResult<KLineResp>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    @Override
    public void initQuoteCache(String marketCode, final Callback<List<QuoteData>> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("market", marketCode);
        // The market code is sent under the key "market", not "marketCode".
        Call<CommonResult<List<QuoteData>>> call = mQuotationService.initQutoeCache(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<QuoteData>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<QuoteData>>> call, List<QuoteData> response) {
                super.onSuccessResponse(call, response);
                // Only the unwrapped list is handed on; the caller never sees the CommonResult
                // code or msg here.
                callback.onSuccess(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<QuoteData>>> response, String msg) {
                super.onFailResponse(response, msg);
                // msg is whatever text CommonResultCallback extracted for the failed response,
                // forwarded unchanged.
                callback.onFailure(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<QuoteData>>> call, Throwable t) {
                super.onFailure(call, t);
                // Throwable.getMessage() may return null, so callers of onFailure must accept a
                // null message on transport errors.
                callback.onFailure(t.getMessage());
            }
        });
    }


    /**
     * 获取我的自选接口
     */
    @Override
    public void listFavoProds(final Callback<List<FavoProdsResp>> callback) {
        // The request takes no parameters, so no JSON body is built.
        Call<CommonResult<List<FavoProdsResp>>> call = mQuotationService.listFavoProds();
        call.enqueue(new CommonResultCallback<List<FavoProdsResp>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<FavoProdsResp>>> call, List<FavoProdsResp> response) {
                super.onSuccessResponse(call, response);
                callback.onSuccess(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<FavoProdsResp>>> response, String msg) {
                super.onFailResponse(response, msg);
                callback.onFailure(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<FavoProdsResp>>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * 添加自选产品
     */
    @Override
    public void addFavoProd(String prodCode, final Callback<CommonResult<String>> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("prodCode", prodCode);
        Call<CommonResult<String>> call = mQuotationService.addFavoProd(GsonUtil.gson.toJson(paramsMap));
        // Uses the three-argument success hook, which receives both the envelope and its data.
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                // Forwards the whole envelope rather than the String payload, so the caller can
                // read code and msg itself.
                callback.onSuccess(resp);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                callback.onFailure(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }

    @Override
    public void delFavoProds(String prodCode, final Callback<CommonResult<String>> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("prodCode", prodCode);
        Call<CommonResult<String>> call = mQuotationService.delFavoProds(GsonUtil.gson.toJson(paramsMap));
        // Unlike the methods above, this one receives the raw Retrofit Response and applies the
        // status rule itself.
        call.enqueue(new RetrofitCallback<CommonResult<String>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, Response<CommonResult<String>> response) {
                super.onSuccessResponse(call, response);
                // response.body() is the deserialized CommonResult; its code field, not the HTTP
                // status, decides success below.
                CommonResult<String> resp = response.body();
                // Only code 200 counts as success; for example, a body with code 500 and msg "not
                // found" reaches the caller as onFailure("not found").
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    // The full envelope is passed on, so the caller gets code, msg and data
                    // together.
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response) {
                super.onFailResponse(response);
                // Starts empty so the caller still gets a non-null string when there is no error
                // body or reading it fails.
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        // ResponseBody.string() reads and closes the stream, so the error body can
                        // be read only once per response.
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        // On a read error the exception is only printed, and the caller receives
                        // "".
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }

    @Override
    public void updFavoOrder(List<FavoOrderData> prodsOrder, final Callback<CommonResult<UpdFavoOrderResp>> callback) {
        // The list is stored raw so Gson serializes each FavoOrderData element by its fields.
        Map<String, List> params = new HashMap<>();
        params.put("optSort", prodsOrder);
        // Two orders in prodsOrder give a body shaped like {"optSort":[{...},{...}]}, one object
        // per element in list order.
        Call<CommonResult<UpdFavoOrderResp>> call = mQuotationService.updFavoOrder(GsonUtil.gson.toJson(params));
        call.enqueue(new RetrofitCallback<CommonResult<UpdFavoOrderResp>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<UpdFavoOrderResp>> call, Response<CommonResult<UpdFavoOrderResp>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<UpdFavoOrderResp> resp = response.body();
                // Same 200 rule as delFavoProds; the UpdFavoOrderResp stays inside the forwarded
                // envelope.
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<UpdFavoOrderResp>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<UpdFavoOrderResp>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }


    @Override
    public void listWarn(final Callback<List<Warn>> callback) {
        // No parameters are needed, so the service call takes no JSON argument.
        Call<CommonResult<List<Warn>>> call = mQuotationService.listWarn();
        call.enqueue(new RetrofitCallback<CommonResult<List<Warn>>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Warn>>> call, Response<CommonResult<List<Warn>>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<List<Warn>> resp = response.body();
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    // Unlike delFavoProds, only resp.data (the List<Warn>) is forwarded on
                    // success.
                    callback.onSuccess(resp.data);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Warn>>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<Warn>>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }

    @Override
    public void addOrUpdateWarn(String prodCode, String upTarget, String downTarget, float upRate, float downRate, int appMsg, int phoneMsg, final Callback<CommonResult<String>> callback) {
        // The request is built as a typed object rather than a map, so its JSON keys come from the
        // AddOrUpdateWarnReq field names.
        AddOrUpdateWarnReq req = new AddOrUpdateWarnReq();
        req.prodCode = prodCode;
        req.upTarget = upTarget;
        req.downTarget = downTarget;
        req.upRate = upRate;
        req.downRate = downRate;
        req.appMsg = appMsg;
        // All seven arguments are copied unchanged; no range or null checks happen before sending.
        req.phoneMsg = phoneMsg;
        // Gson writes every field of req, so the float rates and int flags are always present in
        // the body.
        Call<CommonResult<String>> call = mQuotationService.addOrUpdateWarn(GsonUtil.gson.toJson(req));
        call.enqueue(new RetrofitCallback<CommonResult<String>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, Response<CommonResult<String>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<String> resp = response.body();
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    // The envelope is forwarded, so the caller reads the outcome from its code and
                    // msg.
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }


    @Override
    public void delWarn(String prodCode, final Callback<CommonResult<String>> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("prodCode", prodCode);
        // Same JSON shape as delFavoProds, {"prodCode":...}, but sent through delWarn.
        Call<CommonResult<String>> call = mQuotationService.delWarn(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new RetrofitCallback<CommonResult<String>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, Response<CommonResult<String>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<String> resp = response.body();
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    callback.onSuccess(resp);
                }

            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }


    //分时数据
    @Override
    public void getMinData(Date quoteDate, String quotationCode, final Callback<CommonResult<List<MinData>>> callback) {
        // The map is typed Object because it mixes a Date with a String.
        Map<String, Object> params = new HashMap<>();
        // How the Date appears in the JSON depends on the date handling configured in
        // GsonUtil.gson.
        params.put("quoteDate", quoteDate);
        params.put("quotationCode", quotationCode);
        Call<CommonResult<List<MinData>>> call = mQuotationService.getMinData(GsonUtil.gson.toJson(params));
        call.enqueue(new RetrofitCallback<CommonResult<List<MinData>>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<MinData>>> call, Response<CommonResult<List<MinData>>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<List<MinData>> resp = response.body();
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    // The whole envelope, carrying the List<MinData> in data, goes to the caller.
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<MinData>>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<MinData>>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }

    //行情时间
    @Override
    public void getQuotationTime(String quotationCode, final Callback<List<QuotationTimeInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the quotation code is sent; no date is included in this request.
        params.put("quotationCode", quotationCode);
        Call<CommonResult<List<QuotationTimeInfo>>> call = mQuotationService.getQuotationTime(GsonUtil.gson.toJson(params));
        call.enqueue(new RetrofitCallback<CommonResult<List<QuotationTimeInfo>>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<QuotationTimeInfo>>> call, Response<CommonResult<List<QuotationTimeInfo>>> response) {
                super.onSuccessResponse(call, response);
                CommonResult<List<QuotationTimeInfo>> resp = response.body();
                // The same 200 rule applies as in delFavoProds. On success only data is forwarded.
                if (resp.code != 200) {
                    callback.onFailure(resp.msg);
                } else {
                    callback.onSuccess(resp.data);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<QuotationTimeInfo>>> response) {
                super.onFailResponse(response);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<QuotationTimeInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }


    @Override
    public void getKLineInfo(String prodCode, String dateType, int curPage, int pageSize, final Callback<List<KLineInfo>> callback) {
        // Builds the same body as getStockData ("prodCode" and "dataType" keys), with paging
        // passed separately.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("prodCode", prodCode);
        paramsMap.put("dataType", dateType);
        // Sends through the service method getTestInfo and expects a list payload rather than
        // KLineResp.
        Call<CommonResult<List<KLineInfo>>> call = mQuotationService.getTestInfo
                (GsonUtil.gson.toJson(paramsMap), curPage, pageSize);
        call.enqueue(new CommonResultCallback<List<KLineInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<KLineInfo>>> call, CommonResult<List<KLineInfo>> resp, List<KLineInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // Forwards only the unwrapped list from the three-argument success hook.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<KLineInfo>>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }

            // Unlike initQuoteCache, this override does not forward msg; it reads the raw error
            // body text instead.
            @Override
            public void onFailResponse(Response<CommonResult<List<KLineInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The caller receives the error body text, or "" when there is no error body or
                // reading it throws.
                callback.onFailure(errorMsg);
            }
        });
    }


    @Override
    public void getNewMinData(Date quoteDate, String quotationCode, final Callback<NewMinData> callback) {
        // Same date and code keys as getMinData, but the reply is a single NewMinData object
        // instead of a list.
        Map<String, Object> params = new HashMap<>();
        params.put("quoteDate", quoteDate);
        params.put("quotationCode", quotationCode);
        Call<CommonResult<NewMinData>> call = mQuotationService.getNewMinData(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<NewMinData>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<NewMinData>> call, CommonResult<NewMinData> resp, NewMinData response) {
                super.onSuccessResponse(call, resp, response);
                // Only the unwrapped NewMinData is passed on, not the envelope.
                callback.onSuccess(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<NewMinData>> response, String msg) {
                super.onFailResponse(response, msg);
                // As in getKLineInfo, the wrapper's msg is dropped in favour of the error body
                // text, or "" when unavailable.
                String errorMsg = "";
                if (response.errorBody() != null) {
                    try {
                        errorMsg = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResult<NewMinData>> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailure(t.getMessage());
            }
        });
    }


}
