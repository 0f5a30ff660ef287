/*
 * Shows the notification settings screen, which has three global switches (notice, voice, vibrate)
 * and a set of per-kind switches built from a list fetched from the server and grouped by group
 * sort number. On create, the views are bound, the saved switch flags are restored, and the kind
 * list is requested; the response is grouped into the ordered keys map and drawn as one group
 * layout per key. Every switch reports to handleSwitchToggle. Kind switches, recognized by their
 * tag prefix, are sent to the server, while global switches are written to local config, and the
 * notice switch also enables or disables the push agent. A local login-expired broadcast hides the
 * loading dialog and opens registration in a new task; the receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.lorlelin.metaltrading.activity;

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

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.NoticeKind;
import com.lorlelin.metaltrading.bean.NoticeKindList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.SwitchView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 消息设置页面
 */
public class NoticeSettingActivity extends BaseActivity implements SwitchView.OnStateChangedListener {

    /**
     * Log tag used by the update-setting callbacks; the push callbacks and the load log use their
     * own literal tags.
     */
    private static final String TAG = NoticeSettingActivity.class.getSimpleName();
    private SwitchView noticeSwitch;
    private SwitchView voiceSwitch;
    private SwitchView vibrateSwitch;
    /**
     * key: GroupSortNo
     * value: noticeSettings of this group
     */
    private HashMap<String, List<NoticeKind>> keys = new LinkedHashMap<String, List<NoticeKind>>();
    private LinearLayout allNoticeKindLayout;
    private LinearLayout rootLayout;
    /**
     * Each kind switch is tagged with this prefix plus its trade notice type, e.g. type "3" gives
     * "switchViewKindType_3". handleSwitchToggle tests the prefix to tell kind switches from
     * global ones, and updateKindSwitch rebuilds the same tag to find a switch again.
     */
    private static final String switchViewKindTypePrefix = "switchViewKindType_";

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in registerLoginExpiredReceiver admits only this action, so
            // the test matches every broadcast this receiver gets.
            if (action.equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                hideLoading();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_setting);
        initViews();
        // Registered after the views exist because the receiver calls hideLoading; the matching
        // unregister in onDestroy stops the local broadcast manager from keeping a finished
        // activity.
        registerLoginExpiredReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginExpiredReceiver();
    }

    private void registerLoginExpiredReceiver() {
        final IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginExpiredReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initViews() {
        bindViews();
        loadNoticeSettings(true);
    }

    private void bindViews() {
        rootLayout = (LinearLayout)findViewById(R.id.rootlayout);
        noticeSwitch = (SwitchView)findViewById(R.id.notice_switch);
        voiceSwitch = (SwitchView) findViewById(R.id.voice_switch);
        vibrateSwitch = (SwitchView) findViewById(R.id.vibrate_switch);
        noticeSwitch.setOnStateChangedListener(this);
        voiceSwitch.setOnStateChangedListener(this);
        vibrateSwitch.setOnStateChangedListener(this);

        // Flags are strings read through AppUtil.isFlagOn; handleSwitchToggle writes "1" or "0"
        // back under these same keys.
        String noticeSwitchFlag = GoldApplication.getInstance().getConfig("user.notice.switch");
        String voiceSwitchFlag = GoldApplication.getInstance().getConfig("user.voice.switch");
        String vibrateSwitchFlag = GoldApplication.getInstance().getConfig("user.vibrate.switch");
        noticeSwitch.setOpened(AppUtil.isFlagOn(noticeSwitchFlag));
        voiceSwitch.setOpened(AppUtil.isFlagOn(voiceSwitchFlag));
        vibrateSwitch.setOpened(AppUtil.isFlagOn(vibrateSwitchFlag));

        allNoticeKindLayout = (LinearLayout)findViewById(R.id.all_notice_kind_layout);
    }

    /**
     * The kind list is fetched only when showLoading is true; called with false, this method does
     * nothing.
     */
    private void loadNoticeSettings(boolean showLoading) {
        if(showLoading) {
            showLoading("正在获取推送设置...");

            // On success the body is parsed into a NoticeKindList and rendered. On failure only
            // the loading dialog is closed, so the kind area stays empty.
            GoldTradingApi.getCollectedArticles(new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    hideLoading();
                    // The body is decoded as UTF-8 only for logging; any decoding exception is
                    // swallowed so that logging can never stop the parse and render below.
                    try {
                        DebugLog.debug("NOTICESETTING", "onSuccess: noticesetting: " + new String(responseBody, "utf-8"));
                    }catch (Exception e) {
                    }
                    NoticeKindList noticeKindList = JsonParser.getInstance().fromJson(responseBody, NoticeKindList.class);
                    renderNoticeKinds(noticeKindList);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoading();
                }
            });
        }

    }

    private void renderNoticeKinds(NoticeKindList noticeKindList) {

        // The container is cleared before being rebuilt from the keys map.
        allNoticeKindLayout.removeAllViews();

        // 二级列表，需要先处理出一组,然后再处理每个组的item
        for (NoticeKind noticeSetting : noticeKindList.getNoticeKinds()) {

            // Groups kinds by sort number. For example, kinds k1(A), k2(B), k3(A) give A→[k1,k3]
            // and B→[k2], and A is drawn first.
            final String key = noticeSetting.getGroupSortNo();
            if (!keys.containsKey(key)) {
                List<NoticeKind> kinds = new ArrayList<NoticeKind>();
                kinds.add(noticeSetting);
                keys.put(key, kinds);
            }
            else {
                List<NoticeKind> kinds  = keys.get(key);
                kinds.add(noticeSetting);
            }
        }

        // Each group inflates its own group layout, tags it "groupLayout_" plus the key, and adds
        // it to the container before its items are filled in.
        for (String key : keys.keySet()) {
            View v = LayoutInflater.from(this).inflate(
                    R.layout.notice_setting_menu_list_group, null);
            LinearLayout layoutGroup = (LinearLayout) v
                    .findViewById(R.id.item_group_layout);
            layoutGroup.setTag("groupLayout_"+key);
            allNoticeKindLayout.addView(v);

            List<NoticeKind> noticeSettings = keys.get(key);
            int noticeItemCount = noticeSettings.size();

            for (int i = 0; i < noticeItemCount; i++) {
                NoticeKind noticeSetting = noticeSettings.get(i);
                // The index and the group size are passed so that createKindItemView can pick the
                // border for the first, middle, or last row.
                View view = createKindItemView(noticeSetting, i, noticeItemCount);
                layoutGroup.addView(view);
            }
        }
    }

    /**
     * Inflates one row with the kind's prompt text and a switch. The switch is tagged, set from
     * the kind's open flag, and wired to this activity.
     */
    private View createKindItemView(final NoticeKind noticeKind, int position, int countOfItems) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.notice_setting_menu_list_item,
                null);

        LinearLayout layoutItem = (LinearLayout) v.findViewById(R.id.item_layout);

        TextView txtItem = (TextView) layoutItem.findViewById(R.id.item_text);
        SwitchView switchItem = (SwitchView) layoutItem.findViewById(R.id.item_switch);
        int lp = layoutItem.getPaddingLeft();
        int tp = layoutItem.getPaddingTop();
        int bp = layoutItem.getPaddingBottom();
        // The right padding is replaced by the page_padding dimension; the left, top, and bottom
        // padding are kept as inflated.
        int rp = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);
        txtItem.setText(noticeKind.getDictPrompt());

        // Chooses the border by position. With three items, row 0 gets the top-and-bottom border,
        // row 1 the bottom border, and row 2 keeps its layout defaults. A single-item group hits
        // position 0 and gets the top-and-bottom border.
        if (position == 0) {
            layoutItem.setBackgroundResource(R.drawable.item_top_bottom_border);
            layoutItem.setPadding(lp, tp, rp, bp);
        }
        else if (position != countOfItems - 1) {
            layoutItem.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
            layoutItem.setPadding(lp, tp, rp, bp);
        }

        String openFlag = noticeKind.getOpenFlag();
        boolean toggled = AppUtil.isFlagOn(openFlag);
        // If the item layout has no switch, nothing is tagged, so that row can never be toggled or
        // found by updateKindSwitch.
        if (switchItem != null) {
            switchItem.setTag(switchViewKindTypePrefix+noticeKind.getTradeNoticeType());
            switchItem.setOpened(toggled);
            switchItem.setOnStateChangedListener(this);
        }

        return v;
    }

    /**
     * Runs only after the server accepts a change. It finds the kind switch under rootLayout by
     * its rebuilt tag and sets it to the confirmed state; if no switch carries that tag, the call
     * has no effect.
     */
    private void updateKindSwitch(final String kind, final String openFlag) {
        boolean toggled = AppUtil.isFlagOn(openFlag);
        SwitchView switchKind = (SwitchView) rootLayout.findViewWithTag(switchViewKindTypePrefix+kind);
        if(switchKind != null) {
            switchKind.toggleSwitch(toggled);
        }
    }

    /**
     * Sends the kind type and its "1"/"0" flag to the server. The switch is toggled only when the
     * parsed Result is ok; a not-ok result or a request failure is only logged, and this code
     * leaves the switch untouched.
     */
    private void updateNoticeSetting(final String type, final String openflag) {
        GoldTradingApi.setTradeNoticeSwitch(type, openflag, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                Result result = JsonParser.getInstance().fromJson(responseBody, Result.class);
                if(result.isOk()) {
                    DebugLog.debug(TAG, "update setting onSuccess: type: "+ type+"; openflag: "+openflag);
                    updateKindSwitch(type, openflag);
                }else{
                    DebugLog.debug(TAG, "update setting Not ok: type: "+ type+"; openflag: "+openflag);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                DebugLog.debug(TAG, "update setting onFailure: type: "+ type+"; openflag: "+openflag);
            }
        });
    }

    /**
     * 友盟推送开关
     */
    private void enableUmengPush() {
        // The push agent is taken from the application instance, not from this activity; the
        // result of the enable call is only logged.
        PushAgent pushAgent = PushAgent.getInstance(GoldApplication.getInstance());
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                DebugLog.debug("NoticeSettingActivity", "enable umeng push success!!!");
            }

            @Override
            public void onFailure(String param1, String param2) {
                DebugLog.debug("NoticeSettingActivity", "enable umeng push failed, error param1 :" + param1 + "param2 :" + param2);
            }
        });
    }

    /**
     * 友盟推送开关
     */
    private void disableUmengPush() {
        PushAgent pushAgent = PushAgent.getInstance(GoldApplication.getInstance());
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                DebugLog.debug("NoticeSettingActivity", "disable umeng push success!!!");
            }

            @Override
            public void onFailure(String param1, String param2) {
                DebugLog.debug("NoticeSettingActivity", "disable umeng push failed, error param1 :" + param1 + "param2 :" + param2);
            }
        });
    }

    /**
     * Maps a toggle to "1"/"0". A kind switch has its prefix stripped to get the type (e.g.
     * "switchViewKindType_3" → "3") and goes to the server. Any other switch saves its config key,
     * and the notice switch also turns push on or off.
     */
    private void handleSwitchToggle(final SwitchView switchView, final boolean toggled) {
        final String tag = (String) switchView.getTag();
        final String openFlag = toggled ? "1" : "0";
        if(tag != null && tag.startsWith(switchViewKindTypePrefix)) {
            updateNoticeSetting(tag.substring(switchViewKindTypePrefix.length()), openFlag);
        }else {
            if(switchView == noticeSwitch) {
                GoldApplication.getInstance().putConfig("user.notice.switch", openFlag);
                if(toggled) {
                    enableUmengPush();
                }else {
                    disableUmengPush();
                }
            }else if(switchView == voiceSwitch) {
                GoldApplication.getInstance().putConfig("user.voice.switch", openFlag);
            }else if(switchView == vibrateSwitch){
                GoldApplication.getInstance().putConfig("user.vibrate.switch", openFlag);
            }
            // Global switches change state at once, without waiting for any server call, unlike
            // kind switches.
            switchView.toggleSwitch(toggled);
        }
    }

    @Override
    public void toggleToOn(final SwitchView switchView) {
        // Both switch callbacks share one handler and differ only in the target state.
        handleSwitchToggle(switchView, true);
    }


    @Override
    public void toggleToOff(final SwitchView switchView) {
        handleSwitchToggle(switchView, false);
    }

}
