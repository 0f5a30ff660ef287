/*
 * Lists locally stored quotations for a set of product codes. When the user is logged in, the
 * codes come from the server's favourites; otherwise the default codes are used. Each code is
 * looked up in the local database, and codes with no stored row are skipped. If favourites produce
 * no rows, the default codes are used instead. After setPollingService registers the fragment,
 * each onGetNewQuotation re-reads the current codes from the database.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.LiveDataAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.service.PollingService;
import com.lorlelin.metaltrading.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_live_data)
public class LiveDataFragment extends BaseFragment implements PollingService.PollingListener {
    @ViewInject(R.id.lst_data)
    private RecyclerView mLstData;

    private LiveDataAdapter mLiveAdapter;
    /**
     * Holds the codes from the last load, reused by polling callbacks. Until a favourites request
     * succeeds while logged in, it stays null, and a polling callback then falls back to the
     * default codes.
     */
    private List<String> mProdCodes;

    /**
     * This is assigned only by setPollingService, and removePollingListener uses it without a null
     * check, so it must be called after setPollingService.
     */
    protected PollingService mPollingService;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstData.setLayoutManager(layoutManager);
        mLiveAdapter = new LiveDataAdapter(null);
        mLstData.setAdapter(mLiveAdapter);
    }

    protected void initData() {
        getQuotationData(true);
    }

    private void getQuotationData(final boolean isRefresh) {
        if (BaseData.isLogin()) {
            Call<CommonResult<List<FavoProdsResp>>> call = m.mQuotationService.listFavoProds();
            call.enqueue(new CommonResultCallback<List<FavoProdsResp>>() {
                @Override
                public void onSuccessResponse(Call<CommonResult<List<FavoProdsResp>>> call, CommonResult<List<FavoProdsResp>> resp, List<FavoProdsResp> response) {
                    super.onSuccessResponse(call, resp, response);
                    // A fresh list is built on each success, in the order the server returned the
                    // favourites.
                    mProdCodes = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        mProdCodes.add(response.get(i).prodCode);
                    }

                    setupQuotation(isRefresh, mProdCodes, true);
                }

                @Override
                public void onFailResponse(Response<CommonResult<List<FavoProdsResp>>> response, String msg) {
                    super.onFailResponse(response, msg);
                }

                @Override
                public void onTokenOvertime(Response<CommonResult<List<FavoProdsResp>>> response) {
                    super.onTokenOvertime(response);
                }
            });
        } else {
            // Default codes are shown with checkNull false, so an empty result here is shown as
            // empty rather than tried again.
            mProdCodes = Constants.getDefaultProdCodes();
            setupQuotation(isRefresh, mProdCodes, false);
        }
    }

    /**
     * Each code gets the first database row whose prodCode equals it. When checkNull is true and
     * nothing is found, the method calls itself once with the default codes and checkNull false,
     * which ends the recursion. For example, favourites ["X","Y"] with no stored rows show the
     * default products instead.
     */
    private void setupQuotation(boolean isRefresh, List<String> prodCodes, boolean checkNull) {
        try {
            Selector<QuotationDetail> selector = m.mDb.selector(QuotationDetail.class);
            List<QuotationDetail> quotations = new ArrayList<>();
            if (prodCodes != null && prodCodes.size() > 0) {
                for (String prodCode : prodCodes) {
                    WhereBuilder whereBuilder = WhereBuilder.b();
                    // A new WhereBuilder with a single condition per code means each query matches
                    // only that code.
                    whereBuilder.or("prodCode", "=", prodCode);
                    QuotationDetail quotation = selector.where(whereBuilder).findFirst();
                    if (quotation != null) {
                        quotations.add(quotation);
                    }
                }

                if (quotations == null) {
                    quotations = new ArrayList<>();
                }
            }
            if (checkNull && quotations.size() == 0) {
                setupQuotation(isRefresh, Constants.getDefaultProdCodes(), false);
            } else {
                mLiveAdapter.setNewData(quotations);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPollingService(PollingService pollingService) {
        mPollingService = pollingService;
        // The fragment registers before reloading, so it receives updates that arrive during this
        // load; the reload runs in addition to the one from initData.
        mPollingService.addPollingListener(this);
        getQuotationData(true);
    }

    public void removePollingListener() {
        mPollingService.removePollingListener(this);
    }

    @Override
    public void onGetNewQuotation() {
        // Each poll repeats the lookup with checkNull true, so an empty favourites result falls
        // back to the default codes again.
        setupQuotation(false, mProdCodes, true);
    }
}
