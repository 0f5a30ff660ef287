// Stand-in for AndroidUtilCode (blankj): adds, shows and hides support fragments in a container. Written from the app's calls.
package com.blankj.utilcode.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment to the container, tagged with its class name, and shows it. */
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        add(fm, add, containerId, false);
    }

    /**
     * Adds the fragment to the container, hidden when isHide is true. As the library does, it
     * keeps its own arguments on the fragment, so a fragment added without arguments has a bundle.
     */
    public static void add(FragmentManager fm, Fragment add, int containerId, boolean isHide) {
        if (add.getArguments() == null) {
            add.setArguments(new Bundle());
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, add, add.getClass().getName());
        if (isHide) {
            ft.hide(add);
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds every fragment to the container and shows only the one at showIndex. */
    public static void add(FragmentManager fm, List<Fragment> adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment fragment = adds.get(i);
            ft.add(containerId, fragment, fragment.getClass().getName() + i);
            if (i != showIndex) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void show(Fragment show) {
        FragmentManager fm = show.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().show(show).commitAllowingStateLoss();
        }
    }

    public static void hide(Fragment hide) {
        FragmentManager fm = hide.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().hide(hide).commitAllowingStateLoss();
        }
    }

    /** Shows the fragment at showIndex and hides the others of the list. */
    public static void showHide(int showIndex, List<Fragment> fragments) {
        FragmentManager fm = null;
        for (Fragment fragment : fragments) {
            if (fragment.getFragmentManager() != null) {
                fm = fragment.getFragmentManager();
                break;
            }
        }
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == showIndex) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }
}
