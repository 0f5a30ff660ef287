/*
 * Queries the trading account's fund flow for a date range chosen by the user and lists it in
 * pages of 15, with pull-to-refresh and load-more. Two Calendar fields hold the range, and one
 * shared date picker edits either of them. mTimeType, set by the click handler just before the
 * picker opens, tells onDateSet which calendar to change. Nothing is fetched at start-up: the
 * search button validates the range and then loads page 1, while swipe and load-more reuse the
 * current dates. Paging uses the same reset, increment and roll-back rule as the other paged
 * lists, and an empty first page hides the list.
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
import com.lorlelin.metaltrading.adapter.FunddetailListAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FunddetailInfo;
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
 * Desc  : 资金流水
 */
@ContentView(R.layout.activity_tran_funddetail)
public class TranFunddetailActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.tv_begin_date)
    private TextView mTvBeginDate;
    @ViewInject(R.id.tv_end_date)
    private TextView mTvEndDate;

    /**
     * A single picker instance serves both dates; DateTimePickerHelper.getDatePicker receives this
     * activity, which implements OnDateSetListener and so gets each chosen date.
     */
    private DatePickerDialog mDatePicker;
    private Calendar mBeginCal;
    private Calendar mEndCal;

    private int mTimeType;//0-开始时间， 1-结束时间
    public static final int TIME_TYPE_BEGIN = 0;
    public static final int TIME_TYPE_END = 1;

    private int mCurrentPage = 1;
    private FunddetailListAdapter mFunddetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("资金流水");

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                m.mContext);
        mLstOrder.setLayoutManager(layoutManager);

        // Begin is only the default target; onClick sets the type again each time before the
        // picker is shown.
        mTimeType = TIME_TYPE_BEGIN;
        mFunddetailAdapter = new FunddetailListAdapter(null);
        mLstOrder.setAdapter(mFunddetailAdapter);
    }

    private void initData() {
        initEvent();

        // Both calendars start at the current moment, so before any date is picked the range is
        // today to today and passes validation.
        mBeginCal = Calendar.getInstance();
        mEndCal = Calendar.getInstance();
        mDatePicker = DateTimePickerHelper.getDatePicker(this);
        setupDate();
    }

    /**
     * xUtils binds this private method as the click handler of the three listed views.
     */
    @Event({R.id.btn_search, R.id.ll_end_date, R.id.ll_begin_date})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_begin_date:
                mTimeType = TIME_TYPE_BEGIN;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.ll_end_date:
                mTimeType = TIME_TYPE_END;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.btn_search:
                // The list is shown before validation. The success callback hides it again when the
                // first page comes back empty.
                setVisible(R.id.swipe_refresh_layout, true);
                // Only a valid range resets paging and loads page 1; after an invalid one's toast,
                // the current rows and page stay as they were.
                if (validate()) {
                    mCurrentPage = 1;
                    getFunddeatil(true);
                }
                break;
            default:
                break;

        }
    }

    private void initEvent() {
        // Pull-to-refresh reloads page 1 with whatever dates are currently set; it does not go
        // through validate.
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getFunddeatil(true);
        });

        mFunddetailAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, and both failure callbacks decrement it
            // again so the same page is retried.
            mCurrentPage++;
            getFunddeatil(false);
        }, mLstOrder);
    }

    private void setupDate() {
        mTvBeginDate.setText(formatDate(mBeginCal));
        mTvEndDate.setText(formatDate(mEndCal));
    }

    private String formatDate(Calendar cal) {
        // The on-screen dates use the device locale and a dashed pattern, while getFunddeatil
        // formats its own request dates separately.
        return TimeUtils.date2String(cal.getTime(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear goes straight into Calendar.set, so it is taken as zero-based like
        // Calendar.MONTH. set changes only year, month and day, so the time of day from creation
        // is kept and the gap between the calendars stays in whole days.
        if (mTimeType == TIME_TYPE_BEGIN) {
            mBeginCal.set(year, monthOfYear, dayOfMonth);
        } else {
            mEndCal.set(year, monthOfYear, dayOfMonth);
        }
        setupDate();
    }

    private boolean validate() {
        boolean valid = false;
        if (mBeginCal == null || mEndCal == null) {
            m.showToast("请选择开始和结束时间");
            return false;
        }
        // compareTo above 0 means the begin moment lies after the end moment.
        if (mBeginCal.compareTo(mEndCal) > 0) {
            m.showToast("开始时间不能大于结束时间");
        } else if (mEndCal.getTimeInMillis() - mBeginCal.getTimeInMillis() > 29 * 24 * 60 * 60 * 1000L) {
            m.showToast("查询时间不能超过30天！");
        } else {
            valid = true;
        }
        return valid;
    }

    private void getFunddeatil(boolean isRefresh) {
        String acctid = BaseData.getTranAcctid();
        String channel = "2";//渠道 固定传2
        String CustomerFacType = "1";//账户类型 固定传1
        // The request uses compact yyyyMMdd dates with a fixed Locale.US, independent of the
        // device locale used for display.
        String startDate = TimeUtils.date2String(mBeginCal.getTime(),
                new SimpleDateFormat("yyyyMMdd", Locale.US));
        String endDate = TimeUtils.date2String(mEndCal.getTime(),
                new SimpleDateFormat("yyyyMMdd", Locale.US));
        // mCurrentPage and the page size 15 go with every request; the same 15 appears in the
        // end-of-list check below.
        Call<CommonResult<List<FunddetailInfo>>> call = m.mTransactionService.tranFunddetailQuery(channel, acctid, CustomerFacType, startDate,
                endDate,
                mCurrentPage, 15);
        call.enqueue(new CommonResultCallback<List<FunddetailInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<FunddetailInfo>>> call, CommonResult<List<FunddetailInfo>> resp, List<FunddetailInfo> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                // An empty first page hides the list. A load-more that returns nothing keeps the
                // rows already shown.
                if (isRefresh && response.size() == 0) {
                    setVisible(R.id.swipe_refresh_layout, false);
                }
                if (isRefresh) {
                    mFunddetailAdapter.setNewData(response);
                } else {
                    mFunddetailAdapter.addData(response);
                }
                // With totalRows 0, page 1 gives 15, which is at least 0, so load-more ends at
                // once after an empty result.
                if (resp.curPage * 15 >= resp.totalRows) {
                    mFunddetailAdapter.loadMoreEnd(true);
                } else {
                    mFunddetailAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<FunddetailInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                // Unlike a quiet failure, every failed response here shows the server message,
                // whether it came from a refresh or a load-more.
                m.showToast(msg);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mFunddetailAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResult<List<FunddetailInfo>>> call, Throwable t) {
                super.onFailure(call, t);

                // Failures that produce no response at all show the throwable's message instead.
                m.showToast(t.getMessage());
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mFunddetailAdapter.loadMoreFail();
                }
            }
        });
    }
}
