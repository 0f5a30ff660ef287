/*
 * Lets the user choose which nine home-screen service entries are shown, using two five-column
 * grids: one for the chosen items and one for the rest. The full catalogue comes from the built-in
 * JSON string. The current choice comes from the saved config value, or is the first nine
 * catalogue entries when nothing is saved. The unchosen grid holds every catalogue entry not
 * matched by id. Tapping the top-right text enters edit mode, where item taps move entries between
 * the two lists in place; tapping it again with exactly nine chosen saves the choice to config,
 * sends it to the server and closes the screen.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ServiceSettingAdapter;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.ServiceItemBean;
import com.lorlelin.metaltrading.bean.ServiceItemBeanList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务项设置界面
 */
public class ServiceSettingActivity extends BaseActivity {

    /** 全部服务项列表数据 */
    public static String defaultServiceListJson = "{\"list\":["
            + "{\"title\":\"黄金内参\",\"iconName\":\"10\",\"xid\":\"10\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"AI趋势\",\"iconName\":\"5\",\"xid\":\"5\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"模拟盘\",\"iconName\":\"2\",\"xid\":\"2\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"实盘开户\",\"iconName\":\"3\",\"xid\":\"3\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"邀请好友\",\"iconName\":\"4\",\"xid\":\"4\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"快讯\",\"iconName\":\"7\",\"xid\":\"7\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"玩大赛\",\"iconName\":\"6\",\"xid\":\"6\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"递延方向\",\"iconName\":\"9\",\"xid\":\"9\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"日历\",\"iconName\":\"8\",\"xid\":\"8\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"学投资\",\"iconName\":\"0\",\"xid\":\"0\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"跟牛人\",\"iconName\":\"1\",\"xid\":\"1\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"常见问题\",\"iconName\":\"11\",\"xid\":\"11\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"关于我们\",\"iconName\":\"12\",\"xid\":\"12\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"我的红包\",\"iconName\":\"13\",\"xid\":\"13\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"我的金币\",\"iconName\":\"14\",\"xid\":\"14\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"我的消息\",\"iconName\":\"16\",\"xid\":\"16\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"实盘交易\",\"iconName\":\"17\",\"xid\":\"17\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"新手必读\",\"iconName\":\"18\",\"xid\":\"18\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"投资参考\",\"iconName\":\"19\",\"xid\":\"19\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"独家视角\",\"iconName\":\"20\",\"xid\":\"20\"," + "\"isSelected\":\"0\"},"
            + "{\"title\":\"我的订阅\",\"iconName\":\"15\",\"xid\":\"15\",\"isSelected\":\"0\"}" + "]}";

    /**
     * Top-right text button that both enters edit mode and confirms the choice; its label shows
     * which of the two the next tap will do.
     */
    TextView actionText;

    RecyclerView selectedRecycler;

    RecyclerView unselectedRecycler;

    /**
     * Current choice in display order; items added by taps go to the end, and a choice is only
     * accepted when this holds exactly nine entries.
     */
    List<ServiceItemBean> selectedItems = new ArrayList<>();

    /**
     * Catalogue entries whose id is not in selectedItems; filled once by collectUnselectedItems,
     * then kept in step by the edit-mode tap handlers.
     */
    List<ServiceItemBean> unselectedItems = new ArrayList<>();

    /**
     * Every entry parsed from defaultServiceListJson, in the string's order; the first nine form
     * the default choice, and nothing changes this list after onCreate.
     */
    List<ServiceItemBean> allItems = new ArrayList<>();

    ServiceSettingAdapter selectedAdapter;

    ServiceSettingAdapter unselectedAdapter;

    /** 编辑模式（0：不可编辑，1：可编辑） */
    int editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serivice_settting);
        // The label starts as the edit prompt and is switched only by the click listener below.
        actionText = getTopRightTextView();
        actionText.setVisibility(View.VISIBLE);
        actionText.setTextColor(getResources().getColor(R.color.color_1));
        actionText.setText("编辑");
        selectedRecycler = (RecyclerView) findViewById(R.id.recycle_view);
        unselectedRecycler = (RecyclerView) findViewById(R.id.recycle_view_noselect);
        // 解析服务列表json串
        ServiceItemBeanList list = JsonParser.getInstance().fromJson(defaultServiceListJson, ServiceItemBeanList.class);
        // The catalogue string holds 21 entries, so taking the first nine below stays in range.
        allItems.addAll(list.getList());
        // 查询本地已保存的服务项
        String serviceListJson = GoldApplication.getInstance().getConfig("service_setting_have_select_2");
        // An empty or missing saved value means no choice was ever confirmed; the default is then
        // catalogue entries 0 to 8 (xid 10, 5, 2, 3, 4, 7, 6, 9, 8), leaving twelve for the
        // unselected grid.
        if (TextUtils.isEmpty(serviceListJson)) {
            // addAll copies the elements out of the subList view, so later edits to selectedItems
            // do not touch allItems.
            List<ServiceItemBean> newSelectedItems = allItems.subList(0, 9);
            selectedItems.addAll(newSelectedItems);
        } else {
            // The saved value is the JSON written by the click listener below under the same key,
            // so reader and writer must keep that key and the ServiceItemBeanList shape.
            ServiceItemBeanList serviceItemBeanList = JsonParser.getInstance().fromJson(serviceListJson, ServiceItemBeanList.class);
            selectedItems.addAll(serviceItemBeanList.getList());
        }
        // 初始化已选中的列表
        selectedAdapter = new ServiceSettingAdapter(this, 1);
        // Five columns, so nine chosen items fill one full row and four cells of a second.
        selectedRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        selectedRecycler.setAdapter(selectedAdapter);
        selectedAdapter.setItems(selectedItems);
        // 初始化未选中的列表
        unselectedRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        unselectedAdapter = new ServiceSettingAdapter(this, 0);
        unselectedRecycler.setAdapter(unselectedAdapter);
        // Must run after selectedItems is filled, because membership is tested against it; it
        // appends without clearing, so a second call would add duplicates.
        collectUnselectedItems();
        unselectedAdapter.setItems(unselectedItems);

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap turns on edit mode in both adapters and installs the tap handlers that
                // move items.
                if (editMode == 0) {
                    editMode = 1;
                    actionText.setText("完成");
                    setEditing(true);
                    selectedAdapter.setEditMode(true);
                    unselectedAdapter.setEditMode(true);
                } else if (editMode == 1) {
                    // 判断是否达到9个
                    if (selectedItems.size() != 9) {
                        // Returns while still in edit mode, so the user must reach exactly nine
                        // before anything is saved.
                        ToastUtil.showToast(ServiceSettingActivity.this, "不能少于9个");
                        return;
                    }
                    editMode = 1;
                    actionText.setText("编辑");
                    setEditing(false);
                    selectedAdapter.setEditMode(false);
                    unselectedAdapter.setEditMode(false);
                    // The list is stored locally before the upload starts, so the choice is kept
                    // whatever the request's outcome.
                    ServiceItemBeanList serviceItemBeanList = new ServiceItemBeanList();
                    serviceItemBeanList.setList(selectedItems);
                    String serviceListJson = JsonParser.getInstance().toJson(serviceItemBeanList);
                    GoldApplication.getInstance().putConfig("service_setting_have_select_2", serviceListJson);
                    uploadSelectedServices(serviceListJson);
                    // The screen closes right after the upload starts; the upload callback does
                    // not touch this screen.
                    finish();
                }
            }
        });
    }

    /** 设置页面编辑状态（true：可编辑，false：不可编辑） */
    public void setEditing(boolean isEditing) {
        // Editing on installs handlers that move items between the lists; editing off clears both
        // handlers so taps do nothing.
        if (isEditing) {
            selectedAdapter.setOnItemClickListener(new ServiceSettingAdapter.OnSettingItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Out-of-range positions are ignored instead of throwing from get or remove.
                    if (position < 0 || position > selectedItems.size() - 1) {
                        return;
                    }
                    // The item is read before removal and appended to the unselected list, e.g.
                    // tapping position 2 of [a,b,c,d] leaves [a,b,d] and puts c last in the other
                    // grid.
                    unselectedItems.add(selectedItems.get(position));
                    selectedItems.remove(position);
                    // Both lists changed, so both grids are refreshed.
                    selectedAdapter.notifyDataSetChanged();
                    unselectedAdapter.notifyDataSetChanged();
                }
            });
            unselectedAdapter.setOnItemClickListener(new ServiceSettingAdapter.OnSettingItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Additions stop at nine; with nine chosen a tap only shows the limit message
                    // and nothing moves.
                    if (selectedItems.size() < 9) {
                        if (position > unselectedItems.size() - 1 || position < 0) {
                            return;
                        }
                        // The moved item is appended, so it appears last among the chosen items.
                        selectedItems.add(unselectedItems.get(position));
                        unselectedItems.remove(position);
                        selectedAdapter.notifyDataSetChanged();
                        unselectedAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(ServiceSettingActivity.this, "最多只能9个");
                    }
                }
            });
        } else {

            selectedAdapter.setOnItemClickListener(null);
            unselectedAdapter.setOnItemClickListener(null);
        }
    }

    /**
     * Walks the catalogue in order and keeps each entry with no id match in selectedItems, so the
     * unselected grid follows catalogue order; it returns the same field list it filled.
     */
    public List<ServiceItemBean> collectUnselectedItems() {
        for (int i = 0; i < allItems.size(); i++) {
            ServiceItemBean item = allItems.get(i);
            if (!isSelected(item)) {
                unselectedItems.add(item);
            }
        }
        return unselectedItems;
    }

    private boolean isSelected(ServiceItemBean serviceItemBean) {
        for (int j = 0; j < selectedItems.size(); j++) {
            // Matching uses getId(), because saved beans come from a separate parse and are never
            // the same objects as the catalogue beans.
            if (serviceItemBean.getId() == selectedItems.get(j).getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return "首页设置";
    }

    /** 上传选择的服务项 */
    private void uploadSelectedServices(String serviceList) {
        // Repeats the nine-item check the only caller already made; with any other count it just
        // shows the toast.
        if (selectedItems.size() == 9) {
            // Sends the same JSON string that was just saved locally.
            GoldTradingApi.updateUserIcon(serviceList, new ApiResponseHandler() {

                @Override
                public void onSuccess(byte[] responseBytes) {
                    // The response is parsed into a Result and checked with isOk(), but nothing
                    // here depends on the outcome.
                    JsonParser.getInstance().fromJson(responseBytes, Result.class).isOk();
                }
            });
        } else {
            ToastUtil.showToast(this, "不能少于9个");
        }
    }

}
