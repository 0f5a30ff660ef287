/*
 * Shows the signed-in user's profile page: it reads the cached profile and config flags to choose
 * labels and which menu blocks appear, and fills balances, follow state and unread badges from the
 * show callbacks. Lifecycle drives it. onCreate registers EventBus and a local broadcast receiver
 * for user change and logout. onResume re-reads the profile and starts the presenter loads, and
 * initContentViews finds the views that the callbacks later write to. A single onClick switch
 * routes taps on the static rows, sending signed-out users to registration for protected entries.
 * A separate path compares a cached remote template version with the stored one, offers a forced
 * download, and on completion unzips the package and records its version.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.AboutUsActivity;
import com.lorlelin.metaltrading.activity.HandlerActivity;
import com.lorlelin.metaltrading.activity.MessageCenterActivity;
import com.lorlelin.metaltrading.activity.MyAttentionActivity;
import com.lorlelin.metaltrading.activity.MyMessageCenterActivity;
import com.lorlelin.metaltrading.activity.MyWalletDetialActivity;
import com.lorlelin.metaltrading.activity.ServiceSettingActivity;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.presenter.MainPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.AccountBean;
import com.lorlelin.metaltrading.bean.CheckWeexUpdateResult;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.bean.EventOfficialMsg;
import com.lorlelin.metaltrading.bean.GameMsgBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.MenuList;
import com.lorlelin.metaltrading.bean.MyInvisteBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.bean.WechatStateBean;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.ForceDownloadUIHelper;
import com.lorlelin.metaltrading.utils.FileUtil;
import com.lorlelin.metaltrading.utils.CacheManager;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ZipUtils;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.AccountInfoView;
import com.lorlelin.metaltrading.widget.GameShareDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * The class is the click listener for the static rows and the icon rows, the download listener for
 * the template package, and the AccountInfoView whose show methods receive data to display. View
 * fields stay null until initContentViews runs, which is why a few callbacks check for null views.
 */
public class MyHomeFragment extends BaseMvpFragment implements View.OnClickListener,
        ForceDownloadUIHelper.DownloadStatusListener, AccountInfoView {

    private static final String TAG = MyHomeFragment.class.getSimpleName();
    //头像
    private ImageView portraitImage;

    private LinearLayout myCoinLayout;

    private TextView coinReceiveView;
    private ImageView backgroundImage;
    private TextView nameView;
    private TextView goldCoinView;
    //服务设置
    private LinearLayout serviceSettingLayout;
    //系统消息
    private LinearLayout systemMessageLayout;
    //个人中心
    RelativeLayout homeInfoLayout;
    private LinearLayout shareUsLayout;
    private LinearLayout otherMenus;

    private String coinBalance = "0";

    /**
     * Shared by several onClick branches; each branch overwrites it right before startActivity, so
     * no value carries over between taps.
     */
    private Intent intent;

    private ImageView handlersImage;
    private TextView introduceView;
    //消息中心
    RelativeLayout msgCenterLayout;
    AMapLocationClient locationClient;
    private TextView redPoint1;
    private TextView redPoint;
    private TextView redPoint2;
    //未读消息数量
    int unreadCount;
    private TextView messageRedPoint;
    //钱包余额
    private TextView walletMoneyView;
    private LinearLayout myMenus;
    private TextView investmentCustomerView;
    private LinearLayout brokerMenus;

    private View divider;
    private TextView wechatBindDesc;
    //常见问题
    private LinearLayout faqLayout;


    private LinearLayout imCustomerLayout;
    private LinearLayout gameInviteLayout;
    //我的关注
    private LinearLayout attentionLayout;

    //我的收藏
    private LinearLayout favoriteLayout;
    //消息中心
    private LinearLayout messageCenterLayout;
    //客服电话
    private ImageView callServiceImage;

    //我的钱包
    private LinearLayout walletRedLayout;

    //微信绑定
    private LinearLayout wechatBindLayout;
    //服务预约
    private LinearLayout subscribeLayout;
    //账户信息
    private User user;

    private LinearLayout menuLayout;
    //客服通讯
    private LinearLayout imServiceLayout;


    private int count;
    /**
     * Set only by checkWeexUpdate, and only when the update result carries a zip URL. Until then
     * it is null, which is why the dialog listener checks it before starting.
     */
    private ForceDownloadUIHelper downloadHelper;

    //广播接收器 更新头像等
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch returns at once when the fragment is detached, so no view is touched
            // after detachment. A user change runs requestData again; a logout calls
            // refreshUserInfo, which shows the signed-out layout when isLoggedIn reports false.
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                if (isDetached()) {
                    return;
                }
                requestData(true);
            } else if (action.equals("com.lorlelin.metaltrading.action.USER_LOGOUT")) {
                if (isDetached()) {
                    return;
                }
                refreshUserInfo();
            } else if (action.equals("com.lorlelin.metaltrading.action.ACCEPT_INVEST_MGR_INVITE")) {
                if (isDetached()) {
                    return;
                }
            }
        }
    };
    /**
     * Positive-button handler for the update dialog. It starts the download only if
     * checkWeexUpdate built a helper, because the dialog is shown even when the result has no zip
     * URL.
     */
    private DialogInterface.OnClickListener downloadClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (downloadHelper != null) {
                downloadHelper.startForceDownload();
            }
        }
    };

    //定位信息
    public AMapLocationClientOption locationOption = null;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter is always a MainPresenter; the casts in
        // onResume and onClick depend on that.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.debug(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroyView. onResume registers again if the view was
        // destroyed and rebuilt while the fragment instance lived on.
        EventBus.getDefault().register(this);

        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        filter.addAction("com.lorlelin.metaltrading.action.USER_LOGOUT");
        filter.addAction("com.lorlelin.metaltrading.action.ACCEPT_INVEST_MGR_INVITE");
        // The receiver covers the three user actions. It is removed only in onDestroy, so it
        // outlives the view, and its handlers must check for detachment before touching views.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        DebugLog.debug(TAG, "onResume: ");
        super.onResume();
        // The isRegistered guard skips a second registration on the first resume after onCreate.
        // It also restores the registration after onDestroyView removed it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The profile is read from local storage first, so labels and menus are right at once. The
        // unread-message check and the presenter loads follow; loadUserInfo runs only for a
        // signed-in user.
        refreshUserInfo();
        requestUserStatus();
        ((MainPresenter) presenter).loadAccount();
        ((MainPresenter) presenter).loadGoldBalance();
        ((MainPresenter) presenter).loadWechatState();
        if (GoldApplication.getInstance().isLoggedIn())
        {
            ((MainPresenter) presenter).loadUserInfo();
        }

        // The page-timing start pairs with onPageEnd in onPause, so each visible period is
        // measured once.
        AnalyticsTracker.onPageStart(getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd(getClass());
    }

    @Override
    public void onDestroy() {
        DebugLog.debug(TAG, "onDestroy: ");
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userReceiver);
    }

    public MainPresenter newPresenter() {
        return new MainPresenter();
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.my_home, null);
        return view;
    }

    @Override
    public void initContentViews(View view) {
        // Finds every view that the callbacks and refreshUserInfo write to. Those fields are null
        // until this runs.
        hideToolbar();
        coinReceiveView = (TextView) view.findViewById(R.id.tv_coin_receive);

        goldCoinView = (TextView) view.findViewById(R.id.tv_gold_coin);

        msgCenterLayout = (RelativeLayout) view.findViewById(R.id.msg_center);
        redPoint1 = (TextView) view.findViewById(R.id.tv_red_point1);
        msgCenterLayout.setOnClickListener(this);

        //用户头像
        backgroundImage = (ImageView) view.findViewById(R.id.myhome_bg_iv);
        portraitImage = (ImageView) view.findViewById(R.id.portrait);
        handlersImage = (ImageView) view.findViewById(R.id.iv_handlers);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        introduceView = (TextView) view.findViewById(R.id.tv_introduce);
        callServiceImage = (ImageView) view.findViewById(R.id.call_service);
        wechatBindDesc = (TextView) view.findViewById(R.id.tv_wechat_binddesc);
        redPoint = (TextView) view.findViewById(R.id.tv_red_point);
        redPoint2 = (TextView) view.findViewById(R.id.tv_red_point2);
        messageRedPoint = (TextView) view.findViewById(R.id.tv_messag_red_point);

        walletMoneyView = (TextView) view.findViewById(R.id.tv_wallet_money);
        brokerMenus = (LinearLayout) view.findViewById(R.id.broker_menus);
        myCoinLayout = (LinearLayout) view.findViewById(R.id.layout_my_coin);
        investmentCustomerView = (TextView) view.findViewById(R.id.investment_customer);
        divider = view.findViewById(R.id.line1);
        imCustomerLayout = (LinearLayout) view.findViewById(R.id.im_customer);
        gameInviteLayout = (LinearLayout) view.findViewById(R.id.layout_game_invite);
        walletRedLayout = (LinearLayout) view.findViewById(R.id.layout_wallet_red);
        myMenus = (LinearLayout) view.findViewById(R.id.my_menus);
        subscribeLayout= (LinearLayout) view.findViewById(R.id.mine_subscribe);
        attentionLayout = (LinearLayout) view.findViewById(R.id.mine_attention);
        wechatBindLayout = (LinearLayout) view.findViewById(R.id.layout_wechat_bind);
        systemMessageLayout = (LinearLayout) view.findViewById(R.id.layout_system_message);
        serviceSettingLayout = (LinearLayout) view.findViewById(R.id.layout_service_setting);
        favoriteLayout = (LinearLayout) view.findViewById(R.id.mine_favorite);
        messageCenterLayout = (LinearLayout) view.findViewById(R.id.message_center);
        // This view is not kept in a field; only its click is wired here, and the warn_center case
        // in onClick handles it.
        view.findViewById(R.id.warn_center).setOnClickListener(this);
        imServiceLayout = (LinearLayout) view.findViewById(R.id.im_service);
        otherMenus = (LinearLayout) view.findViewById(R.id.other_menus);
        shareUsLayout = (LinearLayout) view.findViewById(R.id.share_us);
        homeInfoLayout = (RelativeLayout) view.findViewById(R.id.layout_my_homeinfo);

        faqLayout = (LinearLayout)view.findViewById(R.id.faq);




        // Every listener points to this fragment. A new row therefore needs both a listener here
        // and a case in onClick keyed by its view id.
        homeInfoLayout.setOnClickListener(this);
        investmentCustomerView.setOnClickListener(this);
        imCustomerLayout.setOnClickListener(this);
        gameInviteLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        shareUsLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        callServiceImage.setOnClickListener(this);
        imServiceLayout.setOnClickListener(this);
        walletRedLayout.setOnClickListener(this);
        myCoinLayout.setOnClickListener(this);
        systemMessageLayout.setOnClickListener(this);
        serviceSettingLayout.setOnClickListener(this);
        wechatBindLayout.setOnClickListener(this);
    }


    /**
     * Replaces the children of parent with rows built from three parallel arrays. If any array is
     * null it returns before clearing, so the existing rows stay.
     */
    private void addMenuItems(final ViewGroup parent, final String[] titleArray, final String[] iconArray,
                              final String[] linkArray) {
        if (titleArray == null || iconArray == null || linkArray == null) return;

        parent.removeAllViews();
        // The row count is the shortest of the three arrays. For example, 5 titles, 4 icons and 6
        // links give 4 rows; the extra entries are ignored.
        int size = Math.min(titleArray.length, Math.min(iconArray.length, linkArray.length));

        for (int i = 0; i < size; i++) {
            // An index is skipped only when its title, icon and link are all null; any one
            // non-null value is enough to add the row.
            if (titleArray[i] != null || iconArray[i] != null || linkArray[i] != null) {

                final String title = titleArray[i];
                final String link = linkArray[i];

                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).
                        inflate(R.layout.my_home_menu_list_item, null);
                LinearLayout itemTextLayout = (LinearLayout) itemLayout.findViewById(R.id.item_text_layout);
                ImageView iconView = (ImageView) itemLayout.findViewById(R.id.item_icon);
                TextView titleView = (TextView) itemLayout.findViewById(R.id.item_text);


                // Left, top and bottom padding are read from the inflated layout, and only the
                // right side takes page_padding. They are applied again after
                // setBackgroundResource, because setting a background can replace padding with the
                // drawable's own.
                int paddingLeft = itemTextLayout.getPaddingLeft();
                int paddingTop = itemTextLayout.getPaddingTop();
                int paddingBottom = itemTextLayout.getPaddingBottom();
                int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);

                if (iconArray[i] != null)
                    Glide.with(this).load(iconArray[i]).into(iconView);
                titleView.setText(title);

                // Border choice by position: index 0 gets top and bottom borders, and middle
                // indexes get a bottom border on white. The last index keeps the layout's own
                // background and padding when there is more than one row. With 3 rows: row 0
                // top-bottom, row 1 bottom, row 2 unchanged. With 1 row, only the index-0 case
                // applies.
                if (i == 0) {
                    itemTextLayout.setBackgroundResource(R.drawable.item_top_bottom_border);
                    itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                } else if (i != size - 1) {
                    itemTextLayout.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
                    itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                itemLayout.setTag(String.valueOf(parent.getId()) + "_" + link);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (link.startsWith("native://")) {
                            String action = link.substring("native://".length());
                            handleNativeAction(action);
                        } else {
                            ActivityNavigator.openH5Page(MyHomeFragment.this.getContext(), title, link, false);
                        }
                    }
                });

                parent.addView(itemLayout);
            }
        }
    }

    /**
     * Maps the two known action names to navigator calls; any other name does nothing.
     */
    private void handleNativeAction(String action) {
        if ("yqkh".equals(action)) {
            ActivityNavigator.openInvitationOrLogin(getContext());
        } else if ("khgt".equals(action)) {
            ActivityNavigator.openCustomerCommunication(getActivity());
        }
    }

    /**
     * Builds rows the same way as addMenuItems, but with drawable resource ids and no links. The
     * count is the shorter of titles and icons, and no index is skipped for null values. Clicks go
     * to this fragment's onClick, and the tag holds the parent id and the index, so the first row
     * under parent 42 is "42_0".
     */
    private void addIconMenuItems(final ViewGroup parent, final String[] titleArray, final int[] icons) {
        if (titleArray == null || icons == null) return;

        parent.removeAllViews();
        int size = Math.min(titleArray.length, icons.length);

        for (int i = 0; i < size; i++) {
            final String title = titleArray[i];
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).
                    inflate(R.layout.my_home_menu_list_item, null);
            LinearLayout itemTextLayout = (LinearLayout) itemLayout.findViewById(R.id.item_text_layout);
            ImageView iconView = (ImageView) itemLayout.findViewById(R.id.item_icon);
            TextView titleView = (TextView) itemLayout.findViewById(R.id.item_text);


            int paddingLeft = itemTextLayout.getPaddingLeft();
            int paddingTop = itemTextLayout.getPaddingTop();
            int paddingBottom = itemTextLayout.getPaddingBottom();
            int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);

            iconView.setImageResource(icons[i]);
            titleView.setText(title);

            if (i == 0) {
                itemTextLayout.setBackgroundResource(R.drawable.item_top_bottom_border);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (i != size - 1) {
                itemTextLayout.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            itemLayout.setTag(String.valueOf(parent.getId()) + "_" + i);
            itemLayout.setOnClickListener(this);

            parent.addView(itemLayout);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.debug(TAG, "onViewCreated: ");
        // Requests data as soon as the view exists; the broadcast receiver calls the same method
        // again on a user change.
        requestData(true);
    }

    /**
     * Reads the remote template version cached under "weex.version" and compares it with the
     * locally stored config value. Both are parsed as longs, and unparsable text becomes 0. For
     * example, with nothing stored locally the default 10000000 is used, so a remote "10000005" is
     * larger and raises the update dialog.
     */
    private void checkWeexUpdate() {
        CheckWeexUpdateResult result = (CheckWeexUpdateResult) CacheManager.getInstance().get("weex.version");
        if (result != null) {
            String remoteWeexVersion = result.getWeexVersion();
            String localWeexVersion = GoldApplication.getInstance().getConfig("weex.version");
            // When no local version is stored, the fixed default is assumed, so only a remote
            // version above it prompts an update.
            if (TextUtils.isEmpty(localWeexVersion)) {
                localWeexVersion = "10000000";
            }
            long localVersion = StringUtils.parseLongOr(localWeexVersion, 0L);
            long remoteVersion = StringUtils.parseLongOr(remoteWeexVersion, 0L);
            if (localVersion < remoteVersion) {
                Dialog dialog = ActivityNavigator.showTwoButtonDialog(getActivity(), "更新提示",
                        result.getDescription(), "升级", null, downloadClickListener, null);
                // Back presses and taps outside do not close the update dialog.
                dialog.setCancelable(false);

                try {
                    if (result.getUpdateZipUrl() != null) {
                        // zipName is only the display name. localPath ends in
                        // "weex_broker_<version>.zip", the form that onDownloadFinish parses to
                        // recover the version; version 123 gives "weex_broker_123.zip".
                        String zipName = "代理ver:" + remoteWeexVersion + ".zip";
                        String localPath = Constants.UPDATE_WEEX_SAVE_PATH + "weex_broker_" + remoteWeexVersion + ".zip";
                        URI base = new URI(com.lorlelin.metaltrading.net.ServerSettings.url("https://mobi.goldapp.example/"));
                        URI downUri = base.resolve(result.getUpdateZipUrl());
                        downloadHelper = null;
                        // A fresh helper replaces any earlier one. This fragment becomes its
                        // listener, so onDownloadFinish receives the saved file path.
                        downloadHelper = new ForceDownloadUIHelper(getContext(), zipName,
                                downUri.toString(), localPath);
                        downloadHelper.setDownloadStatusListener(this);
                    }
                } catch (URISyntaxException e) {
                    // A malformed base or update path is only logged, and the dialog that is
                    // already shown stays up.
                    DebugLog.error(TAG, "weex download url syntax error, cause of :" + e.getLocalizedMessage());
                }
            }
        }
    }

    private void requestData(boolean showWarning) {
        String card_id = GoldApplication.getInstance().getConfig("private_token");
        DebugLog.debug("MyhoMEFragment","requestData: " + card_id);
        boolean loggedIn = GoldApplication.getInstance().isLoggedIn();
        DebugLog.debug("MyhoMEFragment","requestData login flag: " + loggedIn);

        if (GoldApplication.getInstance().isLoggedIn()) {
        }
    }
    //未登录状态
    private void showLoggedOutState() {
        // Resets the page for a signed-out visitor: zero balances, the default avatar, a sign-up
        // prompt in the name and intro lines, and hidden FAQ, handler and coin-receive views. The
        // menu blocks stay visible, so signed-out taps still reach onClick, which routes protected
        // rows to registration.
        goldCoinView.setText("0");
        walletMoneyView.setText("0.00");

        brokerMenus.setVisibility(View.VISIBLE);
        myMenus.setVisibility(View.VISIBLE);
        otherMenus.setVisibility(View.VISIBLE);
        shareUsLayout.setVisibility(View.VISIBLE);

        nameView.setText("登录/注册");
        faqLayout.setVisibility(View.GONE);
        wechatBindDesc.setText("关注公众号，享受会员服务");
        wechatBindDesc.setTextColor(getContext().getResources().getColor(R.color.strategy_red));
        portraitImage.setImageResource(R.mipmap.head_default_pic);
        // Resource id 0 clears the background image.
        backgroundImage.setImageResource(0);
        handlersImage.setVisibility(View.GONE);
        coinReceiveView.setVisibility(View.GONE);
        introduceView.setVisibility(View.VISIBLE);
        introduceView.setText("注册免费领50万投资模拟资金");
    }

    //用户登录后刷新界面
    private void refreshUserInfo() {
        // The handler badge is hidden before any branch, so every path leaves it hidden, including
        // the early return on a missing profile.
        handlersImage.setVisibility(View.GONE);
        // When signed in, the profile loaded from storage drives the name and role. A null profile
        // returns early, leaving the rest of the page as it was and also skipping
        // refreshGameState.
        if (GoldApplication.getInstance().isLoggedIn()){
            user = GoldApplication.getInstance().loadUserProfile();
            if (null == user) {
                return;
            }
            nameView.setText("" + user.getNickName());
            introduceView.setVisibility(View.VISIBLE);
            // The role comes from config "is_mgr". "1" is manager: FAQ shown only when
            // user.invest_mgr_status is "1", with the invite link and divider shown. "2" is
            // customer service: invite link and divider hidden. Any other value is an ordinary
            // customer: invite shown, divider hidden. imServiceLayout is hidden in all three
            // cases.
            if (GoldApplication.getInstance().getConfig("is_mgr").equals("1")){
                handlersImage.setVisibility(View.GONE);
                introduceView.setText("经理人");
                if ("1".equals(GoldApplication.getInstance().getConfig("user.invest_mgr_status"))) {
                    faqLayout.setVisibility(View.VISIBLE);
                }else {
                    faqLayout.setVisibility(View.GONE);
                }
                brokerMenus.setVisibility(View.VISIBLE);
                investmentCustomerView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                shareUsLayout.setVisibility(View.VISIBLE);
                imServiceLayout.setVisibility(View.GONE);
            }else if(GoldApplication.getInstance().getConfig("is_mgr").equals("2")){//客服
                introduceView.setText("客服");
                faqLayout.setVisibility(View.GONE);
                handlersImage.setVisibility(View.GONE);
                shareUsLayout.setVisibility(View.VISIBLE);
                brokerMenus.setVisibility(View.VISIBLE);
                investmentCustomerView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                imServiceLayout.setVisibility(View.GONE);
            }else {
                handlersImage.setVisibility(View.GONE);
                introduceView.setText("普通客户");
                faqLayout.setVisibility(View.GONE);
                shareUsLayout.setVisibility(View.VISIBLE);
                investmentCustomerView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                brokerMenus.setVisibility(View.VISIBLE);
                imServiceLayout.setVisibility(View.GONE);
            }
            myMenus.setVisibility(View.VISIBLE);
            otherMenus.setVisibility(View.VISIBLE);
            //用户图像
            String portrait = user.getPortrait();
            // The avatar uses the default picture as a placeholder and is cropped round by
            // CircleTransform.
            Glide.with(this).load(portrait).placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new Transformation[]{new CircleTransform(getContext())}).
                    into(portraitImage);
        } else {
            showLoggedOutState();
        }
        // Runs after both the signed-in and the signed-out branches.
        refreshGameState();
    }

    @Override
    public void showBindInfo(String uid, String nickName, String portrait, String gender, String signature, String investState) {
        // Creates a User if the field is empty, copies the server fields into it, saves it as the
        // brief, then repaints. refreshUserInfo reloads the profile from storage into the user
        // field, replacing the object built here.
        if (user == null){
            user = new User();
        }

        user.setNickName(nickName);
        user.setPortrait(portrait);
        user.setGender(gender);
        user.setSignature(signature);
        user.setUid(uid);
        user.setInvest_mgr_status(investState);
        GoldApplication.getInstance().saveUserBrief(user);
        refreshUserInfo();
    }

    @Override
    public void showAccountNote(String identify) {
        // Only the identify field is set before the object is saved as the full profile; no
        // repaint follows.
        if (user == null){
            user = new User();
        }
        user.setIdentify(identify);
        GoldApplication.getInstance().saveUserProfile(user);
    }

    @Override
    public void showMenu(MenuList data) {
    }

    @Override
    public void showBindResult(boolean hasBinded, String ammount) {
        // The text is set even when the badge is hidden, and visibility follows hasBinded.
        // onEventMainThread calls this for roles other than "0", passing the formatted unread
        // count.
        redPoint.setText(ammount);
        redPoint.setVisibility(hasBinded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnbindResult(boolean hasBinded, String ammount) {
        redPoint2.setText(ammount);
        redPoint2.setVisibility(hasBinded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountType(int count) {
        // A count of 0 or less hides the message badge. The null check covers a call that arrives
        // before initContentViews has found the view.
        if (null != messageRedPoint){
            if (count <= 0){
                messageRedPoint.setVisibility(View.GONE);
            }else {
                messageRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showInviteInfo(final MyInvisteBean bean) {
        // First dismisses the loading dialog that the game-invite tap opens. State 0 offers to
        // join and opens the game page on confirm; state 1 shows the share dialog; state 2 shows
        // the description as a toast. Any other state, or a result that is not ok, only closes the
        // loader.
        dismissLoadingDialog();
        if (bean.isOk() && bean.getState() == 0) {
            //没有参与该项活动
            ActivityNavigator.showConfirmDialogWithTitle(getContext(), null, bean.getDsc(), "取消", "参与", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityNavigator.openGameH5(getContext(), bean.getUrl(), bean.getTitle());
                }
            });
        } else if (bean.isOk() && bean.getState() == 1) {
            //参与了该项活动
            GameShareDialog dialog = new GameShareDialog(getContext(), R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (bean.isOk() && bean.getState() == 2) {
            ToastUtil.showToast(getContext(), bean.getDsc());
        }
    }

    @Override
    public void showAccount(AccountBean bean) {
        if (null != bean){
            // The fund balance string is shown as received, with no formatting. A null bean leaves
            // the previous text, such as the "0.00" from the signed-out state.
            String balance = bean.getFund_balance();
            walletMoneyView.setText(balance);
        }
    }

    @Override
    public void showGoldBalance(GoldBalanceBean bean) {
        if (bean == null) return;

        if (null != goldCoinView) {
            goldCoinView.setText(bean.getCoin_balance());
        }

        // The coin-receive hint is shown for any nonzero has_unreceive_coin, such as 1 or 3, and
        // hidden only for 0.
        if (bean.getHas_unreceive_coin() == 0) {
            coinReceiveView.setVisibility(View.GONE);
        } else {
            coinReceiveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWechatState(WechatStateBean bean) {
        // "已关注" is shown only for an ok result with state 1. A null bean, a failed result or any
        // other state restores the red prompt text that showLoggedOutState also uses.
        if (bean != null && bean.isOk() && bean.getState() == 1) {
            wechatBindDesc.setText("已关注");
            wechatBindDesc.setTextColor(getContext().getResources().getColor(R.color.color_font_3));
        } else {
            wechatBindDesc.setText("关注公众号，享受会员服务");
            wechatBindDesc.setTextColor(getContext().getResources().getColor(R.color.strategy_red));
        }
    }
    /**
     * Unread messages are checked only for a signed-in user; signed-out visitors get no request.
     */
    private void requestUserStatus() {
        if (GoldApplication.getInstance().isLoggedIn()) {
            ((MainPresenter) presenter).checkMessages();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Protected entries check isLoggedIn and open
        // registration when signed out. Attention, system message, about-us, FAQ, call, IM and the
        // WeChat guide open without that check. Most cases log an analytics event before
        // navigating.
        switch (v.getId()) {
            case R.id.faq:
                //常见问题
                startActivity(new Intent(getContext(), HandlerActivity.class));
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineForManagerOnly);
                break;
            case R.id.call_service:
                String serviceNo = getString(R.string.customer_service_telno);
                // The dialog shows the service number followed by working hours. Dialing happens
                // only on the confirm button, which reads the number from resources again.
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), null, serviceNo + "\n(工作日9：00-21：00)", "取消",
                        "拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.dialPhone(getContext(), getString(R.string.customer_service_telno));
                            }
                        });
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineCall);
                break;
            case R.id.im_customer:
                ActivityNavigator.openCustomerCommunication(getContext());
                break;
            case R.id.investment_customer:
                // The event is logged before the login check, so taps by signed-out users are
                // counted too. Signed-in users get the invite page with a separate share link;
                // signed-out users go to registration.
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineInviteFriends);
                if(GoldApplication.getInstance().isLoggedIn()){
                    String shareUrl=com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.goldapp.example/oss/html/versiontwo/index.html#/recommendfriends");
                    String invitingUrl = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.goldapp.example/oss/html/versiontwo/index.html#/recommendAward");
                    ActivityNavigator.openH5PageWithShare(getContext(), "邀请好友",shareUrl,false, invitingUrl);
                }else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            case R.id.im_service:
                ActivityNavigator.openIMDefault(getContext(), "2");
                break;
            //消息中心
            case R.id.msg_center:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(getContext(), MessageCenterActivity.class);
                    startActivity(intent);
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //我的关注
            case R.id.mine_attention:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.myConcernClick);
                    intent = new Intent(getContext(), MyAttentionActivity.class);
                    startActivity(intent);
                break;
            //我的收藏
            case R.id.mine_favorite:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMyCollection);
                ActivityNavigator.openFavourites(getContext());
                break;
            //投资计划-我的预约
            case R.id.mine_subscribe:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMySubscription);
                if (GoldApplication.getInstance().isLoggedIn()){
                    ActivityNavigator.openSubscriptionList(getContext());
                }else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //消息中心--系统消息
            case R.id.message_center:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMyNews);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(getContext(), MyMessageCenterActivity.class);
                    startActivity(intent);
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //关于我们
            case R.id.share_us:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineAboutUs);
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            //个人中心
            case R.id.layout_my_homeinfo:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openMyInfo(getContext());
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.visitingCardClick);
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //游戏大赛邀请
            case R.id.layout_game_invite:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.myselfBattleInviteClick);
                // The loading dialog stays up until a callback such as showInviteInfo dismisses
                // it.
                showLoadingDialog("查询大赛信息中...");
                ((MainPresenter) presenter).loadMyInvests();
                break;
            //我的钱包--红包列表
            case R.id.layout_wallet_red:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMyRedPackets);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getContext(), MyWalletDetialActivity.class));
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //我的币币
            case R.id.layout_my_coin:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMyGoldCoin);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openMyCoin(getContext());
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            //系统消息
            case R.id.layout_system_message:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineSystemNews);
                intent = new Intent(getContext(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            //创建预警
            case R.id.warn_center:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineMyMarketMonitor);
                ActivityNavigator.openQuoteWarnList(getContext());
                break;

            //服务设置
            case R.id.layout_service_setting:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineHomePageSetting);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(getContext(), ServiceSettingActivity.class);
                    startActivity(intent);
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            case R.id.layout_wechat_bind:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineWechatPublicAccount);
                //微信绑定
                ActivityNavigator.openH5Page(getContext(), "如何绑定微信服务", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.goldapp.example/oss/html/versiontwo/index.html#/wxGuidePa"), false);
                break;
            default:
                break;
        }
    }



    private void shareApp() {
        ShareEntity entity = new ShareEntity();
        entity.setTitle("");
        entity.setDigest("");
        entity.setText("");
        entity.setLinkUrl("");
        entity.setIconUrl(null);
        ActivityNavigator.showShareDialog(getActivity(), entity);
    }
    private void resetState() {
        String text = "";
        ActivityNavigator.noop(text);
    }

    //升级下载监听
    @Override
    public void onDownloadFinish(String localPath) {
        // Installs the downloaded template package. It removes the old dist folder so no stale
        // files survive, unzips into the template directory, deletes the zip, and stores the
        // version parsed from the file name under "weex.version". A later checkWeexUpdate then
        // compares the remote version against that stored value.
        String download_path = GoldApplication.getInstance().getFilesDir().getAbsolutePath() + "/weex_templates/agentment/";
        File oldDirs = new File(download_path + "dist/");
        if (oldDirs.exists()) {
            FileUtil.deleteDirectory(oldDirs);
        }

        ZipUtils.getInstance().unzip(localPath, download_path);

        File zipFile = new File(localPath);
        String filename = zipFile.getName();
        // The version is the text between the last underscore and the last dot:
        // "weex_broker_123.zip" gives start 11 and end 15, so substring yields "123".
        int start = filename.lastIndexOf("_");
        int end = filename.lastIndexOf(".");

        // The name was read before this delete, and getName works on the path string, so removing
        // the file does not affect the parsing below.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        String version = filename.substring(start + 1, end).trim();
        GoldApplication.getInstance().putConfig("weex.version", version);
    }

    /**
     * On a new-message event, a signed-in user gets an unread-chat badge. Role "0" counts chat
     * type "2" into redPoint2 through showUnbindResult; any other role counts type "1" into
     * redPoint. Counts above 99 show "99+": 150 gives "99+", 7 gives "7", and 0 hides the badge.
     */
    public void onEventMainThread(EventMessageBean<List<IMBean>> eventMessageBean) {
        if (eventMessageBean == null)
            return;

        if (eventMessageBean.getCode() == Constants.EVENT_UPDATE_UPDATE_COMMING_MESSAGE) {
            AppDataStore dataStore = GoldApplication.getInstance().getImDataStore();
            if (GoldApplication.getInstance().isLoggedIn()) {
                if (GoldApplication.getInstance().getConfig("is_mgr").equals("0")) {
                    unreadCount = dataStore.countUnreadChats("2");
                    showUnbindResult(unreadCount > 0, unreadCount > 99 ? "99+" : "" + unreadCount);
                } else {
                    unreadCount = dataStore.countUnreadChats("1");
                    showBindResult(unreadCount > 0, unreadCount > 99 ? "99+" : "" + unreadCount);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate; onResume registers again if the view is
        // rebuilt.
        EventBus.getDefault().unregister(this);
    }

    private void refreshGameState() {
    }


    public void onEventMainThread(EventOfficialMsg officalMessage) {
    }

    /**
     * A game message event redraws the game state the same way refreshUserInfo does at its end.
     */
    public void onEventMainThread(GameMsgBean bean) {
        refreshGameState();
    }
}
