/*
 * Base for fragments that host child fragments inside R.id.container_framelayout, using the child
 * fragment manager and each child's simple class name as its tag. Each method that builds a
 * transaction commits it with state loss allowed, and the replace and open methods then execute
 * pending transactions at once, so the child is attached when they return. popFragment undoes
 * entries added with the back-stack flag.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.utils.LogUtils;

public abstract class BaseContainerFragment extends BaseFragment {

    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        // Tagging by simple class name lets findFragmentByName locate the child later; two classes
        // with the same simple name would share a tag.
        transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    public Fragment openFragment(Class cls, Bundle args, boolean isAddToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        // An existing child with the same tag is shown instead of being recreated.
        Fragment fragment = findFragmentByName(cls.getSimpleName());
        if (fragment == null) {
            // Fragment.instantiate creates the class through its no-argument constructor and
            // attaches args as its arguments.
            fragment = Fragment.instantiate(getContext(), cls.getName(), args);
            transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
        } else {
            // New args are merged into the existing Bundle only when both exist; a child created
            // without arguments ignores later args.
            if(args != null && fragment.getArguments() != null) {
                fragment.getArguments().putAll(args);
            }
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        return fragment;
    }


    public void openFragment(Class cls, boolean isAddToBackStack) {
        openFragment(cls, null, isAddToBackStack);
    }

    public Fragment findFragmentByName(String name) {
        return getChildFragmentManager().findFragmentByTag(name);
    }


    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().
                show(fragment).commitAllowingStateLoss();
    }

    /**
     * Pop child fragment
     *
     * @return false if there is no fragment to pop
     */
    public boolean popFragment() {
        LogUtils.d("test", "pop fragment: " + getChildFragmentManager().getBackStackEntryCount());
        // popBackStack is asynchronous, so the pop is queued and applied later by the manager,
        // after this method has returned true.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }


}
