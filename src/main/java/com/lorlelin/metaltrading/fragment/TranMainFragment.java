/*
 * Hosts two child screens in one container and switches between them on EventBus events.
 * TradeFragment is shown first, HITE_FRAGMENT shows TranSimulationFragment, and HITE_Logout
 * returns to TradeFragment. Registration happens on view creation and is undone in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_tran_main)
public class TranMainFragment extends BaseFragment
{
  /**
   * Event codes that onGetEvent compares against incoming events for this class.
   */
  public static final int HITE_FRAGMENT = 100861;
  public static final int HITE_Logout = 100862;

  private List<Fragment> mFgs;

  @Override
  protected void onCreateView()
  {
    super.onCreateView();

    EventBus.getDefault().register(this);

    initView();
  }

  private void initView()
  {
    Logger.d("init view");
    mFgs = new ArrayList<>();
    Fragment fragment = new TradeFragment();
    Fragment fragment1 = new TranSimulationFragment();
    mFgs.add(fragment);
    mFgs.add(fragment1);

    FragmentManager fragmentManager = getChildFragmentManager();
    // Adds both children at once, showing index 0 and hiding the other.
    FragmentUtils.add(fragmentManager, mFgs, R.id.ll, 0);
  }

  @Subscribe
  public void onGetEvent(EventWrapper event)
  {
    if (EventWrapper.isMatch(event, getClass(), HITE_FRAGMENT))
    {
      // Index 1 is TranSimulationFragment, following the order built in initView.
      FragmentUtils.showHide(1, mFgs);
    } else if (EventWrapper.isMatch(event, getClass(), HITE_Logout))
    {
      FragmentUtils.showHide(0, mFgs);
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
