/*
 * Keeps a local quotation database current. It first loads the full quotation list, then requests
 * repeatedly with the last sequence number, saves each batch and notifies registered listeners.
 * Clients bind, get the service through PollingBinder, register a PollingListener and call
 * startPolling; unbinding stops the loop. mIsPolling decides whether a finished request schedules
 * another one, and mPollGeneration lets a restart end any loop left over from an earlier start.
 */
package com.lorlelin.metaltrading.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.QuotationData;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuotationResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.network.RetrofitCallback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Response;

public class PollingService extends BaseService {
    private PollingBinder mBinder = new PollingBinder();
    private List<PollingListener> mListeners;
    private List<QuotationDetail> mQutationDetails;
    private boolean mIsPolling = false;
    /**
     * The sequence number starts at "0" and is never reset by a stop or a later start, so a
     * restart resumes from the last number received.
     */
    private String mCurrentSeqNo = "0";
    /**
     * Bumped on each start; callbacks from an earlier start do not continue the loop.
     */
    private int mPollGeneration = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mListeners = new ArrayList<>();
        mQutationDetails = new ArrayList<>();
    }


    /**
     * Duplicates are allowed, so adding the same listener twice means it is notified twice.
     */
    public void addPollingListener(PollingListener listener) {
        mListeners.add(listener);
    }

    public void removePollingListener(PollingListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void startPolling() {
        // A second start while polling does nothing. Otherwise the generation is bumped before the
        // first request, so callbacks still pending from an earlier start see a mismatch and stop.
        if (!mIsPolling) {
            mPollGeneration++;
            initQuotationData();
            mIsPolling = true;
        }
    }

    public void stopPolling() {
        // This only clears the flag. A request already in flight still completes, and one waiting
        // in a retry delay is still sent, but neither schedules another request.
        if (mIsPolling) {
            mIsPolling = false;
        }
    }

    public boolean isPolling() {
        return mIsPolling;
    }


    private void initQuotationData() {
        final int generation = mPollGeneration;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("market", "");
        Call<CommonResult<List<QuotationDetail>>> call = mBaseData.mLongConnectService
                .initQuotationData(GsonUtil.gson.toJson(paramsMap));
        // The loop continues into getDataFromNet whether the initial load succeeds, fails with an
        // error response or fails outright; only a token timeout ends it here. These callbacks
        // don't check mIsPolling, so the first request is sent even if polling was stopped in the
        // meantime.
        call.enqueue(new CommonResultCallback<List<QuotationDetail>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<QuotationDetail>>> call,
                                          CommonResult<List<QuotationDetail>> resp, List<QuotationDetail> response) {
                super.onSuccessResponse(call, resp, response);
                cacheDetailData(response);
                getDataFromNet(generation);
            }


            @Override
            public void onFailResponse(Response<CommonResult<List<QuotationDetail>>> response, String msg) {
                super.onFailResponse(response, msg);
                getDataFromNet(generation);
            }


            @Override
            public void onFailure(Call<CommonResult<List<QuotationDetail>>> call, Throwable t) {
                super.onFailure(call, t);
                getDataFromNet(generation);

            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<QuotationDetail>>> response) {
                super.onTokenOvertime(response);
            }
        });

    }

    /**
     * A call from an earlier start (another generation) ends here, so its loop does not continue.
     */
    private void getDataFromNet(final int generation) {
        if (generation != mPollGeneration) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currSeqNo", mCurrentSeqNo);

        Call<QuotationResult> call = mBaseData.mLongConnectService.getQuotationData(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new RetrofitCallback<QuotationResult>() {
            @Override
            public void onSuccessResponse(Call<QuotationResult> call, Response<QuotationResult> response) {
                super.onSuccessResponse(call, response);
                QuotationResult resp = response.body();
                // Code 200 continues at once with no delay. Code 408 clears the stored user info
                // and ends the loop because nothing is rescheduled. Any other code retries after
                // ten seconds.
                if (resp.code == 200) {
                    // A batch is saved only when the sequence number has moved. With mCurrentSeqNo
                    // "0" and a reply of "15", the batch is cached and listeners are notified; a
                    // later reply still carrying "15" skips caching and just asks again.
                    if (!mCurrentSeqNo.equals(resp.currSeqNo)) {
                        cacheData(resp.data);
                    }
                    mCurrentSeqNo = resp.currSeqNo;
                    if (mIsPolling)
                        getDataFromNet(generation);
                } else if (resp.code == 408) {
                    BaseData.setUserInfo(null);
                } else if (mIsPolling) {
                    // The delayed retry runs on the shared handler; when it fires, getDataFromNet
                    // checks only the generation, not mIsPolling.
                    mBaseData.mHandler.postDelayed(() -> getDataFromNet(generation), 10000);
                }

            }

            @Override
            public void onFailResponse(Response<QuotationResult> response) {
                super.onFailResponse(response);
                if (mIsPolling)
                    mBaseData.mHandler.postDelayed(() -> getDataFromNet(generation), 10000);
            }

            @Override
            public void onFailure(Call<QuotationResult> call, Throwable t) {
                super.onFailure(call, t);
                if (mIsPolling)
                    mBaseData.mHandler.postDelayed(() -> getDataFromNet(generation), 10000);
            }
        });
    }

    private void noticeHq(List<QuotationData> quotations) {
        mQutationDetails.clear();
        for (QuotationData quotation : quotations) {
            mQutationDetails.add(QuotationDetail.toQuotationDetail(quotation.objData));
            Quotation.getChangeInstance().onQuoteChange(1, mQutationDetails);
            Quotation.getChangeInstance().onQuoteChange(2, mQutationDetails);
        }
    }

    /**
     * Each item is saved separately, so a DbException on one item is printed and the rest are
     * still saved. Listeners are notified once after the whole batch, even if every save failed.
     * cacheDetailData below follows the same pattern.
     */
    private void cacheData(List<QuotationData> quotations) {
        for (QuotationData quotation : quotations) {
            try {
                mBaseData.mDb.saveOrUpdate(QuotationDetail.toQuotationDetail(quotation.objData));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        for (PollingListener listener : mListeners) {
            listener.onGetNewQuotation();
        }
    }

    private void cacheDetailData(List<QuotationDetail> quotations) {
        for (QuotationDetail quotation : quotations) {
            try {
                mBaseData.mDb.saveOrUpdate(quotation);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        for (PollingListener listener : mListeners) {
            listener.onGetNewQuotation();
        }
    }

    /**
     * A DbException is printed and turned into null; the list overload below does the same,
     * returning null rather than an empty list.
     */
    public QuotationDetail getDataFromCache(String prodCode) {
        QuotationDetail detail = null;
        try {
            detail = mBaseData.mDb.findById(QuotationDetail.class, prodCode);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return detail;
    }

    public List<QuotationDetail> getDataFromCache() {
        List<QuotationDetail> detail = null;
        try {
            detail = mBaseData.mDb.findAll(QuotationDetail.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops the loop, but listeners stay registered.
        stopPolling();
        return super.onUnbind(intent);
    }

    public class PollingBinder extends Binder {
        /**
         * Returns the service itself so a bound client can call its public methods directly.
         */
        public PollingService getService() {
            return PollingService.this;
        }
    }

    public interface PollingListener {
        void onGetNewQuotation();
    }
}
