package com.lorlelin.metaltrading.utils;

import com.lorlelin.metaltrading.bean.AiTabBean;
import com.lorlelin.metaltrading.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart tabs of the quote screens: 分时, 日K, AI趋势 (optional), the minute periods, 周K, 月K.
 * The names are the labels the screens' switchPeriod methods match.
 */
public class QuoteTabUtils {

    /**
     * @param withAi whether the AI趋势 tab is offered
     */
    public static List<AiTabBean> getTabs(boolean withAi) {
        List<AiTabBean> tabs = new ArrayList<>();
        tabs.add(new AiTabBean(Constants.MIN_NAME_STR));
        tabs.add(new AiTabBean(Constants.DAY_NAME_STR));
        if (withAi) {
            tabs.add(new AiTabBean(Constants.AI_NAME_STR));
        }
        tabs.add(new AiTabBean(Constants.MIN01_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN05_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN15_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN30_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN60_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN120_NAME_STR));
        tabs.add(new AiTabBean(Constants.MIN240_NAME_STR));
        tabs.add(new AiTabBean(Constants.WEEK_NAME_STR));
        tabs.add(new AiTabBean(Constants.MONTH_NAME_STR));
        return tabs;
    }

    /**
     * The AI趋势 tab is offered only for a tradable contract with the AI feature active.
     */
    public static List<AiTabBean> getTabs(boolean aiActive, boolean tradable) {
        return getTabs(aiActive && tradable);
    }
}
