/*
 * Hosts one fragment per tab inside a container the caller supplies, and uses TabHost only for the
 * tab strip. Each tab's TabHost content is an empty placeholder. setup must be called before
 * addTab, because addTab reads the context and fragment manager that setup stores. Fragments are
 * matched to tabs by tag. onAttachedToWindow picks up fragments the FragmentManager already holds.
 * doTabChanged builds one transaction that hides the previous tab's fragment and shows or creates
 * the new one, tracking the visible tab in lastTab. The attached flag keeps tab changes from
 * touching fragments while the view is off the window.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * MainActivity's tab host: each tab is a fragment tagged with the tab's tag in the container
 * given to setup. Switching tabs hides the old fragment and shows (or first adds) the new one, so
 * the tab fragments keep their views and state; BaseFragment turns hide/show into pause/resume.
 */
public class MainFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in addTab order; doTabChanged and onAttachedToWindow scan it to match tags.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment was last shown. It is null before the first switch and after
     * switching to a tag that matches no TabInfo.
     */
    private TabInfo lastTab;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. While it is false,
     * onTabChanged leaves fragments alone.
     */
    private boolean attached;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first chosen or a fragment with its tag is found in the manager.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Gives each tab a blank zero-size View, so TabHost's own content area stays empty and the
     * fragment container holds the real content.
     */
    private static class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public MainFragmentTabHost(Context context) {
        super(context, null);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds tabs/tabcontent when the layout does not provide them.
     */
    private void ensureHierarchy(Context context) {
        // super.setup looks up the tabs and tabcontent ids, so both must exist before it runs. The
        // tabcontent frame is sized 0x0 because it holds only the placeholder views.
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0));

            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
        }
    }

    /**
     * @param containerId the view the tab fragments are added to
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must come before super.setup, which needs the tabs and tabcontent children.
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers this object through the superclass directly. The override below only stores an
        // outside listener, so callers are notified after the fragment switch instead of replacing
        // it.
        super.setOnTabChangedListener(this);
        if (getId() == View.NO_ID) {
            // View state is saved and restored only for views with an id, so the host gets one
            // when the layout set none.
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Needs the context stored by setup; before setup it is null.
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        // After attachment, onAttachedToWindow will not run again for this tab, so the check for a
        // restored fragment happens here instead.
        if (attached) {
            // A fragment restored for this tab is hidden until its tab is chosen.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                fragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
            }
        }
        tabs.add(info);
        // tabs.add runs first so that any tab-change callback raised by super.addTab can already
        // find this TabInfo.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible fragments of other tabs are hidden in the same transaction as the switch, so
        // only the current tab's fragment remains visible.
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                if (tab.tag.equals(currentTag)) {
                    // A visible fragment for the current tab counts as already shown, so
                    // doTabChanged neither hides it nor adds a second copy.
                    lastTab = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        // Set before the switch so that later onTabChanged calls act on fragments.
        attached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the committed transaction right away rather than leaving it queued.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, tab changes only notify the outside listener; the fragments are brought
        // back in line on the next attach.
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * The scan has no break, so with duplicate tags the last match wins. It returns the given
     * transaction, a new one, or null when the tab is unchanged and none was passed in. For
     * example, switching from shown tab "a" to never-opened tab "b" hides a's fragment, then
     * instantiates b's class with its args and adds it to containerId under tag "b".
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (lastTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (lastTab != null && lastTab.fragment != null) {
                ft.hide(lastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Fragment.instantiate creates the class through its public no-argument
                    // constructor and attaches args as its arguments.
                    newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            lastTab = newTab;
        }
        return ft;
    }
}
