/*
 * Base for fragments that host child fragments in container_framelayout or in a given container.
 * Every transaction goes through the child fragment manager, may join the back stack and is
 * committed allowing state loss. Except in showFragment, each transaction is executed at once, so
 * the change is in place when the method returns. Fragments are tagged with their simple class
 * name, which is how addOrShowFragment finds and reuses an earlier instance.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.DebugLog;

public abstract class BaseContainerFragment extends BaseFragment {

	/**
	 * With withBackStack true, popBackStackIfPossible can later restore the replaced fragment.
	 */
	public void replaceFragment(Fragment fragment, boolean withBackStack) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (withBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
		// Allowing state loss lets this run after the state is saved, at the cost of the change
		// being dropped if the host is later restored.
		transaction.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
	}

	public void replaceFragmentInContainer(Fragment fragment, int containerId, boolean withBackStack) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (withBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
		transaction.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
	}

	/**
	 * 增加Fragment，或者显示被隐藏的Fragment
	 *
	 * @param cls  class name
	 * @param args bundle arguments
	 * @param withBackStack with back stack
	 */
	public Fragment addOrShowFragment(Class cls, Bundle args, boolean withBackStack) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (withBackStack) {
			transaction.addToBackStack(null);
		}
		Fragment fragment = findFragmentByTag2(cls.getSimpleName());
		if (fragment == null) {
			fragment = Fragment.instantiate(getContext(), cls.getName(), args);
			transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
		} else {
			// New args are merged only when the existing fragment already has a bundle; otherwise
			// they are dropped.
			if (args != null && fragment.getArguments() != null) {
				fragment.getArguments().putAll(args);
			}
			// An added fragment is only unhidden; one no longer added replaces what the container
			// shows.
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
			}
		}
		transaction.commitAllowingStateLoss();
		getChildFragmentManager().executePendingTransactions();
		return fragment;
	}

	/**
	 * 增加Fragment，或者显示被隐藏的Fragment
	 *
	 * @param cls class name
	 * @param withBackStack with back stack
	 */
	public void addOrShowFragment(Class cls, boolean withBackStack) {
		addOrShowFragment(cls, null, withBackStack);
	}

	/**
	 * Searches only the child fragment manager, not the activity's.
	 */
	public Fragment findFragmentByTag2(String tag) {
		FragmentManager fragmentManager = getChildFragmentManager();
		return fragmentManager.findFragmentByTag(tag);
	}

	/**
	 * Not executed immediately, so the change may still be pending when this returns.
	 */
	public void showFragment(Fragment fragment) {
		getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
	}

	public boolean popBackStackIfPossible() {
		DebugLog.error("test", "pop fragment: " + getChildFragmentManager().getBackStackEntryCount());
		// popBackStack is asynchronous, so the entry is removed only after this has returned true.
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			getChildFragmentManager().popBackStack();
			return true;
		} else {
			return false;
		}
	}

}
