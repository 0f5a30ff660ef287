/*
 * Shows the account's money-in and money-out records for a chosen date range in a paged list. The
 * begin and end Calendars start at the current moment. The one shared date picker writes into
 * whichever of them mTimeType names, and setupDate shows both in the two date fields. A search or
 * a swipe refresh requests page 1 and replaces the rows, while scrolling to the end requests the
 * next page and appends it. Both paths go through getMoneyData, which reads mCurrentPage when it
 * builds the call and rolls it back when a load-more fails.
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
import com.lorlelin.metaltrading.adapter.TranMoneyDetailsAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.TranMoneyDetails;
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

@ContentView(R.layout.activity_tran_money_details)
public class TransactionMoneyDetailsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.tv_begin_date)
    private TextView mTvBeginDate;
    @ViewInject(R.id.tv_end_date)
    private TextView mTvEndDate;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_money_details)
    private RecyclerView mLstMoney;

    private DatePickerDialog mDatePicker;

    private TranMoneyDetailsAdapter mMoneyDetailsAdapter;

    public static final int TIME_TYPE_BEGIN = 0;
    /**
     * mTimeType holds one of these two values, and onDateSet uses it to pick which Calendar the
     * shared picker writes.
     */
    public static final int TIME_TYPE_END = 1;

    private Calendar mBeginCal;
    private Calendar mEndCal;

    /**
     * One-based page number sent with each request. It is set to 1 before any refresh, raised by
     * one before a load-more and lowered again if that load-more fails, so a retry asks for the
     * same page.
     */
    private int mCurrentPage = 1;

    private int mTimeType = TIME_TYPE_BEGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("出入金明细");
        mToolbar.setLeftAsBack(this);

        // The adapter starts with no rows; the first successful refresh fills it through
        // setNewData.
        mMoneyDetailsAdapter = new TranMoneyDetailsAdapter(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstMoney.setLayoutManager(layoutManager);

        mLstMoney.setAdapter(mMoneyDetailsAdapter);
    }

    private void initData() {
        mBeginCal = Calendar.getInstance();
        mEndCal = Calendar.getInstance();

        // One picker serves both date fields, so mTimeType must be set before each time it is
        // shown.
        mDatePicker = DateTimePickerHelper.getDatePicker(this);

        // Both calendars still hold the moment they were created, so both fields first show the
        // current date.
        setupDate();

        initEvent();
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            // A pull to refresh restarts from page 1 with the dates already chosen; unlike the
            // search button it does not call validate.
            mCurrentPage = 1;
            getMoneyData(true);
        });
        mMoneyDetailsAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request because getMoneyData reads mCurrentPage when
            // it builds the call.
            mCurrentPage++;
            getMoneyData(false);
        }, mLstMoney);
    }

    @Event({R.id.ll_begin_date, R.id.ll_end_date, R.id.btn_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_begin_date:
                // Records which field is being edited before the picker opens; onDateSet reads it
                // when the user confirms.
                mTimeType = TIME_TYPE_BEGIN;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.ll_end_date:
                mTimeType = TIME_TYPE_END;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.btn_search:
                // Hide the empty hint before a new search. onSuccessResponse shows it again when the
                // first page comes back with no rows.
                setVisible(R.id.tv_empty, false);

                // A begin date later than the end date only shows a toast and sends no request.
                if (validate()) {
                    mCurrentPage = 1;
                    getMoneyData(true);
                }
                break;
        }
    }

    private void getMoneyData(boolean isRefresh) {
        // The request carries each date as eight digits, year then month then day, in a fixed US
        // locale, while the text fields show dashes in the device locale.
        String startDate = TimeUtils.date2String(mBeginCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));
        String endDate = TimeUtils.date2String(mEndCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));

        String acctid = BaseData.getTranUserInfo().getAcctId();

        // Each call asks for 15 rows of page mCurrentPage; the same 15 is used below to decide
        // whether more pages remain.
        Call<CommonResult<List<TranMoneyDetails>>> call = m.mTransactionService.getTranMoneyDetails("2", acctid, startDate, endDate, mCurrentPage, 15);

        call.enqueue(new CommonResultCallback<List<TranMoneyDetails>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TranMoneyDetails>>> call, CommonResult<List<TranMoneyDetails>> resp, List<TranMoneyDetails> response) {
                super.onSuccessResponse(call, resp, response);

                // Stops the swipe spinner for every request, whether it came from a swipe, the
                // search button or a load-more.
                mSwipeLayout.setRefreshing(false);

                // Only a refresh decides the empty hint, so an empty load-more page keeps the rows.
                // Refresh replaces the list and load-more appends to it.
                if (isRefresh) {
                    setVisible(R.id.tv_empty, response.size() == 0);
                    mMoneyDetailsAdapter.setNewData(response);
                } else {
                    mMoneyDetailsAdapter.addData(response);
                }

                // The last page is reached once curPage times 15 covers totalRows: curPage 2 with
                // totalRows 30 gives 30 >= 30 and ends load-more, while curPage 1 with totalRows
                // 16 gives 15 < 16 and keeps it on.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mMoneyDetailsAdapter.loadMoreEnd(true);
                } else {
                    mMoneyDetailsAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TranMoneyDetails>>> response, String msg) {
                super.onFailResponse(response, msg);

                m.showToast(msg);
                mSwipeLayout.setRefreshing(false);
                // A failed refresh clears the list. A failed load-more keeps earlier rows.
                if (isRefresh) {
                    mMoneyDetailsAdapter.setNewData(null);
                } else {
                    // Undoes the increment made by the load-more listener, so the next attempt
                    // asks for the page that failed.
                    mCurrentPage--;
                    mMoneyDetailsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<TranMoneyDetails>>> call, Throwable t) {
                super.onFailure(call, t);

                // A transport failure gets the same list handling as a failed response above, but
                // without a toast.
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    mMoneyDetailsAdapter.setNewData(null);
                } else {
                    mCurrentPage--;
                    mMoneyDetailsAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (mTimeType == TIME_TYPE_BEGIN) {
            // monthOfYear goes straight into Calendar.set, which also takes zero-based months. The
            // time of day already in the Calendar is kept.
            mBeginCal.set(year, monthOfYear, dayOfMonth);
        } else {
            mEndCal.set(year, monthOfYear, dayOfMonth);
        }

        // Rewrites both fields, though only the edited one has changed.
        setupDate();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void setupDate() {
        mTvBeginDate.setText(formatDate(mBeginCal));
        mTvEndDate.setText(formatDate(mEndCal));
    }

    private String formatDate(Calendar cal) {
        // The dashed yyyy-MM-dd form in the default locale is for display only; getMoneyData
        // formats the request dates separately.
        return TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    private boolean validate() {
        boolean result = false;

        if (mBeginCal != null && mEndCal != null) {
            // compareTo weighs the whole instant, time of day included, not just the date. Only a
            // begin strictly after the end is rejected.
            if (mBeginCal.compareTo(mEndCal) > 0) {
                m.showToast("开始时间不能大于结束时间");
            } else {
                result = true;
            }
        } else {
            m.showToast("请选择开始和结束时间");
        }
        return result;
    }
}
