package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.SimTradeConditionItem;

/**
 * 模拟成交查看更多,筛选菜单
 */

public interface SimTradeItemView extends ListDataView<SimTradeConditionItem> {
}
