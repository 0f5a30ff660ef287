/*
 * Shows a five-column grid of recommended service shortcuts. loadServiceItems rebuilds
 * serviceItems at view setup and on every resume. It uses the first five entries of the user's
 * saved selection from app config when that JSON holds at least eight entries. Otherwise it uses
 * the first five entries of ServiceSettingActivity's default list. Tapping a tile passes that
 * item's id to ActivityNavigator.dispatchBannerAction.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.ServiceSettingActivity;
import com.lorlelin.metaltrading.adapter.ServiceItemAdapter;
import com.lorlelin.metaltrading.bean.ServiceItemBean;
import com.lorlelin.metaltrading.bean.ServiceItemBeanList;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class OneIndicatorFragment extends BaseFragment {
    List<ServiceItemBean> serviceItems = new ArrayList<>();
    ServiceItemAdapter serviceAdapter;
    Intent serviceIntent;

    RecyclerView recyclerView;

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        // 先初始化 推荐服务 数据
        recyclerView = (RecyclerView) ViewUtils2.findView(contentView, R.id.service_item_recycleview);
        // With five columns and five recommended items, the grid fills a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        serviceAdapter = new ServiceItemAdapter(getContext());
        recyclerView.setAdapter(serviceAdapter);
        //服务图标，个性化设置
        loadServiceItems();

    }

    @Override
    public void onResume() {
        super.onResume();
        loadServiceItems();
    }


    //初始化推荐服务
    public void loadServiceItems() {
        // Cleared first because this runs on every resume; without clearing, the items would pile
        // up.
        serviceItems.clear();
        String serviceItemStr = GoldApplication.getInstance().getConfig("service_setting_have_select_2");
        if (!TextUtils.isEmpty(serviceItemStr)) {
            List<ServiceItemBean> list = JsonParser.getInstance().fromJson(serviceItemStr, ServiceItemBeanList.class).getList();

            // A null saved list, or one with fewer than eight entries, is replaced by the
            // defaults. With eight or more, entries 0 to 4 are used. subList is only a view;
            // addAll copies those five entries into serviceItems.
            if (list != null && list.size() >= 8) {
                //截取推荐的5个
                List<ServiceItemBean> recommendList = list.subList(0, 5);
                serviceItems.addAll(recommendList);
            } else {
                //截取推荐的5个
                List<ServiceItemBean> recommendList = JsonParser.getInstance().fromJson(ServiceSettingActivity.defaultServiceListJson, ServiceItemBeanList.class).getList().subList(0, 5);
                serviceItems.addAll(recommendList);
            }
        } else {
            //截取推荐的5个
            List<ServiceItemBean> recommendList = JsonParser.getInstance().fromJson(ServiceSettingActivity.defaultServiceListJson, ServiceItemBeanList.class).getList().subList(0, 5);
            serviceItems.addAll(recommendList);
        }
        // The adapter is given serviceItems itself, and the click listener indexes the same list,
        // so a tile's position maps to the item it shows.
        serviceAdapter.setItems(serviceItems);
        // The listener is set again on each load, and taps that ViewUtils2.isRapidClick reports as
        // rapid are ignored.
        serviceAdapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (ViewUtils2.isRapidClick()) {
                    return;
                }

                ActivityNavigator.dispatchBannerAction(serviceItems.get(position).getId(), getContext(), null);
            }
        });
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_indicator, null);
    }
}
