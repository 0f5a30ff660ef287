/*
 * Lets the user pick a begin date and an end date, then lists completed deals in that range page
 * by page. Both dates start at today. Tapping either date row records which one is being edited in
 * mTimeType and opens the shared picker, and onDateSet writes the choice into mBeginCal or mEndCal
 * and redraws both labels. Nothing is fetched when the screen opens. The search button (after
 * validate) or a pull-to-refresh loads page 1, and scrolling to the end loads the next page.
 * mCurrentPage is shared by these paths: search and refresh reset it to 1, load-more advances it,
 * and a failed load-more steps it back.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.DealOrderAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.DealOrderList;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.DateTimePickerHelper;
import com.lorlelin.metaltrading.widget.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 交易历史查询页面
 */
@ContentView(R.layout.activity_tran_deal_search)
public class TransactionDealSearchActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * These are the values of mTimeType. They tell onDateSet which calendar receives the picked
     * date.
     */
    public static final int TIME_TYPE_BEGIN = 0;
    public static final int TIME_TYPE_END = 1;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.tv_begin_date)
    private TextView mTvBeginDate;
    @ViewInject(R.id.tv_end_date)
    private TextView mTvEndDate;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;

    private DealOrderAdapter mOrderAdapter;
    private DatePickerDialog mDatePicker;
    /**
     * Both calendars are created once in initData and reused. onDateSet changes their date fields
     * in place.
     */
    private Calendar mBeginCal;
    private Calendar mEndCal;
    private int mTimeType = TIME_TYPE_BEGIN;
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("历史成交查询");
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstOrder.setLayoutManager(layoutManager);
        mOrderAdapter = new DealOrderAdapter(null);
        mLstOrder.setAdapter(mOrderAdapter);
    }

    private void initData() {
        initEvent();

        mBeginCal = Calendar.getInstance();
        mEndCal = Calendar.getInstance();
        // This activity implements DatePickerDialog.OnDateSetListener and is passed to the helper.
        // Picked dates are handled in onDateSet.
        mDatePicker = DateTimePickerHelper.getDatePicker(this);

        // Only the date labels are filled here. No history request is sent until a search or a
        // pull-to-refresh.
        setupDate();
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getDealHistory(true);
        });
        mOrderAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getDealHistory(false);
        }, mLstOrder);
    }

    @Event({R.id.ll_begin_date, R.id.ll_end_date, R.id.btn_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_begin_date:
                mTimeType = TIME_TYPE_BEGIN;
                // One picker instance serves both date rows. mTimeType, set just before show, is
                // what tells the two apart.
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.ll_end_date:
                mTimeType = TIME_TYPE_END;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.btn_search:
                // Shows the list area again before validating, because a search with no results
                // hides it.
                setVisible(R.id.swipe_refresh_layout, true);
                if (validate()) {
                    mCurrentPage = 1;
                    getDealHistory(true);
                }
                break;
            default:
                break;
        }
    }

    private void setupDate() {
        mTvBeginDate.setText(formatDate(mBeginCal));
        mTvEndDate.setText(formatDate(mEndCal));
    }

    private String formatDate(Calendar cal) {
        // Uses a hyphenated format in the default locale for display only. The request uses a
        // separate yyyyMMdd format.
        return TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    private boolean validate() {
        boolean valid = false;
        if (mBeginCal == null || mEndCal == null) {
            m.showToast("请选择开始和结束时间");
        } else if (mBeginCal.compareTo(mEndCal) > 0) {
            m.showToast("开始时间不能大于结束时间");
        } else {
            valid = true;
        }
        return valid;
    }

    private void getDealHistory(boolean isRefresh) {
        // Dates go to the server as digits only, formatted with Locale.US so the digits do not
        // depend on the device locale.
        String startDate = TimeUtils.date2String(mBeginCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));
        String endDate = TimeUtils.date2String(mEndCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));
        String acctid = BaseData.getTranUserInfo().getAcctId();
        // The page size of 15 here must match the 15 in the end-of-data test in onSuccessResponse.
        Call<CommonResult<List<DealOrderList>>> call = m.mTransactionService.getTranHisDealList("2",
                acctid, mCurrentPage, 15, "1", startDate, endDate);
        call.enqueue(new CommonResultCallback<List<DealOrderList>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<DealOrderList>>> call, CommonResult<List<DealOrderList>> resp, List<DealOrderList> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    // An empty first page hides the list area, and the search button shows it
                    // again.
                    if (response.size() == 0) {
                        setVisible(R.id.swipe_refresh_layout, false);
                    }
                    mOrderAdapter.setNewData(response);
                } else {
                    mOrderAdapter.addData(response);
                }

                // This is the same end test as the cancel list. curPage 1 with totalRows 15 stops
                // loading, while totalRows 16 allows a second page.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mOrderAdapter.loadMoreEnd(true);
                } else {
                    mOrderAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<DealOrderList>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
                mSwipeLayout.setRefreshing(false);
                // Only a load-more advanced mCurrentPage, so only a load-more is rolled back and
                // marked failed.
                if (!isRefresh) {
                    mCurrentPage--;
                    mOrderAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<DealOrderList>>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast(t.getMessage());
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mOrderAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear goes straight to Calendar.set, whose month field is zero-based. Any
        // mTimeType other than TIME_TYPE_BEGIN writes to the end date.
        if (mTimeType == TIME_TYPE_BEGIN) {
            mBeginCal.set(year, monthOfYear, dayOfMonth);
        } else {
            mEndCal.set(year, monthOfYear, dayOfMonth);
        }
        setupDate();
    }
}
