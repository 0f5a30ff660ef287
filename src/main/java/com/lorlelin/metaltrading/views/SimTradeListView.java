package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.SimTradeConditionItem;

/**
 * 模拟成交菜单
 */

public interface SimTradeListView extends ListDataView<SimTradeConditionItem> {

}
