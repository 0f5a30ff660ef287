/*
 * Shows a pager of four seven-day date strips, from a week before today through three weeks ahead,
 * above a container that holds the entry list for one day. initData first fills mAllCals through
 * initCals, then wraps each strip in a WeekFragment whose tap callback calls changeCal, and then
 * asks the server for entry counts over the whole 28-day span so that days with data get an
 * indicator. changeCal swaps the container's CalInfoSubFragment with a slide chosen by the
 * direction of the move. It keeps mCurrentCal and mCurrentCalAdapter pointing at the shown day and
 * the strip that holds it.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.adapter.ProgramCalendarAdapter;
import com.lorlelin.metaltrading.entity.CalInfoCount;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.CalendarUtils;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_cal_info)
public class CalInfoFragment extends BaseFragment {
    @ViewInject(R.id.vp_cal)
    private ViewPager mVpCal;
    /**
     * The day shown in the container; it starts at the moment of creation, and initCals opens the
     * first list for it.
     */
    private Calendar mCurrentCal = Calendar.getInstance();
    /**
     * Four lists of seven Calendars in date order: page 0 is the previous week and page 1 starts
     * today.
     */
    private List<List<Calendar>> mAllCals;//总共日历
    /**
     * Adapter of the strip holding the last tapped day; it is null until the first tap.
     */
    private ProgramCalendarAdapter mCurrentCalAdapter;
    private CommonPagerAdapter mPagerAdapter;
    private List<Fragment> mCalFragments;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
    }

    protected void initData() {
        initCals();
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        mCalFragments = new ArrayList<>();
        for (List<Calendar> cals : mAllCals) {
            // When the tapped day differs from the one selected in the previous strip, that
            // strip's selection is cleared so only one day stays marked across pages. The tapped
            // strip's adapter is then stored before changeCal, which relies on it being non-null.
            mCalFragments.add(WeekFragment.newInstance(cals, true, (adapter, cal, position) -> {
                if (mCurrentCalAdapter != null &&
                        !CalendarUtils.isSameDay(mCurrentCalAdapter.getCurrentCal(), cal)) {
                    mCurrentCalAdapter.setCurrentCal(null);
                }
                mCurrentCalAdapter = adapter;
                changeCal(cal);
            }));
        }
        mPagerAdapter.setFragments(mCalFragments);
        mVpCal.setAdapter(mPagerAdapter);
        // Page 1 is the week starting today, so the pager opens there rather than on the previous
        // week.
        mVpCal.setCurrentItem(1);

        // The request runs after the pager adapter is set because its callback reads the fragments
        // back from mPagerAdapter.
        getCalInfoCount();
    }

    /**
     * 切换
     *
     * @param cal
     */
    private void changeCal(Calendar cal) {
        // A tap on the day already shown does nothing, so no duplicate transaction is committed.
        if (!CalendarUtils.isSameDay(cal, mCurrentCal)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // A positive compareTo means the new day is earlier. For example, going from Wednesday
            // back to Monday uses the left-in and right-out pair, and moving forward uses the
            // other pair.
            if (mCurrentCal.compareTo(cal) > 0) {
                transaction.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_right_out);
            } else {
                transaction.setCustomAnimations(R.anim.anim_left_out, R.anim.anim_right_in);
            }
            transaction.replace(R.id.ll_info_container,
                    CalInfoSubFragment.newInstance(cal))
                    .commit();
            // The strip's adapter marks the new day before mCurrentCal moves, so the next tap
            // compares against this day.
            mCurrentCalAdapter.setCurrentCal(cal);
            mCurrentCal = cal;
        }
    }

    /**
     * 初始化时间
     */
    private void initCals() {
        mAllCals = new ArrayList<>();

        //前一周
        List<Calendar> preWeekCals = new ArrayList<>();
        // Offsets -7 to -1 give the seven days ending yesterday. Each entry is a fresh Calendar,
        // so it keeps the current time of day.
        for (int i = -7; i < 0; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            preWeekCals.add(cal);
        }

        //本周
        List<Calendar> currentWeekCals = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            currentWeekCals.add(cal);
        }

        //下一周
        List<Calendar> nextWeekCals = new ArrayList<>();
        for (int i = 7; i <= 13; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            nextWeekCals.add(cal);
        }

        //下下周
        List<Calendar> next2WeekCals = new ArrayList<>();
        for (int i = 14; i <= 20; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            next2WeekCals.add(cal);
        }

        mAllCals.add(preWeekCals);
        mAllCals.add(currentWeekCals);
        mAllCals.add(nextWeekCals);
        mAllCals.add(next2WeekCals);

        // The container gets its first list here, for today, before any tap happens.
        FragmentUtils.add(getChildFragmentManager(), CalInfoSubFragment.newInstance(mCurrentCal),
                R.id.ll_info_container);

    }

    /**
     * 获取时间区间内的日历信息数量
     */
    private void getCalInfoCount() {
        // The range runs from the first day of the first strip (today minus 7) to the last day of
        // the last strip (today plus 20).
        Calendar startCal = mAllCals.get(0).get(0);
        List<Calendar> lastCals = mAllCals.get(mAllCals.size() - 1);
        Calendar endCal = lastCals.get(lastCals.size() - 1);
        Map<String, Object> params = new HashMap<>();
        // Both dates use yyyy-MM-dd with Locale.US, so the digits stay ASCII whatever the device
        // locale.
        params.put("startDate", TimeUtils.date2String(startCal.getTime(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US)));
        params.put("endDate", TimeUtils.date2String(endCal.getTime(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US)));
        Call<CommonResult<List<CalInfoCount>>> call = m.mInfoService
                .getCalInfoCount(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<List<CalInfoCount>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<CalInfoCount>>> call,
                                          List<CalInfoCount> response) {
                super.onSuccessResponse(call, response);
                // For every day of every strip, this scans the response for an entry on the same
                // day. The break stops at the first match, so a date listed twice flags its day
                // only once.
                List<Fragment> fragments = mPagerAdapter.getFragments();
                for (Fragment fragment : fragments) {
                    // The cast holds because every pager page was created as a WeekFragment in
                    // initData.
                    WeekFragment weekFragment = (WeekFragment) fragment;
                    List<Calendar> cals = weekFragment.getCals();
                    for (Calendar cal : cals) {
                        for (CalInfoCount calInfoCount : response) {
                            Date countDate = TimeUtils.string2Date(calInfoCount.currDate,
                                    new SimpleDateFormat("yyyy-MM-dd", Locale.US));
                            Calendar countCal = Calendar.getInstance();
                            countCal.setTime(countDate);
                            if (CalendarUtils.isSameDay(cal, countCal)) {
                                weekFragment.setHasIndicator(cal);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<CalInfoCount>>> response,
                                       String msg) {
                super.onFailResponse(response, msg);
                // On failure only a toast is shown, and no day gets an indicator.
                m.showToast(msg);
            }
        });
    }
}
