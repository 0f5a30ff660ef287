/*
 * A LinearLayout base for tab bars: a subclass supplies the inflated container and a list of
 * TabButton settings, and init resolves each button's views and makes this group their click
 * listener. Clicks and setCurrentTab go through changeTab, which deselects the old tab, selects
 * the new one, switches a bound ViewPager or shows and hides bound fragments, and then notifies
 * the TabListener. mCurrentPos holds the linkedPos of the selected tab, and mIsPageSelectedByTab
 * swallows the pager callback caused by the tab's own page switch. The abstract methods run inside
 * the constructor, so a subclass must not rely on its own instance fields in them.
 */
package com.lorlelin.metaltrading.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * tab切换容器<br>
 * <p>
 * </p>
 * <pre>
 * {@code
 * <com.lorlelin.metaltrading.widget.PosCenterTabGroup
 *  android:layout_width="match_parent"
 *  android:layout_height="match_parent" />
 * }
 * </pre>
 * </p>
 * <p>
 * 使用方式：<br>
 * 1. 首先在{@link #initTabGroup(Context)}中生成TabGroup, 无任何tab的容器 <br>
 * 2. 然后在{@link #initTabButton()}中生成具体的TabButton<br>
 * </p>
 */
public abstract class BaseTabGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Ids below 0 mark a part as absent: initLayout only looks up icon, text and bubble ids that
     * are 0 or more, leaving those view fields null.
     */
    public class TabButton {
        /**
         * Both constants are -100, so they fall in the negative range that initLayout skips and
         * onClick treats as having no linked page.
         */
        public static final int NOT_EXIT = -100;
        public static final int NO_LINK = -100;
        /**
         * 按钮标识符
         */
        public int tabId;

        /**
         * 按钮容器的View Id
         */
        public int containerResId;

        /**
         * 按钮文本的View Id
         */
        public int txtResId;

        /**
         * 按钮图片的View Id
         */
        public int imgIconResId;

        /**
         * 按钮小气泡的View Id
         */
        public int bubbleResId;

        /**
         * 与切换页面有关联对象的position <br>
         * 如果没有关联的页面内容，则为 {@link TabButton#NO_LINK}
         */
        public int linkedPos;

        /**
         * These views are filled in by initLayout after construction; tabButton must resolve for
         * every entry because initClick and onClick use it without a null check.
         */
        public View tabButton;
        public ImageView ivIcon;
        public TextView tvText;
        public TextView bubble;

        public TabButton(int tabId, int containerResId, int txtResId, int imgIconResId, int bubbleResId, int linkedPos) {
            this.tabId = tabId;
            this.containerResId = containerResId;
            this.txtResId = txtResId;
            this.imgIconResId = imgIconResId;
            this.bubbleResId = bubbleResId;
            this.linkedPos = linkedPos;
        }
    }

    /**
     * TabButton被点击后的回调对象
     */
    public interface TabListener {
        /**
         * TabButton被点击后，切换页面时的提前回调
         *
         * @param tab 被点击的TabButton
         * @return true 拦截，不让切换TabButton
         */
        boolean beforeTabClick(TabButton tab);

        /**
         * TabButton被点击后，切换页面时的调用
         *
         * @param tab 被点击的TabButton
         */
        void tabClick(TabButton tab);

        /**
         * TabButton被点击后，切换TabButton完成后的调用
         *
         * @param tabCurrent 被点击的TabButton
         * @param tabLast    之前被选择的TabButton, 可能为null
         */
        void tabChange(TabButton tabCurrent, @Nullable TabButton tabLast);
    }

    /**
     * The view returned by initTabGroup, added as this group's child so findViewById can reach the
     * tab views inside it.
     */
    private View mTabContainer;

    /**
     * 初始化Tab Group
     *
     * @return 返回创建后的Tab容器
     */
    protected abstract View initTabGroup(Context context);

    /**
     * TabGroup中的TabButton列表拟定
     *
     * @return TabButton各属性配置的集合
     */
    protected abstract List<TabButton> initTabButton();

    public BaseTabGroup(Context context) {
        super(context);
        init(context);
    }

    /**
     * Delegates with a zero style attribute so init runs exactly once.
     */
    public BaseTabGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public BaseTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public BaseTabGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Lookups scan this list in order, so with duplicate tabId or linkedPos values the first entry
     * wins.
     */
    private List<TabButton> mTabs;
    private TabListener mTabListener;
    /**
     * -1 means nothing is selected yet; getCurrentTab returns null while it stays negative.
     */
    private int mCurrentPos = -1;

    /**
     * The container must be added before initLayout, because findViewById only searches this
     * view's children, and initLayout must fill the tab views before initClick attaches listeners
     * to them.
     */
    private void init(Context context) {
        mTabContainer = initTabGroup(context);
        addView(mTabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTabs = initTabButton();
        initLayout(context);
        initClick();
    }

    public void setTabListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    /**
     * 通过TabButton的tabId查找TabButton
     */
    public TabButton findTabById(int tabId) {
        for (TabButton tabButton : mTabs) {
            if (tabButton.tabId == tabId) {
                return tabButton;
            }
        }
        return null;
    }

    /**
     * 通过TabButton关联的页面位置查找TabButton
     */
    public TabButton findTabByLinkedPos(int linkedPos) {
        for (TabButton tabButton : mTabs) {
            if (tabButton.linkedPos == linkedPos) {
                return tabButton;
            }
        }
        return null;
    }

    /**
     * 为指定的Tab添加气泡
     */
    public void showBubble(int tabId, String bubbleContent) {
        // A tab without a bubble view is ignored; a null or empty text hides the bubble instead of
        // showing it blank.
        TabButton tabButton = findTabById(tabId);
        if (tabButton == null || tabButton.bubble == null) {
            return;
        }
        if (TextUtils.isEmpty(bubbleContent)) {
            tabButton.bubble.setVisibility(GONE);
        } else {
            tabButton.bubble.setVisibility(VISIBLE);
            tabButton.bubble.setText(bubbleContent);
        }
    }

    public void hideBubble(int tabId) {
        TabButton tabButton = findTabById(tabId);
        if (tabButton == null || tabButton.bubble == null) {
            return;
        }
        tabButton.bubble.setVisibility(GONE);
    }

    public View getTabContainer() {
        return mTabContainer;
    }


    /**
     * A negative container id is not skipped here, so every containerResId must exist in the
     * inflated layout.
     */
    private void initLayout(Context context) {
        for (int i = 0; i < mTabs.size(); i++) {
            TabButton tabButton = mTabs.get(i);
            tabButton.tabButton = findViewById(tabButton.containerResId);
            if (tabButton.imgIconResId >= 0) {
                tabButton.ivIcon = (ImageView) findViewById(tabButton.imgIconResId);
            }
            if (tabButton.txtResId >= 0) {
                tabButton.tvText = (TextView) findViewById(tabButton.txtResId);
            }
            if (tabButton.bubbleResId >= 0) {
                tabButton.bubble = (TextView) findViewById(tabButton.bubbleResId);
            }
        }
    }

    /**
     * The clicked view is matched to a tab by view id; if none matches, beforeTabClick still
     * receives null.
     */
    @Override
    public void onClick(View v) {
        TabButton targetTabButton = null;
        for (int i = 0; i < mTabs.size(); i++) {
            TabButton tabButton = mTabs.get(i);
            if (tabButton.tabButton.getId() == v.getId()) {
                targetTabButton = tabButton;
                break;
            }
        }
        if (mViewPager != null) {
            mIsPageSelectedByTab = false;
            /**
             * 点击Tab后，若需要切换页面，页面会响应OnPageSelectedListener
             * 故在changeTab中实际切换页面前置为true，忽略OnPageSelectedListener切换选项项的回调
             */
        }
        // A listener returning true from beforeTabClick blocks the switch. Tabs with a negative
        // linkedPos never change selection and only report tabClick.
        if (mTabListener == null || !mTabListener.beforeTabClick(targetTabButton)) {
            if (targetTabButton != null) {
                if (targetTabButton.linkedPos >= 0) {
                    changeTab(targetTabButton.linkedPos, mCurrentPos);
                } else if (mTabListener != null) {
                    mTabListener.tabClick(targetTabButton);
                }
            }
        }
    }

    /**
     * This group handles clicks for every tab container.
     */
    private void initClick() {
        for (int i = 0; i < mTabs.size(); i++) {
            TabButton tabButton = mTabs.get(i);
            tabButton.tabButton.setOnClickListener(this);
        }
    }

    /**
     * 设置选择跳转到Tab
     *
     * @param tabId 指定的TabButton id
     */
    public void setCurrentTab(int tabId) {
        // An unknown tabId does nothing.
        TabButton tabButton = findTabById(tabId);
        if (tabButton != null) {
            changeTab(tabButton.linkedPos, mCurrentPos);
        }
    }

    /**
     * 获取当前被选中的TabButton
     */
    public TabButton getCurrentTab() {
        // Finds the tab whose linkedPos equals the stored position.
        if (mCurrentPos >= 0) {
            for (TabButton tabButton : mTabs) {
                if (tabButton.linkedPos == mCurrentPos) {
                    return tabButton;
                }
            }
        }
        return null;
    }

    /**
     * 瞬间切换到指定的Tab
     *
     * @param activePos 指定的页面位置
     * @param lastPos   上次的页面位置
     */
    private void changeTab(int activePos, int lastPos) {
        // Re-selecting the current tab changes no state and only reports tabClick, e.g. tapping
        // the tab linked to 2 while mCurrentPos is 2.
        if (activePos == lastPos) {
            if (mTabListener != null) {
                mTabListener.tabClick(findTabByLinkedPos(activePos));
            }
            return;
        }
        // The previous tab is deselected and, when fragments are bound, its fragment at index
        // linkedPos is hidden, so the fragment array must cover every linked position.
        if (lastPos >= 0) {
            TabButton lastTab = findTabByLinkedPos(lastPos);
            if (lastTab != null) {
                setTabSelected(false, lastTab);
                if (lastTab.linkedPos >= 0 && mFragments.length > 0) {
                    Fragment fragment = mFragments[lastTab.linkedPos];
                    mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }

        if (activePos >= 0) {
            TabButton currentTab = findTabByLinkedPos(activePos);
            if (currentTab != null) {
                setTabSelected(true, currentTab);
                if (currentTab.linkedPos >= 0) {
                    if (mViewPager != null) {
                        // The flag is set only when the pager will really move, because only then
                        // does onPageSelected fire to consume it. Example: pager on 1, tab linked
                        // to 3 is tapped, flag becomes true, setCurrentItem(3) fires
                        // onPageSelected(3), which clears the flag and returns.
                        mIsPageSelectedByTab = mViewPager.getCurrentItem() != currentTab.linkedPos;
                        mViewPager.setCurrentItem(currentTab.linkedPos);
                    }
                    if (mFragments.length > 0) {
                        Fragment fragment = mFragments[currentTab.linkedPos];
                        mFragmentManager.beginTransaction().show(fragment).commit();
                    }
                }

                // mCurrentPos only advances when a tab for activePos exists. tabChange receives
                // the previous tab looked up by lastPos, null on the first selection when lastPos
                // is -1.
                mCurrentPos = activePos;
                if (mTabListener != null) {
                    mTabListener.tabClick(currentTab);
                    mTabListener.tabChange(currentTab, findTabByLinkedPos(lastPos));
                }
            }
        }

    }

    /**
     * Selection goes to the container and its direct children, so selector states on the icon and
     * text switch together; deeper descendants are not touched.
     */
    private void setTabSelected(boolean isSelected, TabButton tabButton) {
        if (tabButton.tabButton instanceof ViewGroup) {
            ViewGroup tabButtonContainer = (ViewGroup) tabButton.tabButton;
            tabButtonContainer.setSelected(isSelected);
            for (int i = 0; i < tabButtonContainer.getChildCount(); i++) {
                tabButtonContainer.getChildAt(i).setSelected(isSelected);
            }
        } else {
            tabButton.tabButton.setSelected(isSelected);
        }
    }

    private ViewPager mViewPager;
    /**
     * mViewPager与mFragments同时只使用其中一个
     */
    private Fragment[] mFragments = new Fragment[0];
    private FragmentManager mFragmentManager;

    /**
     * 绑定ViewPager
     */
    public void bindViewPager(ViewPager vp) {
        mIsPageSelectedByTab = false;
        mFragments = new Fragment[0];
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Consumes exactly one callback caused by changeTab moving the pager itself.
                if (mIsPageSelectedByTab) {
                    mIsPageSelectedByTab = false;
                    return;
                }
                for (TabButton tabButton : mTabs) {
                    if (tabButton.linkedPos == position) {
                        changeTab(tabButton.linkedPos, mCurrentPos);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean mIsPageSelectedByTab = false;

    /**
     * 绑定Fragment<br>
     * 设置之后，Fragment默认监听TabButton的切换动作，对Fragment进行激活、隐藏进行定义控制，MainActivity无须处理
     * <br>
     * 该规则是通过TabButton的linkPos来和Fragment的数组下标挂钩的
     * 如果linkPos不存在或linkPos和下标不对应，将无法正确绑定Fragment导致程序异常
     *
     * @param fragmentContainerId Fragment所在的容器Id
     * @param fragments           Fragment对象
     */
    public void bindFragments(final FragmentManager fragmentManager, int fragmentContainerId, Fragment... fragments) {
        mViewPager = null;
        mFragmentManager = fragmentManager;
        mFragments = new Fragment[fragments.length];
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            TabButton tabButton = findTabByLinkedPos(i);
            // Indexes with no linked tab keep the empty tag, so no earlier fragment is looked up
            // by a numbered tag for them.
            String tag = "";
            if(tabButton!=null){
                tag= TAB_CONTENT + i;
            }
            // 优先复用FragmentManager中已存在的同tag Fragment
            Fragment fragment = fragmentManager
                    .findFragmentByTag(tag);
            if (fragment == null) {
                fragment = fragments[i];
            }
            if (!fragment.isAdded()) {
                transaction.add(fragmentContainerId, fragment, tag);
            }
            transaction.hide(fragment);
            mFragments[i] = fragment;
        }

        transaction.commit();
    }

    /**
     * Prefix for the fragment tags built in bindFragments.
     */
    private static final String TAB_CONTENT = "tab_content_";
}
