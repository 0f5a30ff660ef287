/*
 * Queries historical deals between a begin date and an end date and lists them. Both calendars
 * start at the current time, so opening the screen immediately queries today. One shared date
 * picker edits either calendar, and mTimeType records which one it was opened for. Each picked
 * date goes through setupDate, which refreshes both labels, validates the range and requests the
 * list again. The response replaces the adapter's data.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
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
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_deal_search)
public class DealSearchActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Values for mTimeType; onDateSet treats any value other than TIME_TYPE_BEGIN as the end date.
     */
    public static final int TIME_TYPE_BEGIN = 0;
    public static final int TIME_TYPE_END = 1;


    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.tv_begin_date)
    private TextView mTvBeginDate;
    @ViewInject(R.id.tv_end_date)
    private TextView mTvEndDate;
    @ViewInject(R.id.lst_order)
    private RecyclerView mLstOrder;

    private DealOrderAdapter mOrderAdapter;

    private DatePickerDialog mDatePicker;
    private Calendar mBeginCal;
    private Calendar mEndCal;
    /**
     * Chooses the calendar that the next onDateSet writes to; onClick sets it just before showing
     * the picker.
     */
    private int mTimeType = 0;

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
        // Begin is created before end, so its time fields are never later. Calendar.set(year,
        // month, day) keeps those fields, so picking the same day for both still passes the
        // begin-before-end check.
        mBeginCal = Calendar.getInstance();
        mEndCal = Calendar.getInstance();

        // The activity is handed to the helper; it implements OnDateSetListener, and its onDateSet
        // below handles the chosen date.
        mDatePicker = DateTimePickerHelper.getDatePicker(this);

        setupDate();
    }

    @Event({R.id.ll_begin_date, R.id.ll_end_date})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_begin_date:
                mTimeType = TIME_TYPE_BEGIN;
                // The same dialog instance serves both fields; only mTimeType tells the two
                // results apart.
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
            case R.id.ll_end_date:
                mTimeType = TIME_TYPE_END;
                mDatePicker.show(getFragmentManager(), "date_picker");
                break;
        }
    }

    private void setupDate() {
        mTvBeginDate.setText(formatDate(mBeginCal));
        mTvEndDate.setText(formatDate(mEndCal));

        // An invalid range only shows a message and leaves the previous list on screen.
        if (validate()) {
            getDealHistory();
        }
    }

    private String formatDate(Calendar cal) {
        // Display format using the device locale; the request builds its own strings with
        // Locale.US, so the digits sent do not depend on the device language.
        return TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    private boolean validate() {
        boolean valid = false;
        // 日期判断
        if (mBeginCal == null || mEndCal == null) {
            m.showToast("请选择开始和结束时间");
        } else if (mBeginCal.compareTo(mEndCal) > 0) {
            m.showToast("开始时间不能大于结束时间");
        } else {
            valid = true;
        }
        return valid;
    }


    private void getDealHistory() {
        // Compact eight-digit form with no separators, year then month then day, for both ends of
        // the range.
        String startDate = TimeUtils.date2String(mBeginCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));
        String endDate = TimeUtils.date2String(mEndCal.getTime(), new SimpleDateFormat("yyyyMMdd", Locale.US));

        Map<String, String> paramsMap = new HashMap<>();
        // The account id comes from BaseData, and the whole map is serialized into one JSON string
        // for the service call.
        paramsMap.put("acctId", BaseData.getAcctId());
        paramsMap.put("startDate", startDate); // 开始时间
        paramsMap.put("endDate", endDate); // 结束时间
        paramsMap.put("typeFlag", "0"); // 查询类型（0成交）
        Call<CommonResult<List<DealOrderList>>> call = m.mTradeService.getDealHistory(GsonUtil.gson.toJson(paramsMap));

        call.enqueue(new CommonResultCallback<List<DealOrderList>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<DealOrderList>>> call, CommonResult<List<DealOrderList>> resp, List<DealOrderList> response) {
                super.onSuccessResponse(call, resp, response);
                // Each successful query replaces the list rather than appending to it.
                mOrderAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<DealOrderList>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<DealOrderList>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<DealOrderList>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

    //////////////////////////////////DatePicker回调/////////////////////////////////////
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        if (mTimeType == TIME_TYPE_BEGIN) {
            // Calendar.set takes a zero-based month, the same convention the picker reports, so
            // the values go in unchanged.
            mBeginCal.set(year, monthOfYear, dayOfMonth);
        } else {
            mEndCal.set(year, monthOfYear, dayOfMonth);
        }

        // Re-running setupDate after every pick refreshes both labels and queries again whenever
        // the range is valid.
        setupDate();
    }
}
