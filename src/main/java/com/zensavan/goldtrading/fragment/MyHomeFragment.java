/*
 * Runs the personal home tab. It shows the signed-in user's name, role label, avatar and the menu
 * groups that role may see, or a sign-in prompt when nobody is logged in. User state arrives from
 * GoldApplication on each resume, from local broadcasts about user change or logout, and from the
 * MyHomeView callbacks that MyHomePresenter calls. Each of these paths ends in refreshUserInfo
 * redrawing the header and menu visibility. Unread counts arrive through EventBus events and
 * presenter loads and are drawn as red badges capped at "99+". A downloaded template zip is
 * unpacked into app storage, and its version, read from the file name, is stored for the next
 * update check.
 */
package com.zensavan.goldtrading.fragment;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.image.transform.CircleCropTransformation;
import com.zensavan.goldtrading.activity.MessageCenterActivity;
import com.zensavan.goldtrading.activity.MyAttentionActivity;
import com.zensavan.goldtrading.activity.MySubscribleActivity;
import com.zensavan.goldtrading.activity.SearchCustomerActivity;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.MyHomePresenter;
import com.zensavan.goldtrading.bean.CheckWeexUpdateResult;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.EventOfficialMsg;
import com.zensavan.goldtrading.bean.IMBean;
import com.zensavan.goldtrading.bean.MenuList;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.view.MyHomeView;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.common.ForceDownloadUIHelper;
import com.zensavan.goldtrading.utils.CacheManager2;
import com.zensavan.goldtrading.utils.FileUtil;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.WeexTemplateManager;
import com.zensavan.goldtrading.utils.message.MessageCounter;
import com.zensavan.goldtrading.utils.stats.PageTracker;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.widget.ShareUsDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Serves as the click listener for the fixed menu rows and the resource-icon rows, as the view
 * driven by MyHomePresenter, and as the listener for the download helper prepared in
 * checkWeexUpdate.
 */
public class MyHomeFragment extends BaseMvpFragment implements View.OnClickListener, MyHomeView, ForceDownloadUIHelper.DownloadStatusListener {
    private static final String TAG = MyHomeFragment.class.getSimpleName();

    private ImageView bgImageView, portraitView;
    private TextView nameView, introView, redPointView,messageRedPointView, redPointView2;
    private ImageView callServiceView;
    private LinearLayout brokerMenus, myMenus, otherMenus,extraLayout;
    private User user;
    private LinearLayout investmentCustomer,imCustomer, queryCustomer;
    private LinearLayout mineSubscribe,mineAttention,mineFavorite,messageCenter,shareUs,faq,imService;
    /**
     * Reused by each activity launch in onClick, so it only ever holds the most recently started
     * intent.
     */
    private Intent intent;

    @Override
    public BasePresenter2 createPresenter() {
        // The presenter field is later cast to MyHomePresenter in refreshUnreadCounts and the
        // official-message handler, so this must return that type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        LogUtils.d(TAG,"onCreate: ");
        super.onCreate(savedInstanceState);
        // EventBus registration follows the view: onDestroyView unregisters, and onResume
        // registers again when the view comes back.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_CHANGE");
        filter.addAction("com.zensavan.goldtrading.action.USER_LOGOUT");
        filter.addAction("com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE");
        // The receiver stays registered from onCreate to onDestroy, outliving the view, which is
        // why each branch checks isDetached before touching it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG,"onResume: ");
        super.onResume();
        // Registering a subscriber that is already registered throws in EventBus, so registration
        // is skipped when onCreate already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Redrawn on every resume so that a login, logout or profile edit made on another screen
        // shows on return.
        refreshUserInfo();
        refreshUnreadCounts();
        // Paired with onPageEnd in onPause so each visible stretch of the page is tracked once.
        PageTracker.onPageStart(getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass());
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG,"onDestroy: ");
        super.onDestroy();
        // Matches the registration in onCreate; without it the manager would keep a reference to
        // this fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userReceiver);
    }

    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the three actions added to the filter can arrive here, so getAction returns one
            // of these strings.
            if (action.equals("com.zensavan.goldtrading.action.USER_CHANGE")) {
                if (!isDetached()){
                    requestData(true);
                }
            } else if (action.equals("com.zensavan.goldtrading.action.USER_LOGOUT")) {
                if (!isDetached()){
                    refreshUserInfo();
                }
            } else if (action.equals("com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE")) {
                if (!isDetached()){
                }
            }
        }
    };

    // 强制升级
    private DialogInterface.OnClickListener upgradeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // downloadHelper is only set when checkWeexUpdate found a download URL; otherwise
            // pressing the upgrade button does nothing.
            if (downloadHelper != null) {
                downloadHelper.startForceDownload();
            }
        }
    };
    /**
     * Created in checkWeexUpdate, which registers this fragment as its status listener, so
     * onDownloadFinish receives the finished file.
     */
    private ForceDownloadUIHelper downloadHelper;

    public MyHomePresenter newPresenter(){
        return new MyHomePresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the base fragment places the returned view.
        View view = inflater.inflate(R.layout.my_home, null);
        return view;
    }

    @Override
    public void initView(View view) {
        hideToolbar();
        bgImageView = (ImageView) view.findViewById(R.id.myhome_bg_iv);
        portraitView = (ImageView) view.findViewById(R.id.portrait);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        introView = (TextView) view.findViewById(R.id.tv_introduce);
        callServiceView = (ImageView) view.findViewById(R.id.call_service);
        redPointView = (TextView) view.findViewById(R.id.tv_red_point);
        redPointView2 = (TextView) view.findViewById(R.id.tv_red_point2);
        messageRedPointView = (TextView) view.findViewById(R.id.tv_messag_red_point);

        brokerMenus = (LinearLayout) view.findViewById(R.id.broker_menus);
        investmentCustomer = (LinearLayout) view.findViewById(R.id.investment_customer);
        imCustomer = (LinearLayout) view.findViewById(R.id.im_customer);
        queryCustomer = (LinearLayout) view.findViewById(R.id.query_customer);

        myMenus = (LinearLayout) view.findViewById(R.id.my_menus);
        mineSubscribe = (LinearLayout) view.findViewById(R.id.mine_subscribe);
        mineAttention = (LinearLayout) view.findViewById(R.id.mine_attention);
        mineFavorite = (LinearLayout) view.findViewById(R.id.mine_favorite);
        messageCenter = (LinearLayout) view.findViewById(R.id.message_center);
        imService = (LinearLayout) view.findViewById(R.id.im_service);

        otherMenus = (LinearLayout) view.findViewById(R.id.other_menus);
        shareUs = (LinearLayout) view.findViewById(R.id.share_us);
        faq = (LinearLayout) view.findViewById(R.id.faq);

        // Every header view and fixed row below goes to the single onClick, which dispatches on
        // the view id.
        nameView.setOnClickListener(this);//姓名
        portraitView.setOnClickListener(this);//头像
        investmentCustomer.setOnClickListener(this);//邀请客户
        imCustomer.setOnClickListener(this);//在线沟通
        queryCustomer.setOnClickListener(this);//查询客户

        mineAttention.setOnClickListener(this);//我的关注
        mineFavorite.setOnClickListener(this);//我的私藏
        messageCenter.setOnClickListener(this);//消息中心
        mineSubscribe.setOnClickListener(this);//我的订购
        shareUs.setOnClickListener(this);//分享我们
        faq.setOnClickListener(this);//常见问题
        callServiceView.setOnClickListener(this);//联系客服
        imService.setOnClickListener(this);

    }

    /**
     * Builds one row per index of three parallel arrays: title, icon URL and link. If any array is
     * null, the layout is left as it was. The old rows are removed before rebuilding, so calling
     * this again replaces the menu rather than appending to it.
     */
    private void buildMenuWithUrls(final ViewGroup layout, final String[] titles, final String[] iconUrls, final String[] items) {
        if (titles == null || iconUrls == null || items == null) {
            return;
        }
        layout.removeAllViews();
        // The row count is the shortest array; for example, 3 titles, 2 icons and 3 links give N =
        // 2, and the third title is dropped.
        int N = Math.min(titles.length, Math.min(iconUrls.length, items.length));
        for (int i = 0; i < N; ++i) {
            // A skipped index still counts as a position for the first and last border choice
            // below, because the choice uses i and not the number of rows added.
            if (titles[i] == null && iconUrls[i] == null && items[i] == null) {
                continue;
            }
            final String title = titles[i];
            final String url = items[i];
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.my_home_menu_list_item, null);
            LinearLayout itemTextLayout = (LinearLayout) item.findViewById(R.id.item_text_layout);
            ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
            TextView name = (TextView) item.findViewById(R.id.item_text);
            int paddingLeft = itemTextLayout.getPaddingLeft();
            int paddingTop = itemTextLayout.getPaddingTop();
            int paddingBottom = itemTextLayout.getPaddingBottom();
            // Only the right padding is replaced, by the page_padding dimension; the left, top and
            // bottom padding keep the values from the item layout.
            int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);
            if (iconUrls[i] != null) {
                Glide.with(this).load(iconUrls[i]).into(icon);
            }
            name.setText(title);
            // The first row gets a top-and-bottom border and middle rows a bottom border, while
            // the last row (i == N - 1) keeps the layout's own background and padding; with N = 1
            // the single row takes the first-row style.
            if (i == 0) {
                itemTextLayout.setBackgroundResource(R.drawable.item_top_bottom_border);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (i != N - 1) {
                itemTextLayout.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // The tag combines the container id and the link, which tells apart rows with the same
            // link in different menus.
            item.setTag(layout.getId() + "_" + url);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url.startsWith("native://")) {
                        handleNativeAction(url.substring("native://".length()));
                    } else {
                        DialogUtils.openWebPage(getContext(), title, url);
                    }
                }
            });
            layout.addView(item);
        }
    }

    /**
     * Action names other than the two handled here are ignored without feedback.
     */
    private void handleNativeAction(String actionName) {
        if ("yqkh".equals(actionName)) {
            DialogUtils.showInviteCustomer(getContext());
        } else if ("khgt".equals(actionName)) {
            DialogUtils.openCustomerChat(getActivity());
        }
    }

    /**
     * Same row layout and border rules as buildMenuWithUrls, but icons come from resources and
     * each row is tagged with its container id and index. Row clicks go to this fragment's
     * onClick.
     */
    private void buildMenuWithResIcons(final ViewGroup layout, final String[] titles, final int[] icons) {
        if (titles == null || icons == null) {
            return;
        }
        layout.removeAllViews();
        int length = Math.min(titles.length, icons.length);
        for (int i = 0; i < length; ++i) {
            final String title = titles[i];
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.my_home_menu_list_item, null);
            LinearLayout itemTextLayout = (LinearLayout) item.findViewById(R.id.item_text_layout);
            ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
            TextView name = (TextView) item.findViewById(R.id.item_text);
            int paddingLeft = itemTextLayout.getPaddingLeft();
            int paddingTop = itemTextLayout.getPaddingTop();
            int paddingBottom = itemTextLayout.getPaddingBottom();
            int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.page_padding);
            icon.setImageResource(icons[i]);
            name.setText(title);
            if (i == 0) {
                itemTextLayout.setBackgroundResource(R.drawable.item_top_bottom_border);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else if (i != length - 1) {
                itemTextLayout.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
                itemTextLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            item.setTag(layout.getId() + "_" + i);
            item.setOnClickListener(this);
            layout.addView(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG,"onViewCreated: ");
        // The first data request is made once the view hierarchy exists, so any view callbacks it
        // triggers have views to update.
        requestData(true);
    }

    /**
     * Reads the cached update result and compares the stored and cached version strings as longs;
     * a string that fails to parse counts as 0. If the cached version is higher, for example
     * stored "1005" against cached "1006", it shows an upgrade dialog and prepares the download
     * helper that the dialog's button starts.
     */
    private void checkWeexUpdate() {
        CheckWeexUpdateResult result = (CheckWeexUpdateResult) CacheManager2.getInstance().get("weex.version");
        if (result != null) {
            String newVersion = result.getWeexVersion();
            String currentVersion = GoldApplication.getInstance().getProperty("weex.version");
            if (TextUtils.isEmpty(currentVersion)) {
                // no stored version: compare against the oldest one
                currentVersion = "10000000";
            }
            if (NumberUtils.parseLong(currentVersion, 0L) < NumberUtils.parseLong(newVersion, 0L)) {
                // setCancelable(false) leaves the upgrade button as the only way out of the
                // dialog.
                DialogUtils.showDialog(getActivity(), "更新提示", result.getDescription(), "升级", null, upgradeClickListener, null).setCancelable(false);
                try {
                    String url = result.getUpdateZipUrl();
                    if (url != null)
                        url = new URI("https://mobi.company.example/").resolve(url).toString();
                    if (url != null) {
                        String desc = "代理ver:" + newVersion + ".zip";
                        // The zip is named "weex_broker_<version>.zip"; onDownloadFinish reads the
                        // version back from the text between the last "_" and the last ".".
                        String path = Constants.UPDATE_WEEX_SAVE_PATH + "weex_broker_" + newVersion + ".zip";
                        downloadHelper = null;
                        // Replaces any helper from an earlier check, so the dialog button always
                        // starts the latest download.
                        downloadHelper = new ForceDownloadUIHelper(getContext(), desc, url, path);
                        downloadHelper.setDownloadStatusListener(this);
                    }
                } catch (URISyntaxException e) {
                    LogUtils.e(TAG, "weex download url syntax error, cause of :" + e.getLocalizedMessage());
                }
            }
        }
    }

    private void requestData(boolean force) {
        // Both log lines record the login state at the time of the request, to help trace why data
        // was or was not loaded.
        LogUtils.d("MyhoMEFragment","requestData: has token "+!TextUtils.isEmpty(GoldApplication.getInstance().getProperty("private_token")));
        LogUtils.d("MyhoMEFragment","requestData login flag: "+GoldApplication.getInstance().isLogin());
        if (GoldApplication.getInstance().isLogin() && force) {
        }
    }

    private void showLoggedOutState() {
        // Shows the logged-out state: the broker and personal menus are hidden, the other menus
        // and the share row stay visible, and the header shows the sign-in text and the default
        // avatar.
        brokerMenus.setVisibility(View.GONE);
        myMenus.setVisibility(View.GONE);
        otherMenus.setVisibility(View.VISIBLE);
        shareUs.setVisibility(View.VISIBLE);
        nameView.setText("登录");
        portraitView.setImageResource(R.mipmap.head_default_pic);
        // A resource id of 0 clears the background image instead of setting one.
        bgImageView.setImageResource(0);
        introView.setText("注册免费领50万投资模拟资金");
    }
    private void refreshUserInfo() {
        // When logged in but GoldApplication has no User yet, nothing on screen is changed.
        if (GoldApplication.getInstance().isLogin()) {
            user = GoldApplication.getInstance().getUser();
            if (user != null) {
                nameView.setText(user.getNickName());
                // The "is_mgr" property picks the role: "1" shows the broker menus with the
                // invite-customer row.
                if(GoldApplication.getInstance().getProperty("is_mgr").equals("1")){//经理人
                    introView.setText("经理人");
                    brokerMenus.setVisibility(View.VISIBLE);
                    //经理人
                    investmentCustomer.setVisibility(View.VISIBLE);
                    shareUs.setVisibility(View.GONE);
                    imService.setVisibility(View.GONE);
                }else if(GoldApplication.getInstance().getProperty("is_mgr").equals("2")){//客服
                    introView.setText("客服");
                    shareUs.setVisibility(View.GONE);
                    brokerMenus.setVisibility(View.VISIBLE);
                    investmentCustomer.setVisibility(View.GONE);
                    imService.setVisibility(View.GONE);
                }else {//普通客户
                    introView.setText("普通客户");
                    shareUs.setVisibility(View.VISIBLE);
                    brokerMenus.setVisibility(View.GONE);
                    imService.setVisibility(View.GONE);
                }
                myMenus.setVisibility(View.VISIBLE);
                otherMenus.setVisibility(View.VISIBLE);
                // The avatar is loaded from the user's portrait URL, using the default head image
                // resource and a CircleCropTransformation.
                Glide.with(this)
                        .load(user.getPortrait())
                        .d(R.mipmap.head_default_pic)
                        .a(new Transformation[]{new CircleCropTransformation(getContext())})
                        .into(portraitView);
            }
        } else {
            showLoggedOutState();
        }
    }

    @Override
    public void onUserInfoUpdate(String uid, String nick_name, String portrait, String gender, String signature) {
        // Creates the User if none is held yet, overwrites these five fields, publishes the object
        // to GoldApplication and redraws the header.
        if (user == null) {
            user = new User();
        }
        user.setNickName(nick_name);
        user.setPortrait(portrait);
        user.setGender(gender);
        user.setSignature(signature);
        user.setUid(uid);
        GoldApplication.getInstance().setUser(user);
        refreshUserInfo();
    }


    @Override
    public void onIdentifyUpdate(String identify) {
        // Only the identify field changes, and the header does not show it, so no redraw follows.
        if (user == null) {
            user = new User();
        }
        user.setIdentify(identify);
        GoldApplication.getInstance().setUser(user);
    }

    @Override
    public void onMenuListLoaded(MenuList menuList) {
    }

    @Override
    public void showRedPoint(boolean show,String number) {
        redPointView.setText(number);
        redPointView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRedPoint2(boolean show,String number) {
        redPointView2.setText(number);
        redPointView2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessageBadge(int num) {
        if (messageRedPointView != null) {
            if (num <= 0) {
                messageRedPointView.setVisibility(View.GONE);
            } else {
                messageRedPointView.setText(num > 99 ? (new StringBuilder().append(99).append("+")).toString() : (num + ""));
                messageRedPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each official-message event reloads the unread official count through the presenter.
     */
    public void onEventMainThread(EventOfficialMsg eventOfficialMsg) {
        ((MyHomePresenter) presenter).loadUnreadOfficialMessages();
    }

    /**
     * Runs on every resume; logged-out users have no counts, so neither load is made for them.
     */
    private void refreshUnreadCounts() {
        if (GoldApplication.getInstance().isLogin()) {
            ((MyHomePresenter) presenter).loadUnreadMessages();
            ((MyHomePresenter) presenter).loadUnreadOfficialMessages();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.portrait://头像
                // Tapping the name or the avatar opens the profile when logged in and the login
                // screen otherwise.
                if (GoldApplication.getInstance().isLogin()) {
                    DialogUtils.openUserProfile(getContext());
                } else {
                    DialogUtils.openLogin(getContext());
                }
                break;
            case R.id.call_service:
                // The positive button dials the same customer service number that the dialog
                // shows.
                DialogUtils.showConfirmDialog(getContext(), null,
                        getString(R.string.customer_service_telno)+"\n(工作日9：00-21：00)",
                        "取消", "拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DialogUtils.callPhone(getContext(), getString(R.string.customer_service_telno));
                            }
                        });
                break;
            case R.id.investment_customer://邀请客户
                // The invite dialog can be dismissed by touching outside it.
                ShareUsDialog shareUs= new ShareUsDialog.Builder(getContext()).builder().create();
                shareUs.setCanceledOnTouchOutside(true);
                shareUs.show();
                break;
            case R.id.im_customer://在线沟通
                DialogUtils.openCustomerChat(getContext());
                break;
            case R.id.query_customer://查询客户
                intent = new Intent(getContext(), SearchCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.im_service:
                DialogUtils.openServiceChat(getContext(),"2");
                break;
            case R.id.message_center://消息中心
                intent = new Intent(getContext(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_subscribe://我的订购
                intent = new Intent(getContext(), MySubscribleActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_attention://我的关注
                intent = new Intent(getContext(), MyAttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_favorite://我的私藏
                DialogUtils.openMyFavorites(getContext());
                break;
            case R.id.share_us://分享我们
                DialogUtils.openShareableWebPage(getContext(),"分享我们","https://oss.company.example/oss/html/autd/000000/index.html#/aboutUs?lessor=100000",true);
                break;
            case R.id.faq://常见问题
                DialogUtils.openShareableWebPage(getContext(),"常见问题","https://oss.company.example/oss/html/autd/000000/index.html#/description?list=usualQuestionList",false);
                break;
            default:
                break;
        }
    }

    private void shareApp() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle("");
        shareEntity.setDigest("");
        shareEntity.setText("");
        shareEntity.setLinkUrl("");
        shareEntity.setIconUrl(null);
        DialogUtils.showShare(getActivity(), shareEntity);
    }

    private void openWebPage() {
        DialogUtils.openUrl("");
    }

    /**
     * Deletes the old dist/ folder under the template root before unzipping, so files missing from
     * the new package do not survive. It then removes the zip and stores its version as
     * "weex.version", which checkWeexUpdate compares on the next check.
     */
    @Override
    public void onDownloadFinish(String filePath) {
        String root = GoldApplication.getInstance().getFilesDir().getAbsolutePath() + "/weex_templates/agentment/";
        File dir = new File(root + "dist/");
        if (dir.exists()) {
            FileUtil.deleteRecursively(dir);
        }
        WeexTemplateManager.getInstance().unzip(filePath, root);
        // update current version
        File file = new File(filePath);
        String name = file.getName();
        // For "weex_broker_1006.zip", l points just past the last "_" and r at ".zip", so the
        // substring is "1006".
        int l = name.lastIndexOf("_") + 1;
        int r = name.lastIndexOf(".");
        // The name was read before deletion, so parsing still works after the file is gone.
        if (file.exists()) {
            file.delete();
        }
        String currentVersion = name.substring(l, r);
        currentVersion = currentVersion.trim();
        GoldApplication.getInstance().setProperty("weex.version", currentVersion);
    }
    /**
     * Only events with code 1001 update badges, and only while logged in. A user whose "is_mgr"
     * property is "0" gets the type "2" conversation count on the second badge; other roles get
     * the type "1" count on the first badge. A count of 120 shows as "99+".
     */
    public void onEventMainThread(EventMessageBean<List<IMBean>> messageBean) {
        if (messageBean != null) {
            if (messageBean.getCode() == 1001){
                final MessageCounter messageCounter = GoldApplication.getInstance().getMessageCounter();
                // 会话数量
                if ((GoldApplication.getInstance().isLogin())) {
                    if (GoldApplication.getInstance().getProperty("is_mgr").equals("0")){
                        unreadCount = messageCounter.getUnreadCount("2");
                        boolean showPoint = unreadCount > 0;
                        showRedPoint2(showPoint,(unreadCount > 99 ? "99+" : (unreadCount + "")));
                    }else {
                        unreadCount = messageCounter.getUnreadCount("1");;
                        showRedPoint(unreadCount > 0,(unreadCount > 99 ? "99+" : (unreadCount + "")));
                    }

                }
            }
        }
    }
    /**
     * Holds the last count read by the message event handler.
     */
    int unreadCount;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
