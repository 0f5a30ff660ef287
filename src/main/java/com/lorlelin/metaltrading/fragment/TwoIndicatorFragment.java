/*
 * Shows five service shortcuts in a single five-column grid row: the items at positions 5 to 8 of
 * a service list plus a fixed entry titled "更多" with xid 23. The list comes from the saved
 * selection in config key "service_setting_have_select_2" when it has at least nine items.
 * Otherwise it comes from ServiceSettingActivity.defaultServiceListJson. loadServiceItems runs at
 * view setup and again on every resume, so a selection saved in the settings screen appears when
 * the user returns.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.ServiceSettingActivity;
import com.lorlelin.metaltrading.adapter.ServiceItemAdapter;
import com.lorlelin.metaltrading.bean.ServiceItemBean;
import com.lorlelin.metaltrading.bean.ServiceItemBeanList;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.ArrayList;
import java.util.List;

public class TwoIndicatorFragment extends BaseFragment {
    ServiceItemAdapter indicatorAdapter;
    RecyclerView indicatorRecycler;


    Intent intent;

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        indicatorRecycler = ViewUtils2.findView(contentView, R.id.service_item_recycleview);

        indicatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        indicatorAdapter = new ServiceItemAdapter(getContext());
        indicatorRecycler.setAdapter(indicatorAdapter);

        loadServiceItems();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_indicator, null);
    }

    /**
     * The click listener looks up positions in this list.
     */
    List<ServiceItemBean> serviceItems = new ArrayList<>();

    public void loadServiceItems() {
        // Clearing first keeps reloads from onResume from stacking a second copy of the items.
        serviceItems.clear();
        String serviceSettingStr = GoldApplication.getInstance().getConfig("service_setting_have_select_2");
        if (!TextUtils.isEmpty(serviceSettingStr)) { // 已进行自定义设置
            JsonParser jsonParser = JsonParser.getInstance();
            ServiceItemBeanList itemBeanList = jsonParser.fromJson(serviceSettingStr, ServiceItemBeanList.class);
            // A saved list of fewer than nine items cannot supply indices 5 to 8, so the default
            // list is used instead. subList(5, 9) takes indices 5, 6, 7 and 8, which gives four
            // items; adding the "更多" entry makes five, one per grid column.
            if (itemBeanList.getList() == null || itemBeanList.getList().size() < 9) {
                JsonParser jsonParser2 = JsonParser.getInstance();
                ServiceItemBeanList serviceItemBeanList = jsonParser2.fromJson(ServiceSettingActivity.defaultServiceListJson, ServiceItemBeanList.class);
                List<ServiceItemBean> il = serviceItemBeanList.getList().subList(5, 9);
                ServiceItemBean def = new ServiceItemBean();
                def.setXid(23);
                def.setTitle("更多");
                // Adding to the subList inserts into the freshly parsed backing list just after
                // index 8. Only that parsed object changes; the stored config string does not.
                il.add(def);
                serviceItems.addAll(il);
            } else {
                List<ServiceItemBean> il = itemBeanList.getList().subList(5, 9);
                ServiceItemBean def = new ServiceItemBean();
                def.setXid(23);
                def.setTitle("更多");
                il.add(def);
                serviceItems.addAll(il);
            }

        } else {
            JsonParser jsonParser2 = JsonParser.getInstance();
            ServiceItemBeanList serviceItemBeanList = jsonParser2.fromJson(ServiceSettingActivity.defaultServiceListJson, ServiceItemBeanList.class);
            List<ServiceItemBean> il = serviceItemBeanList.getList().subList(5, 9);
            ServiceItemBean def = new ServiceItemBean();
            def.setXid(23);
            def.setTitle("更多");
            il.add(def);
            serviceItems.addAll(il);
        }
        indicatorAdapter.setItems(serviceItems);
        // The listener is replaced on each load, so it always reads the current serviceItems.
        indicatorAdapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks that arrive too close together are ignored.
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                // Position 4 is always the appended "更多" entry, because positions 0 to 3 are the
                // four sliced items.
                if (position == 4) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        intent = new Intent(getContext(), ServiceSettingActivity.class);
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationMoreShortCut);
                        startActivity(intent);
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }

                } else {
                    // Other positions pass the item's id to the shared banner dispatcher.
                    ActivityNavigator.dispatchBannerAction(serviceItems.get(position).getId(), getContext(), null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadServiceItems();
    }
}
