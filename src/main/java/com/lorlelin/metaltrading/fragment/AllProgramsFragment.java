/*
 * Shows a seven-day date strip centred on today with one program fragment per day, and only the
 * selected day's fragment is visible. initCalendars fills the date list and mProgramFragments in
 * step, so one strip position indexes both lists. When a date is picked, the strip's callback
 * stores its adapter and date and calls changeCal. changeCal marks the date, hides the old
 * fragment, slides in the new one and updates mCurrentCalPos.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.blankj.utilcode.util.FragmentUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ProgramCalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 所有节目单Fragment
 */
@ContentView(R.layout.fragment_all_programs)
public class AllProgramsFragment extends BaseFragment {

    private WeekFragment mWeekFragment;

    private List<Fragment> mProgramFragments;
    private ProgramCalendarAdapter mCalAdapter;
    private Calendar mCurrentCal;

    /**
     * 当前选中的日历位置
     */
    private int mCurrentCalPos = 3;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {
        mProgramFragments = new ArrayList<>();

        initEvent();
        initCalendars();
    }

    private void initEvent() {
    }

    private void initCalendars() {
        List<Calendar> allCals = new ArrayList<>();
        // i from -3 to 3 gives seven days; index 3 (i = 0) is today, which matches the starting
        // mCurrentCalPos.
        for (int i = -3; i <= 3; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, i);

            allCals.add(cal);
            // A fragment's index equals its calendar's index in allCals, and changeCal relies on
            // this.
            mProgramFragments.add(ProgramFragment.newInstance(cal));
        }

        mWeekFragment = WeekFragment.newInstance(allCals, false, (adapter, selectedCal, position) -> {
            mCalAdapter = adapter;
            mCurrentCal = selectedCal;
            changeCal(position);
        });

        FragmentUtils.add(getChildFragmentManager(), mWeekFragment, R.id.ll_cal_container);
        // Adds all seven fragments but shows only the one at mCurrentCalPos, today.
        FragmentUtils.add(getChildFragmentManager(), mProgramFragments, R.id.ll_container, mCurrentCalPos);
    }

    /**
     * 改变日历
     */
    private void changeCal(int position) {
        // Picking the day already shown does nothing.
        if (position != mCurrentCalPos) {
            if (mCalAdapter != null && mCurrentCal != null) {
                mCalAdapter.setCurrentCal(mCurrentCal);
            }

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Example: going from 3 to 5 slides in from the right; going from 3 to 1 slides in
            // from the left.
            if (position > mCurrentCalPos) {
                transaction.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_right_out);
            }
            transaction.hide(mProgramFragments.get(mCurrentCalPos))
                    .show(mProgramFragments.get(position)).commit();

            mCurrentCalPos = position;
        }
    }


}
