/*
 * Shows a list of days in a seven-column grid, where a tap reports the chosen day and chosen days
 * can be marked with an indicator. newInstance stores the day list, a layout flag and a listener.
 * onCreateView builds the adapter and wires clicks. It then wraps each Calendar in a CalIndicator,
 * kept both in the adapter's list and in a lookup map, and applies any marks already requested.
 * setHasIndicator may run before or after the view exists: requests are buffered and applied once
 * the map has been built.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ProgramCalendarAdapter;
import com.lorlelin.metaltrading.entity.CalIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 周 日历 Fragment
 */

@ContentView(R.layout.fragment_calendar)
public class WeekFragment extends BaseFragment {
    @ViewInject(R.id.lst_cal) private RecyclerView mLstCal;
    private ProgramCalendarAdapter mCalAdapter;
    private List<Calendar> mCals;
    private List<CalIndicator> mCalIndicators;
    /**
     * Looks up the CalIndicator for a Calendar. HashMap uses Calendar.equals, which compares the
     * instant and calendar settings such as time zone, so a lookup only matches a Calendar
     * identical to one in mCals down to the millisecond.
     */
    private Map<Calendar, CalIndicator> mCalMap;
    /**
     * Days asked to show an indicator. The list only grows, and it is kept so that marks requested
     * before initCals runs can still be applied later.
     */
    private List<Calendar> mHasIndicatorCals;

    private Listener mListener;
    private boolean mIsShowIndicator = false;

    /**
     * The list is stored by reference rather than in fragment arguments, and getCals hands back
     * that same list.
     */
    public static WeekFragment newInstance(List<Calendar> cals, boolean isShowIndicator,
                                           Listener listener) {
        WeekFragment fragment = new WeekFragment();
        fragment.mCals = cals;
        fragment.mListener = listener;
        fragment.mIsShowIndicator = isShowIndicator;
        return fragment;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        // Seven spans, one per weekday, so each run of seven items fills one row.
        GridLayoutManager layoutManager = new GridLayoutManager(m.mContext, 7);
        mLstCal.setLayoutManager(layoutManager);
        if (mIsShowIndicator) {
            mCalAdapter = new ProgramCalendarAdapter(null);
        } else {
            mCalAdapter = new ProgramCalendarAdapter(R.layout.item_program_calendar_no_indicator, null);
        }
        mLstCal.setAdapter(mCalAdapter);
    }

    /**
     * Steps run in this order: clicks are wired first, then the day list is built, and only after
     * that can buffered marks be applied.
     */
    protected void initData() {
        initEvent();
        initCals();
        // Applies marks from setHasIndicator calls that arrived before the map existed. It must
        // follow initCals, because setupIndicatorView returns early while mCalMap is null.
        setupIndicatorView();
    }

    private void initCals() {
        mCalIndicators = new ArrayList<>();
        mCalMap = new HashMap<>();
        for (Calendar cal : mCals) {
            CalIndicator calIndicator = new CalIndicator(cal);
            mCalMap.put(cal, calIndicator);
            mCalIndicators.add(calIndicator);
        }
        mCalAdapter.setNewData(mCalIndicators);
    }

    private void initEvent() {
        mCalAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                // Maps the clicked position back to its day through the adapter's data, which
                // initCals set to the CalIndicator list. With no listener, the click is ignored.
                Calendar cal = mCalAdapter.getItem(position).cal;
                mListener.onCalendarSelect(mCalAdapter, cal, position);
            }
        });
    }

    public List<Calendar> getCals() {
        return mCals;
    }

    public void setHasIndicator(Calendar data) {
        if (mHasIndicatorCals == null) {
            mHasIndicatorCals = new ArrayList<>();
        }
        // A repeated day is appended again, and reapplying it only sets the same flag to true.
        mHasIndicatorCals.add(data);
        setupIndicatorView();
    }

    private void setupIndicatorView() {
        // Before initCals has run, or before any mark was requested, this does nothing. Requests
        // stay in mHasIndicatorCals for a later pass.
        if (mCalMap == null || mHasIndicatorCals == null) return;
        for (Calendar cal : mHasIndicatorCals) {
            CalIndicator calIndicator = mCalMap.get(cal);
            // Days absent from this fragment's list are skipped without error.
            if (calIndicator != null) {
                calIndicator.hasIndicator = true;
            }
            mCalAdapter.notifyDataSetChanged();
        }
    }

    public interface Listener {
        void onCalendarSelect(ProgramCalendarAdapter adapter, Calendar cal, int position);
    }
}
