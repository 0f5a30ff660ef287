/*
 * Builds a notification settings screen with three fixed switches (notice, voice, vibrate) kept in
 * local config, plus one switch per notice kind fetched from the server and grouped by group sort
 * number. Every switch reports here through toggleToOn and toggleToOff, and both lead to
 * onSwitchChanged. Kind switches carry a tag of switchViewKindType_ plus the kind's type, and that
 * tag decides whether a change goes to the server or to local config. A kind switch is flipped
 * only after the server accepts the change, by finding it again through its tag. A local receiver
 * shows the login dialog on login expiry between onCreate and onDestroy.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.NoticeKind;
import com.zensavan.goldtrading.bean.NoticeKindList;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.widget.SwitchView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;

public class NoticeSettingActivity extends BaseActivity implements SwitchView.OnStateChangedListener {
    /**
     * Written in createKindItemView and parsed in onSwitchChanged and updateSwitchState, so all
     * three uses must agree; the fixed switches carry no such tag.
     */
    private static final String SWITCH_TAG_PREFIX = "switchViewKindType_";
    private static final String TAG = NoticeSettingActivity.class.getSimpleName();
    private LinearLayout allNoticeKindLayout, rootLayout;
    /**
     * LinkedHashMap keeps groups in the order their first kind appears in the server list, and
     * groups are drawn in that order.
     */
    private HashMap<String, List<NoticeKind>> groupedKinds = new LinkedHashMap<>();
    private SwitchView noticeSwitch, voiceSwitch, vibrateSwitch;

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter set in registerLoginReceiver already limits delivery to this action, so
            // the check is a second guard.
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                // first close any waiting dialog
                NoticeSettingActivity.this.dismissLoadingDialog();
                // then show up the login dialog
                DialogUtils.showLoginDialog(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_setting);
        initPage();
        // register to listen for user login expired event
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initPage() {
        initViews();
        // Passing true shows the loading dialog and starts the fetch; with false,
        // loadNoticeSettings makes no request.
        loadNoticeSettings(true);
    }


    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rootlayout);
        noticeSwitch = (SwitchView) findViewById(R.id.notice_switch);
        voiceSwitch = (SwitchView) findViewById(R.id.voice_switch);
        vibrateSwitch = (SwitchView) findViewById(R.id.vibrate_switch);
        noticeSwitch.setOnStateChangedListener(this);
        voiceSwitch.setOnStateChangedListener(this);
        vibrateSwitch.setOnStateChangedListener(this);
        String noticeSwitchStatus = GoldApplication.getInstance().getConfigValue2("user.notice.switch");
        String voiceSwitchStatus = GoldApplication.getInstance().getConfigValue2("user.voice.switch");
        String vibrateSwitchStatus = GoldApplication.getInstance().getConfigValue2("user.vibrate.switch");
        // The three fixed switches start from stored config strings, turned into booleans by
        // DensityUtils.toBoolean.
        noticeSwitch.setOpened(DensityUtils.toBoolean(noticeSwitchStatus));
        voiceSwitch.setOpened(DensityUtils.toBoolean(voiceSwitchStatus));
        vibrateSwitch.setOpened(DensityUtils.toBoolean(vibrateSwitchStatus));

        allNoticeKindLayout = (LinearLayout) findViewById(R.id.all_notice_kind_layout);
    }


    private void loadNoticeSettings(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showLoadingDialog("正在获取通知设置...");
            GoldTradingApi.getNoticeSettings(new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    dismissLoadingDialog();
                    try {
                        // Decoding the body as UTF-8 declares a checked exception, so this debug
                        // log is wrapped and any failure is ignored.
                        LogUtils.debug("NOTICESETTING", "onSuccess: noticesetting: " + new String(responseBody, "utf-8"));
                    } catch (Exception ignored) {
                    }
                    NoticeKindList noticeKindList = JsonParser.getInstance().fromJson(responseBody, NoticeKindList.class);
                    renderKindGroups(noticeKindList);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void renderKindGroups(NoticeKindList noticeKindList) {
        // Old group views are removed first; kinds are then grouped in one pass into the map, and
        // a second pass draws one group view per key.
        allNoticeKindLayout.removeAllViews();
        for (NoticeKind kind : noticeKindList.getNoticeKinds()) {
            String groupNo = kind.getGroupSortNo();
            // Example: kinds k1, k2 and k3 with group numbers A, B and A become A mapped to [k1,
            // k3] and B mapped to [k2], and group A is drawn first.
            if (!groupedKinds.containsKey(groupNo)) {
                List<NoticeKind> list = new ArrayList<>();
                list.add(kind);
                groupedKinds.put(groupNo, list);
            } else {
                groupedKinds.get(groupNo).add(kind);
            }

        }
        for (String groupNo : groupedKinds.keySet()) {
            View groupItem = LayoutInflater.from(this).inflate(R.layout.notice_setting_menu_list_group, null);
            LinearLayout groupLayout = (LinearLayout) groupItem.findViewById(R.id.item_group_layout);
            groupLayout.setTag("groupLayout_" + groupNo);
            allNoticeKindLayout.addView(groupItem);
            List<NoticeKind> noticeKinds = groupedKinds.get(groupNo);
            int itemCount = noticeKinds.size();
            for (int i = 0; i < itemCount; i++) {
                // The index and count let createKindItemView style the first, middle and last rows
                // of a group differently.
                View item = createKindItemView(noticeKinds.get(i), i, itemCount);
                groupLayout.addView(item);
            }
        }
    }

    private View createKindItemView(NoticeKind noticeKind, int index, int totalCount) {
        View item = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        item = inflater.inflate(R.layout.notice_setting_menu_list_item, null);
        LinearLayout itemLayout = (LinearLayout) item.findViewById(R.id.item_layout);
        TextView itemText = (TextView) itemLayout.findViewById(R.id.item_text);
        SwitchView itemSwitch = (SwitchView) itemLayout.findViewById(R.id.item_switch);

        // pad the item layout
        int normalPaddingLeft = itemLayout.getPaddingLeft();
        int normalPaddingTop = itemLayout.getPaddingTop();
        int normalPaddingBottom = itemLayout.getPaddingBottom();
        // The right padding comes from the page_padding dimension, while the other three sides
        // keep the layout's own padding.
        int normalPaddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);
        itemText.setText(noticeKind.getDictPrompt());
        // For a group of three, index 0 gets the top-and-bottom border, index 1 the bottom border,
        // and index 2 keeps its inflated background and padding; a one-item group matches index 0
        // first.
        if (index == 0) { // first item of the group
            itemLayout.setBackgroundResource(R.drawable.item_top_bottom_border);
            itemLayout.setPadding(normalPaddingLeft, normalPaddingTop, normalPaddingRight, normalPaddingBottom);
        } else if (index == totalCount - 1) { // last item of the group: do nothing
        } else { // middle items
            itemLayout.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
            itemLayout.setPadding(normalPaddingLeft, normalPaddingTop, normalPaddingRight, normalPaddingBottom);
        }
        // The kind's open flag string sets the switch's starting state, and the tag links the
        // switch back to its notice type.
        boolean initState = DensityUtils.toBoolean(noticeKind.getOpenFlag());
        if (itemSwitch != null) {
            itemSwitch.setTag(SWITCH_TAG_PREFIX + noticeKind.getTradeNoticeType());
            itemSwitch.setOpened(initState);
            itemSwitch.setOnStateChangedListener(this);
        }
        return item;
    }

    private void updateSwitchState(String tradeNoticeType, String openFlag) {
        boolean bo = DensityUtils.toBoolean(openFlag);
        // The search starts from rootLayout so it reaches switches inside the inflated groups; if
        // no view carries the tag, nothing changes.
        SwitchView si = (SwitchView) rootLayout.findViewWithTag(SWITCH_TAG_PREFIX + tradeNoticeType);
        if (si != null) {
            si.toggleSwitch(bo);
        }
    }

    private void updateOpenFlag(final String tradeType, final String openFlag) {
        // Only an ok reply moves the switch, through updateSwitchState; a non-ok reply or a
        // failure is only logged.
        GoldTradingApi.updateNoticeSetting(tradeType, openFlag, new ApiCallback() {
            @Override
            public void onSuccess(byte[] responseBody) {
                Result result = JsonParser.getInstance().fromJson(responseBody, Result.class);
                if (result.isOk()) {
                    LogUtils.debug(TAG, "update setting onSuccess: type: " + tradeType + "; openflag: " + openFlag);
                    updateSwitchState(tradeType, openFlag);
                } else {
                    LogUtils.debug(TAG, "update setting Not ok: type: " + tradeType + "; openflag: " + openFlag);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.debug(TAG, "update setting onFailure: type: " + tradeType + "; openflag: " + openFlag);
            }
        });
    }

    private void enableUmengPush() {
        // Turns push delivery on through the push SDK's PushAgent, using the application instance;
        // the outcome is only logged.
        PushAgent.getInstance(GoldApplication.getInstance()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.debug("NoticeSettingActivity", "enable umeng push success!!!");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.debug("NoticeSettingActivity", "enable umeng push failed, error param1 :" + s + "param2 :" + s1);
            }
        });
    }

    private void disableUmengPush() {
        // Turns push delivery off through the same PushAgent; the outcome is only logged.
        PushAgent.getInstance(GoldApplication.getInstance()).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.debug("NoticeSettingActivity", "disable umeng push success!!!");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.debug("NoticeSettingActivity", "disable umeng push failed, error param1 :" + s + "param2 :" + s1);
            }
        });
    }

    private void onSwitchChanged(SwitchView switchButton, boolean isChecked) {
        String tradeNoticeType = (String) switchButton.getTag();
        // The "1" and "0" flag strings are used both in local config and in the server request.
        String openFlag = isChecked ? "1" : "0";
        // Example: a tag of switchViewKindType_7 sends type 7 and the new flag to the server; a
        // switch without the prefix is one of the three fixed switches.
        if (tradeNoticeType != null && tradeNoticeType.startsWith(SWITCH_TAG_PREFIX)) {
            updateOpenFlag(tradeNoticeType.substring(SWITCH_TAG_PREFIX.length()), openFlag);
        } else {
            if (switchButton == noticeSwitch) {
                // Besides storing the flag, the notice switch enables or disables push delivery to
                // match it.
                GoldApplication.getInstance().setConfigValue("user.notice.switch", openFlag);
                if (isChecked) {
                    enableUmengPush();
                } else {
                    disableUmengPush();
                }
            } else if (switchButton == voiceSwitch) {
                GoldApplication.getInstance().setConfigValue("user.voice.switch", openFlag);
            } else if (switchButton == vibrateSwitch) {
                GoldApplication.getInstance().setConfigValue("user.vibrate.switch", openFlag);
            }
            // Fixed switches are flipped at once after the config write, whereas kind switches
            // wait for the server's reply.
            switchButton.toggleSwitch(isChecked);
        }
    }

    @Override
    public void toggleToOn(SwitchView t) {
        onSwitchChanged(t, true);
    }

    @Override
    public void toggleToOff(SwitchView t) {
        onSwitchChanged(t, false);
    }
}
