/*
 * Shows three guide pages in a full-screen ViewPager with a dot indicator. It registers on the
 * default EventBus when the view is created and unregisters in onDestroy. It closes itself when an
 * EventWrapper addressed to this class with REQUEST_BEGIN is posted.
 */
package com.lorlelin.metaltrading.dialog;

import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.fragment.PracticeGuide1Fragment;
import com.lorlelin.metaltrading.fragment.PracticeGuide2Fragment;
import com.lorlelin.metaltrading.fragment.PracticeGuide3Fragment;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 操作引导说明界面
 */

@ContentView(R.layout.dlg_guide)
public class GuideDlgFragment extends BaseDialogFragment {
    @ViewInject(R.id.vp_guide)
    private ViewPager mVpGuide;

    @ViewInject(R.id.circle_indicator)
    private CirclePageIndicator mPageIndicator;

    private CommonPagerAdapter mPagerAdapter;

    /**
     * Code that other components post, together with this class, to close the guide.
     */
    public static final int REQUEST_BEGIN = 100;

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Paired with the unregister in onDestroy, so the subscription lasts as long as the
        // fragment.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // A dim amount of 0 with FLAG_DIM_BEHIND keeps the content behind the dialog from
        // darkening.
        lp.dimAmount = 0f;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Each resume returns to the first page. The null check covers a resume before the views
        // are injected.
        if (mVpGuide != null) {
            mVpGuide.setCurrentItem(0);
        }
    }

    private void initView() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // dialog fragment.
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        mPagerAdapter.setFragments(new PracticeGuide1Fragment(), new PracticeGuide2Fragment(), new PracticeGuide3Fragment());
        mVpGuide.setAdapter(mPagerAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count.
        mPageIndicator.setViewPager(mVpGuide);
        mVpGuide.setCurrentItem(0);
    }

    private void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // Only events that EventWrapper.isMatch accepts for this class and REQUEST_BEGIN close the
        // dialog; all others are ignored.
        if (EventWrapper.isMatch(event, getClass(), REQUEST_BEGIN)) {
            dismissAllowingStateLoss();
        }
    }


}
